/*
 * Robolectric tests of the app from launch. Each test starts SplashActivity, follows it to the
 * MainActivity it opens, and checks the screens against the API server in StubApiServer. The
 * server answers on other threads, so waitUntil polls a condition while advancing the main looper.
 * settle does the same for half a second where nothing shows that a request has been handled.
 * setUp resets the server and the managers' static caches, so each test begins like a first start
 * in a new process. Tests that stop the server start it again in a finally block.
 */
package jp.fenvemex.sp.macourreader

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.RadioButton
import androidx.core.view.children
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.http.PurchaseReceipt
import jp.fenvemex.sp.macourreader.manager.BaseManager
import jp.fenvemex.sp.macourreader.manager.InAppReviewManager
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.manager.UserPaymentManager
import jp.fenvemex.sp.macourreader.room.InAppReviewEntity
import jp.fenvemex.sp.macourreader.ui.configuration.PurchaseManager
import jp.fenvemex.sp.macourreader.ui.dialog.AlertDialogFragment
import jp.fenvemex.sp.macourreader.ui.home.HomeFragment
import jp.fenvemex.sp.macourreader.utilts.AppUUID
import jp.fenvemex.sp.macourreader.utilts.AppUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubs.server.StubApiServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app: Application get() = RuntimeEnvironment.getApplication() as Application
    private lateinit var server: StubApiServer

    @Before
    fun setUp() {
        server = StubApiServer.shared()
        server.reset()
        // a new process each start: the companions' caches start empty
        UserDataManager.userHash = null
        UserDataManager.userNumber = null
        UserPaymentManager.nickname = null
        UserPaymentManager.inStandardCourse = false
        UserPaymentManager.inPremiumCourse = false
    }

    /** Lets the main looper run (its clock too) while the server answers on other threads. */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        // Each round sleeps 10 ms of real time so the server's threads can run, and idles the main
        // looper for 50 ms of its clock so delayed posts run too. SplashActivity's 50 checks, 100
        // ms apart, need 5 s of looper time, which takes about 100 rounds, well inside the 10 s
        // deadline.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Starts the launcher as Android does and then the activity it opens. */
    private fun start(launch: Intent = Intent(app, SplashActivity::class.java)): ActivityController<MainActivity> {
        // setup() takes the splash through create, start and resume, so it begins registering at
        // once.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps the first one
        // found.
        waitUntil("the splash to open the main screen") { next = shadowOf(app).nextStartedActivity; next != null }
        assertTrue(splash.get().isFinishing)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // MainActivity is built from the splash's own intent, so extras such as a push
        // notification's reach it.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    @Test
    fun firstStartRegistersTheInstallAndOpensTheThreeTabs() {
        val main = start().get()
        // The hash the server handed out for this install's id must be the one the app stored.
        val hash = server.userHash(AppUUID.id(app))
        assertNotNull(hash)
        assertEquals(hash, UserDataManager.get(UserDataManager.DataKey.UserHash))
        // The user number can arrive after the main screen opens, so the test waits for it.
        waitUntil("the user number") { UserDataManager.get(UserDataManager.DataKey.UserNumber) != null }

        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        val tabs = listOf(R.id.navigation_home, R.id.navigation_notifications, R.id.configurationFragment)
        assertEquals(tabs, nav.menu.children.map { it.itemId }.toList())
        for (tab in tabs.reversed()) {
            nav.selectedItemId = tab
            // Idling lets the navigation run before the destination is compared with the selected
            // tab.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)
        }
    }

    @Test
    fun offlineFirstStartOffersARetryThatRegistersOnceOnline() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With no active network, the splash shows the retry dialog during setup, so the dialog is
        // found by its tag without waiting.
        val retry = splash.supportFragmentManager.findFragmentByTag("show4xxDialog") as AlertDialogFragment
        assertEquals(app.getString(R.string.alert_no_internet_error_and_retry), retry.mMessage)

        // The network is back before the retry, which runs the splash's start again and registers
        // this time.
        shadowOf(cm).setActiveNetworkInfo(online)
        (retry.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the main screen") { shadowOf(app).nextStartedActivity != null }
        assertNotNull(server.userHash(AppUUID.id(app)))
    }

    @Test
    fun aFirstStartThatTheServerDoesNotAnswerOffersARetry() {
        server.stop()
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // With the server stopped, no hash arrives. The splash's checks run out after about
            // five seconds of looper time and show the same dialog, and the splash stays open.
            waitUntil("the retry dialog") { splash.supportFragmentManager.findFragmentByTag("show4xxDialog") != null }
            assertFalse(splash.isFinishing)
        } finally {
            server.start()
        }
    }

    /** Lets the server answer what the app has sent, when nothing shows that it has. */
    private fun settle() {
        // Half a second of real time, during which the looper keeps running.
        val end = System.currentTimeMillis() + 500
        waitUntil("nothing") { System.currentTimeMillis() > end }
    }

    /** The store (test code only) reports a premium purchase, and the app's own call has it verified. */
    private fun buyPremium(hash: String) {
        server.addStorePurchase("purchase-1", "jp.fenvemex.sp.macourreader.sub_premium")
        // The receipt's productId and purchaseToken match the purchase just added to the server's
        // store. The callback sets verified once the app's call has been answered.
        val receipt = """{"orderId":"GPA.1","packageName":"jp.fenvemex.sp.macourreader","productId":""" +
            """"jp.fenvemex.sp.macourreader.sub_premium","purchaseTime":${System.currentTimeMillis()},""" +
            """"purchaseState":0,"purchaseToken":"purchase-1"}"""
        var verified = false
        HttpClient.sendPurchaseReceipt(app, PurchaseReceipt(hash, BaseManager.apiToken(app), receipt, "sig")) { verified = true }
        waitUntil("the receipt verified") { verified }
    }

    @Test
    fun theMessagingTokenIsPostedOnceAndStoredAfterTheServersOk() {
        start()
        val hash = UserDataManager.getUserHash()!!
        val dao = Application.database.firebaseTokenDao()
        // The row is stored only after the server has answered, and the token it holds is the one
        // the server received.
        waitUntil("the stored token") { dao.getToken(hash)!!.isNotEmpty() }
        assertEquals(dao.getToken(hash)!![0].token, server.pushToken(hash))
        // The start also creates the default notification channel.
        assertNotNull(app.getSystemService(NotificationManager::class.java)
            .getNotificationChannel(app.getString(R.string.default_notification_channel_id)))

        // the server learns another token; the next start has this one stored already and posts nothing
        val json = """{"user_hash":"$hash","user_token":"${BaseManager.apiToken(app)}","push_token":"other"}"""
        OkHttpClient().newCall(Request.Builder().url(server.origin() + "/d/premium/api/register/push/")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
        start()
        settle()
        // After settling, the server still holds other, so the second start posted nothing.
        assertEquals("other", server.pushToken(hash))
    }

    @Test
    fun theStorePromptShowsOnlyForAHigherServerVersion() {
        val installed = AppUtil.getVersionCode(app)
        // A server version equal to the installed one shows no prompt tagged appversionup, even
        // after the server has had time to answer.
        server.setAppVersion("android", installed)
        val same = start().get()
        settle()
        assertNull(same.supportFragmentManager.findFragmentByTag("appversionup"))

        // One version higher shows the update prompt, and its positive button starts an
        // ACTION_VIEW intent.
        server.setAppVersion("android", installed + 1)
        val older = start().get()
        waitUntil("the store prompt") { older.supportFragmentManager.findFragmentByTag("appversionup") != null }
        val prompt = older.supportFragmentManager.findFragmentByTag("appversionup") as AlertDialogFragment
        assertEquals(app.getString(R.string.update_message), prompt.mMessage)
        (prompt.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun theMaintenanceNoticeStaysUntilAReloadFindsNone() {
        server.setMaintenanceUrl("https://sp.reader.example/maintenance/")
        start()
        waitUntil("the maintenance notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("https://sp.reader.example/maintenance/",
            shadowOf(dialog.findViewById<WebView>(R.id.maintenWeb)).lastLoadedUrl)
        // Back does not close the notice, and a reload while the server still reports maintenance
        // leaves it showing. Once the URL is cleared, the next reload closes it.
        dialog.onBackPressed()
        val reload = dialog.findViewById<Button>(R.id.maintenance_reload)
        reload.performClick()
        settle()
        assertTrue(dialog.isShowing)

        server.setMaintenanceUrl(null)
        reload.performClick()
        waitUntil("the notice closed") { !dialog.isShowing }
    }

    @Test
    fun homeLoadsTheLoginPageWithHeadersAndTabsAndDrawerItemsLoadTheirPages() {
        val main = start().get()
        val web = shadowOf(main.findViewById<WebView>(R.id.webview))
        assertEquals("https://sp.reader.example/d/app-login/", web.lastLoadedUrl)
        // The login page loads with the user hash, the API token and the version code as headers,
        // and an app marker is appended to the user agent.
        val headers = web.lastAdditionalHttpHeaders
        assertEquals(UserDataManager.getUserHash(), headers["X_FENVEMEX_USER"])
        assertEquals(BaseManager.apiToken(app), headers["X_FENVEMEX_TOKEN"])
        assertEquals(AppUtil.getVersionCode(app).toString(), headers["X_FENVEMEX_APP_BUILD"])
        assertTrue(main.findViewById<WebView>(R.id.webview).settings.userAgentString.endsWith(" macourapp/2.3.1"))

        main.findViewById<RadioButton>(R.id.menu_radio2).performClick()
        assertEquals("https://sp.reader.example/predictions/", web.lastLoadedUrl)
        assertTrue(main.findViewById<RadioButton>(R.id.menu_radio2).isChecked)
        main.findViewById<View>(R.id.toolbar_menu).performClick()
        val drawer = main.findViewById<NavigationView>(R.id.navigation_drawer).menu
        drawer.performIdentifierAction(R.id.drawer_menu_news, 0)
        assertEquals("https://sp.reader.example/news/", web.lastLoadedUrl)
        assertEquals(UserDataManager.getUserHash(), web.lastAdditionalHttpHeaders["X_FENVEMEX_USER"])

        drawer.performIdentifierAction(R.id.drawer_menu_shopping, 0)
        // The shop's host is not in Constants.INTERNAL_HOSTS, and its page loads without the app's
        // headers.
        assertEquals("https://shop.reader.example/", web.lastLoadedUrl)
        assertTrue(web.lastAdditionalHttpHeaders.isNullOrEmpty())

        // the magazine library is for premium users: others get the course page
        drawer.performIdentifierAction(R.id.drawer_menu_magazine, 0)
        assertEquals("https://sp.reader.example/d/index/app-course/type/premium", web.lastLoadedUrl)
        // No activity is started; the course page loads in the same WebView.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Asks the page's client about a main-frame GET link that the user tapped. true means the app
     * handled the link itself instead of letting the WebView load it.
     */
    private fun tap(web: WebView, link: String): Boolean = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web,
        object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    @Test
    fun portalLinksLoadInPlaceOpenTheBrowserOrGoToPurchaseManagement() {
        val main = start().get()
        val web = main.findViewById<WebView>(R.id.webview)
        // A link on the app's own host returns false and is loaded with the headers. Another host,
        // and a link with no host, start an activity with the link as data, and the purchase link
        // navigates to purchase management.
        assertFalse(tap(web, "https://sp.reader.example/live/"))
        assertEquals("https://sp.reader.example/live/", shadowOf(web).lastLoadedUrl)
        assertEquals(BaseManager.apiToken(app), shadowOf(web).lastAdditionalHttpHeaders["X_FENVEMEX_TOKEN"])
        assertTrue(tap(web, "https://www.example.org/page"))
        assertEquals("https://www.example.org/page", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(tap(web, "tel:0120000000")) // a link without a host: the phone app
        assertEquals("tel:0120000000", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(tap(web, "macourapp://purchase"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.purchaseManageFragment,
            main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)
    }

    @Test
    fun anInPagePurchaseLinkStartsTheStoresFlowAndNothingElse() {
        val main = start().get()
        // The link is tapped only after the user info marks an Android user and the plans are
        // loaded.
        waitUntil("the user info and the plans") { UserPaymentManager.isAndroidUser && PurchaseManager.purchaseInfo != null }
        assertTrue(tap(main.findViewById(R.id.webview), "macourapp://purchase_web?sub_premium"))
        shadowOf(Looper.getMainLooper()).idle()
        // The app starts no activity here; the store's flow is all that runs.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theSitesSignInGoesOnlyToTheAppsOwnHosts() {
        val web = start().get().findViewById<WebView>(R.id.webview)
        var answer = ""
        // Records which answer the client gives: sign-in from another host is cancelled, and
        // sign-in from the app's own host goes ahead.
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String?, password: String?) { answer = "proceed" }
            override fun cancel() { answer = "cancel" }
        }
        shadowOf(web).webViewClient.onReceivedHttpAuthRequest(web, handler, "www.example.org", "members")
        assertEquals("cancel", answer)
        shadowOf(web).webViewClient.onReceivedHttpAuthRequest(web, handler, "sp.reader.example", "members")
        assertEquals("proceed", answer)
    }

    @Test
    fun aCancelledFilePickerAnswersThePageWithNothing() {
        val main = start().get()
        val web = main.findViewById<WebView>(R.id.webview)
        // Starts as an empty array, not null, so null afterwards shows the callback was called
        // with null.
        var chosen: Array<Uri>? = arrayOf()
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, { chosen = it }, null)
        // Answering the picker as cancelled hands the page null and clears the callback that
        // HomeFragment held.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(chosen)
        assertNull(HomeFragment.getMUMA())
    }

    @Test
    fun aPushNotificationsPageOpensInHome() {
        val launch = Intent(app, SplashActivity::class.java)
            .putExtra("push_notif_id", 7).putExtra("push_url7", "https://sp.reader.example/news/7/")
        val main = start(launch).get()
        assertEquals("https://sp.reader.example/news/7/", shadowOf(main.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun userInfoSetsTheCourseStateAndTheLoginIcon() {
        val main = start()
        val login = main.get().findViewById<View>(R.id.toolbar_login)
        // Before any purchase, the server's user has a nickname starting with user, is on no
        // premium course and is an Android user, and the login icon shows.
        waitUntil("the user info") { UserPaymentManager.nickname?.startsWith("user") == true }
        assertFalse(UserPaymentManager.inPremiumCourse)
        assertTrue(UserPaymentManager.isAndroidUser)
        assertEquals(View.VISIBLE, login.visibility)

        buyPremium(UserDataManager.getUserHash()!!)
        // Resuming fetches the user info again. The premium course is then on, with its expiry in
        // milliseconds after now, the standard course stays off and the login icon is hidden.
        main.pause().resume()
        waitUntil("the premium course") { UserPaymentManager.inPremiumCourse }
        assertTrue(UserPaymentManager.premium_expires_unix > System.currentTimeMillis())
        assertFalse(UserPaymentManager.inStandardCourse)
        assertEquals(View.INVISIBLE, login.visibility)

        // the server can't be reached: the placeholder user
        server.stop()
        try {
            main.pause().resume()
            waitUntil("the placeholder user") { UserPaymentManager.nickname == "unknown" }
            assertFalse(UserPaymentManager.inPremiumCourse)
        } finally {
            server.start()
        }
    }

    @Test
    fun notificationsOffAtFirstStartOffersTheAppsNotificationSettings() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = start().get()
        // With notifications off, the first start shows the push_setting prompt under the same
        // appversionup tag. Its positive button opens this package's application details settings
        // and stores the setting as confirmed.
        val prompt = main.supportFragmentManager.findFragmentByTag("appversionup") as AlertDialogFragment
        assertEquals(app.getString(R.string.push_setting), prompt.mMessage)
        (prompt.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        waitUntil("the setting confirmed") { UserDataManager.get(UserDataManager.DataKey.ConfirmedPushSetting) == "true" }
    }

    @Test
    fun aPayingUsersThirdDayInARowMarksTheReviewDoneAndAsksTheStore() {
        val dao = Application.database.inAppReviewDao()
        // Seeds a login one day ago with a run of two days, and no review done.
        dao.set(InAppReviewEntity(0, (InAppReviewManager.nowUnixTime - 86400).toInt(), 2, 0))
        val main = start()
        buyPremium(UserDataManager.getUserHash()!!)
        main.pause().resume()
        waitUntil("the premium course") { UserPaymentManager.inPremiumCourse }
        // After the first resume on the premium course the review is not marked yet; the next
        // resume marks it.
        assertEquals(0, dao.getLastEntity()!!.reviewCompleted)

        main.pause().resume()
        assertEquals(1, dao.getLastEntity()!!.reviewCompleted)
        // Asking for the review enables Play Core's dialog wrapper activity and logs a
        // requestInAppReview line under the PlayCore tag.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(
            ComponentName(app, PlayCoreDialogWrapperActivity::class.java)))
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { it.msg.contains("requestInAppReview") })
    }
}
