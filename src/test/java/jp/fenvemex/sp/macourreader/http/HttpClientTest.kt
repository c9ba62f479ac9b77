/*
 * Drives each HttpClient call against the in-process stub API server, which all tests share and
 * which is reset before each one. Retrofit delivers callbacks on the main looper, so waitFor pumps
 * that looper until a condition holds, and answer captures whatever a callback receives. Most
 * tests first call register, which runs the app's first registration and waits for the stored user
 * hash. Later calls then pass that hash together with BaseManager.apiToken. Per test, server
 * helpers set versions, store purchases, failures or a stopped server, which shape what the client
 * gets back.
 */
package jp.fenvemex.sp.macourreader.http

import android.content.Context
import android.os.Looper
import java.io.File
import java.nio.file.Files
import java.util.Base64
import java.util.concurrent.TimeUnit
import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.BookLibraryManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.manager.UserPaymentManager
import jp.fenvemex.sp.macourreader.utilts.AppUUID
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer

/** Each HttpClient call against the stub API server, as the app makes it. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A single shared instance, so any state one test leaves on it would reach the next test
     * unless reset.
     */
    private val server = StubApiServer.shared()
    private val premium = "jp.fenvemex.sp.macourreader.sub_premium"

    @Before
    fun setUp() = server.reset()

    /** Runs the main looper (where Retrofit answers) until [done]; false after [ms]. */
    private fun waitFor(ms: Long = 10_000, done: () -> Boolean): Boolean {
        // The deadline is checked only while done() is false; a timeout returns false instead of
        // throwing, and callers either assert on it or ignore it.
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            // Runs whatever main-looper tasks are queued, which includes delivered responses, and
            // the sleep lets the network threads progress between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return true
    }

    /** The value the call hands its callback, or "none" when it calls nothing within 3 s. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T {
        // "none" tells "never called" apart from a real null answer, such as getMaintenance with
        // no URL set.
        var result: Any? = "none"
        call { result = it }
        waitFor(3000) { result != "none" }
        // The cast is unchecked, so when no callback comes, T actually holds the string "none";
        // test 350 relies on this.
        return result as T
    }

    private fun token() = BaseManager.apiToken(context)

    private fun register(): String {
        HttpClient.checkFirstRegistion(context)
        // Registration runs asynchronously and returns nothing, so the stored hash is the only
        // sign that it finished.
        assertTrue(waitFor { UserDataManager.get(UserDataManager.DataKey.UserHash) != null })
        return UserDataManager.get(UserDataManager.DataKey.UserHash)!!
    }

    @Test
    fun registrationStoresTheUserHashAndNumber() {
        val hash = register()
        assertEquals(server.userHash(AppUUID.id(context)), hash)
        assertTrue(waitFor { UserDataManager.get(UserDataManager.DataKey.UserNumber) != null })
        assertEquals("100001", UserDataManager.get(UserDataManager.DataKey.UserNumber))
    }

    @Test
    fun pushTokenIsStoredOnlyAfterTheServersOk() {
        val hash = register()
        val dao = Application.database.firebaseTokenDao()
        HttpClient.postUserToken(context, TokenRequest(hash, "not-the-token", "push-1"))
        // With a condition that is always false, this simply runs the looper for a full second so
        // any reply to the refused token has time to land.
        waitFor(1000) { false }
        assertTrue(dao.getToken(hash).isNullOrEmpty())
        HttpClient.postUserToken(context, TokenRequest(hash, token(), "push-2"))
        assertTrue(waitFor { !dao.getToken(hash).isNullOrEmpty() })
        assertEquals("push-2", dao.getToken(hash)!![0].token)
        assertEquals("push-2", server.pushToken(hash))
    }

    @Test
    fun versionInfoAndMaintenance() {
        val hash = register()
        server.setAppVersion("android", 23041923)
        val info = answer<AppInfo> { HttpClient.checkAppVersion(context, hash, token(), it) }
        assertEquals(23041923, info.version)
        assertEquals("android", info.os)
        assertTrue(info.url.startsWith("https://play.google.com/"))

        // After reset no maintenance URL is set, so the callback receives null.
        assertNull(answer<String?> { HttpClient.getMaintenance(it) })
        server.setMaintenanceUrl("https://sp.reader.example/maintenance/")
        assertEquals("https://sp.reader.example/maintenance/", answer<String?> { HttpClient.getMaintenance(it) })
    }

    @Test
    fun bookListContentsAndPdfDownload() {
        val hash = register()
        val books = answer<List<BookLibraryBody>> { HttpClient.getBLList(context, hash, token(), "23041922", it) }
        assertEquals(listOf(101, 102, 103), books.map { it.id })
        val book = books[1]
        assertEquals(1, book.binding_type)
        assertEquals(4, book.total_page)

        books.forEach { BookLibraryManager.set(it) }
        // getAllItems is a suspend function; single throws unless exactly one stored book has id
        // 102.
        val entity = runBlocking { BookLibraryManager.getAllItems() }.single { it.id == 102 }
        val toc = answer<List<TocResponse>> { HttpClient.downloadContents(context, entity, UserAuth(hash, token()), it) }
        assertEquals(listOf(1, 3, 4), toc.map { it.page })
        assertTrue(toc.all { it.magazine_id == 102 })

        val file = File(context.filesDir, "book.pdf")
        val auth = JSONObject().put("user_hash", hash).put("user_token", token())
        // toList gathers every progress value the download emits, and blockingGet waits for it to
        // complete.
        val progress = FileDownloader(OkHttpClient.Builder().build()).download(book.url_pdf, file, auth).toList().blockingGet()
        assertEquals(100, progress.last())
        // A list equal to its sorted copy never decreases, for example 10, 40, 100.
        assertEquals(progress.sorted(), progress)
        assertArrayEquals(Files.readAllBytes(server.dataFile("pdf/book-102.pdf")), file.readBytes())

        // a refused download fails before a file is written
        val refused = File(context.filesDir, "refused.pdf")
        // Changing the shared JSON object makes the second download send a token the server
        // rejects.
        auth.put("user_token", "not-the-token")
        FileDownloader(OkHttpClient.Builder().build()).download(book.url_pdf, refused, auth).test()
            .awaitDone(10, TimeUnit.SECONDS).assertError(IllegalArgumentException::class.java)
        assertFalse(refused.exists())
    }

    @Test
    fun noticesWithTheirIcons() {
        val hash = register()
        val news = answer<List<NewsResponse>> { HttpClient.getNews(context, hash, token(), it) }
        assertEquals(listOf(1, 2, 3), news.map { it.id })
        assertEquals(1, news[1].title_color_red)
        assertArrayEquals(Files.readAllBytes(server.dataFile("images/notice-alert.png")), Base64.getDecoder().decode(news[1].icon_data_base64))
    }

    @Test
    fun userInfoVerifiedReceiptAndItsFallback() {
        val hash = register()
        val unpaid = answer<UserInfoRoot> { HttpClient.getUserCourse(context, UserAuth(hash, token()), it) }
        UserPaymentManager.setUserInfo(unpaid)
        assertEquals("user100001", UserPaymentManager.nickname)
        assertFalse(UserPaymentManager.inPremiumCourse || UserPaymentManager.inStandardCourse)

        val receipt = PurchaseReceipt(hash, token(), receiptJson("tok-1"), "signature")
        // Before the store knows tok-1, the callback is never called, so answer returns the "none"
        // marker.
        assertEquals("none", answer<Any> { HttpClient.sendPurchaseReceipt(context, receipt, it) })
        server.addStorePurchase("tok-1", premium)
        val paid = answer<UserInfoRoot> { HttpClient.sendPurchaseReceipt(context, receipt, it) }
        UserPaymentManager.setUserInfo(paid)
        assertTrue(UserPaymentManager.inPremiumCourse)
        assertFalse(UserPaymentManager.inStandardCourse)

        // With the server down, getUserCourse still calls back with fallback values; finally
        // restarts the server so later tests have one.
        server.stop()
        try {
            val fallback = answer<UserInfoRoot> { HttpClient.getUserCourse(context, UserAuth(hash, token()), it) }
            assertEquals("unknown", fallback.userInfo.nickname)
            assertEquals("android", fallback.chargeInfo.payment_method)
        } finally {
            server.start()
        }
    }

    @Test
    fun anHttpErrorReachesNoCallbackAndCrashesNothing() {
        val hash = register()
        // Every request now gets 503; the calls must not invoke their callbacks and must not clear
        // the stored hash.
        server.failWith(503)
        val answers = mutableListOf<Any>()
        HttpClient.checkFirstRegistion(context)
        HttpClient.checkAppVersion(context, hash, token()) { answers.add(it) }
        HttpClient.getBLList(context, hash, token(), "23041922") { answers.add(it) }
        HttpClient.getNews(context, hash, token()) { answers.add(it) }
        HttpClient.sendPurchaseReceipt(context, PurchaseReceipt(hash, token(), receiptJson("tok-1"), "s")) { answers.add(it) }
        waitFor(2000) { false }
        assertEquals(listOf<Any>(), answers)
        assertEquals(hash, UserDataManager.get(UserDataManager.DataKey.UserHash))
    }

    @Test
    fun restoreFindsTheAccountThatBoughtTheToken() {
        val buyer = register()
        val buyerUuid = AppUUID.id(context)
        server.addStorePurchase("tok-2", premium)
        answer<UserInfoRoot> { HttpClient.sendPurchaseReceipt(context, PurchaseReceipt(buyer, token(), receiptJson("tok-2"), "s"), it) }

        // a new install: another uuid and user
        AppUUID.resetsID(context, "reinstalled-uuid")
        HttpClient.checkFirstRegistion(context)
        assertTrue(waitFor { UserDataManager.get(UserDataManager.DataKey.UserHash) != buyer })
        val hash = UserDataManager.get(UserDataManager.DataKey.UserHash)!!
        // toString of a Kotlin list wraps the receipt in brackets, giving the text of a
        // one-element JSON array.
        val history = PurchaseRestoreInfo(hash, token(), listOf(receiptJson("tok-2")).toString())
        assertEquals(PurchaseRestoreUid(buyerUuid, buyer), answer<PurchaseRestoreUid> { HttpClient.restorePurchaseHistory(context, history, it) })
        val none = PurchaseRestoreInfo(hash, token(), listOf(receiptJson("tok-unknown")).toString())
        // An unknown token yields a pair of empty strings, not a missing callback.
        assertEquals(PurchaseRestoreUid("", ""), answer<PurchaseRestoreUid> { HttpClient.restorePurchaseHistory(context, none, it) })
    }

    /**
     * Builds receipt JSON in the shape of a Play Billing purchase, with orderId and purchaseToken
     * derived from the given token.
     */
    private fun receiptJson(token: String) = JSONObject().put("orderId", "GPA.$token").put("packageName", context.packageName)
        .put("productId", premium).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
        .put("purchaseToken", token).put("autoRenewing", true).put("acknowledged", false).toString()
}
