/*
 * Exercises purchase management against the stub server and the test store account StoreAccount.
 * Each test registers, opens settings and waits until row 2 becomes clickable, then opens the plan
 * list of nine rows. In that list rows 4 and 5 hold the premium and standard plans, and row 7
 * starts a restore that answers with a dialog. Purchases put on the store account stay there until
 * the @After hook clears them.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StoreAccount
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.fenvemex.sp.macourreader.MainActivity
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.http.HttpClient
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.ui.ScreenRun
import jp.fenvemex.sp.macourreader.utilts.AppUUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PurchaseManageTest {
    /**
     * JUnit builds a new instance per test, so each test starts with a reset server and the user
     * hash and number cleared.
     */
    private val server = ScreenRun.server()
    private lateinit var main: MainActivity

    @After
    fun storeForgetsPurchases() = StoreAccount.clear()

    private fun list() = main.findViewById<RecyclerView?>(R.id.purchase_recycler_view)

    /**
     * This is the progress frame's visibility, which the buy and restore steps check.
     */
    private fun spinner() = main.findViewById<View>(R.id.progressframe).visibility

    private fun status(row: Int) = ScreenRun.row(list()!!, row).findViewById<TextView>(R.id.purchasestatus).text.toString()

    /** Settings, then its purchase management row (clickable once user-info says the user buys on Android). */
    private fun openPurchaseManagement() {
        main = ScreenRun.startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.configurationFragment
        val settings = { main.findViewById<RecyclerView?>(R.id.recycler_view) }
        // Row 2 gets its click listener only after user-info arrives, so the wait checks both the
        // count and the listener. A click before then would do nothing.
        ScreenRun.waitUntil("purchase row") { settings()?.adapter?.itemCount == 11 && ScreenRun.row(settings()!!, 2).hasOnClickListeners() }
        ScreenRun.row(settings()!!, 2).performClick()
        ScreenRun.waitUntil("plans") { list()?.adapter?.itemCount == 9 }
    }

    private fun restore(): CharSequence {
        ScreenRun.row(list()!!, 7).performClick()
        return ScreenRun.message(ScreenRun.dialog(main, "showPaymentRestore"))
    }

    @Test
    fun bothPlansAreListedUnpaidABuyEndsWithTheSpinnerHiddenAndRestoreFindsNoHistory() {
        openPurchaseManagement()
        assertEquals("Premium course", ScreenRun.row(list()!!, 4).findViewById<TextView>(R.id.purchasename).text.toString())
        assertEquals("Standard course", ScreenRun.row(list()!!, 5).findViewById<TextView>(R.id.purchasename).text.toString())
        assertEquals(listOf("Not subscribed", "Not subscribed"), listOf(status(4), status(5)))

        // Tapping the standard plan shows the spinner at once, and it must hide again once the
        // store answers with a cancel.
        ScreenRun.row(list()!!, 5).performClick()
        assertEquals(View.VISIBLE, spinner())
        ScreenRun.waitUntil("the store's cancel") { spinner() != View.VISIBLE }

        // With no purchase in the store history, restore reports failure, and the spinner is left
        // invisible afterwards.
        assertEquals(main.getString(R.string.restore_failed), restore())
        assertEquals(View.INVISIBLE, spinner())
    }

    @Test
    fun aPurchaseTheStoreReportsIsVerifiedShownPaidAndRestoredFromTheHistory() {
        // The store account holds a premium purchase: only test code can make it so.
        val receipt = """{"orderId":"GPA.0001","packageName":"jp.fenvemex.sp.macourreader","productId":"jp.fenvemex.sp.macourreader.sub_premium","purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-1","autoRenewing":true,"acknowledged":false}"""
        StoreAccount.buy(Purchase(receipt, "signature"))
        // The server gets the same token and product id as the store receipt, so that verifying
        // the purchase finds a matching record.
        server.addStorePurchase("token-1", "jp.fenvemex.sp.macourreader.sub_premium")
        openPurchaseManagement()

        // With the purchase already on the account, tapping premium leads to verification, and the
        // status changes only once that is done. Standard stays unpaid.
        ScreenRun.row(list()!!, 4).performClick()
        ScreenRun.waitUntil("verified premium") { status(4) == "Subscribed" }
        assertEquals("Not subscribed", status(5))

        // A second install (new id, new hash) restores the first one's, which verified the history's purchase.
        val firstUuid = AppUUID.id(main)
        val firstHash = UserDataManager.getUserHash()
        // A new id and a cleared hash make the next registration act as a second install. The wait
        // checks that the hash is new and not merely set.
        AppUUID.resetsID(main, UUID.randomUUID().toString())
        UserDataManager.userHash = null
        HttpClient.checkFirstRegistion(main)
        ScreenRun.waitUntil("second install's hash") { UserDataManager.userHash.let { it != null && it != firstHash } }
        // Restore must switch back to the first install's id and hash, the ones that verified the
        // purchase, and premium must still read as subscribed.
        assertEquals(main.getString(R.string.restore_complete), restore())
        assertEquals(firstUuid, AppUUID.id(main))
        assertEquals(firstHash, UserDataManager.getUserHash())
        assertEquals("Subscribed", status(4))
    }
}
