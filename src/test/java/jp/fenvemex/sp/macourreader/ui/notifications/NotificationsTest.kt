/*
 * Covers the news tab. While the stub server is stopped, it shows rows stored in the Room news
 * table. Once the server runs again and the tab is reopened, those rows merge with the server's.
 * Tapping an outside link starts a browser intent. Tapping an app entry sets its read flag in the
 * database and opens a detail WebView sent with the user hash header. In that view, back first
 * steps through the page's history and then leaves. The second test checks that entries stored
 * with the server's dates keep their flag, that empty icon data gives no bitmap, and that an entry
 * the server no longer lists is dropped.
 */
package jp.fenvemex.sp.macourreader.ui.notifications

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.fenvemex.sp.macourreader.Application
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.room.NewsEntity
import jp.fenvemex.sp.macourreader.ui.ScreenRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * It scrolls to each row in turn, because a RecyclerView holds views only for laid-out rows,
     * and collects every title view.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).map { ScreenRun.row(list, it).findViewById<TextView>(R.id.titleview) }

    @Test
    fun storedNewsShowOfflineServerNewsMergeAndATapMarksReadAndOpensTheDetailWithHeaders() {
        val server = ScreenRun.server()
        val main = ScreenRun.startMain()
        val dao = Application.database.newsDao()
        val icon = Base64.getEncoder().encodeToString(server.dataFile("images/notice-info.png").toFile().readBytes())
        // Entry 1 shares its id with a server entry, while entry 99 has no match on the server.
        dao.set(NewsEntity(1, "Old title", " ", "https://sp.reader.example/news/1", 1, icon, 0, 1, "2024-01-01 00:00:00"))
        dao.set(NewsEntity(99, "Withdrawn", " ", "https://sp.reader.example/news/99", 9, icon, 0, 0, "2024-01-01 00:00:00"))
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)

        // Stopping the server first makes the tab fall back to what the database holds.
        server.stop()
        tabs.selectedItemId = R.id.navigation_notifications
        val list = { main.findViewById<RecyclerView?>(R.id.news_recycler_view) }
        ScreenRun.waitUntil("stored news") { list()?.adapter?.itemCount == 2 }
        val stored = titles(list()!!)
        assertEquals(listOf("Old title", "Withdrawn"), stored.map { it.text.toString() })
        // Typeface style shows the stored flags: entry 1 is plain and entry 99 is bold.
        assertEquals(listOf(false, true), stored.map { it.typeface?.style == Typeface.BOLD })

        server.start()
        // Leaving the tab and selecting it again loads it anew, this time with the server up.
        tabs.selectedItemId = R.id.configurationFragment
        tabs.selectedItemId = R.id.navigation_notifications
        // The database and the list are checked together: id 99 is gone, the server's ids 2 and 3
        // are added, and id 1 is kept.
        ScreenRun.waitUntil("merged news") { dao.getAll().map { it.id }.sorted() == listOf(1, 2, 3) && list()?.adapter?.itemCount == 3 }
        assertEquals(listOf("App updated to 2.3.1", "Maintenance on May 7", "Spring campaign"), titles(list()!!).map { it.text.toString() })
        val shown = ScreenRun.row(list()!!, 0).findViewById<ImageView>(R.id.notifications_view_item_imageview).drawable
        assertEquals(48, (shown as BitmapDrawable).bitmap.width) // the server's 48-pixel icon, decoded from base64

        ScreenRun.row(list()!!, 2).performClick() // an outside link: the browser
        // The browser intent is started from the activity, so its shadow records it as the next
        // started activity.
        assertEquals(Intent.ACTION_VIEW to "https://www.example.com/campaign/spring", shadowOf(main).nextStartedActivity.let { it.action to it.dataString })

        ScreenRun.row(list()!!, 0).performClick()
        // The flag is polled, since it may be written after the click returns.
        ScreenRun.waitUntil("read flag") { dao.getUser(1).read == 1 }
        ScreenRun.waitUntil("detail page") { main.findViewById<WebView?>(R.id.newsDetailWeb)?.let { shadowOf(it).lastLoadedUrl } != null }
        val web = shadowOf(main.findViewById<WebView>(R.id.newsDetailWeb))
        assertEquals("https://sp.reader.example/news/app-update/", web.lastLoadedUrl)
        assertEquals(UserDataManager.getUserHash(), web.lastAdditionalHttpHeaders["X_FENVEMEX_USER"])

        web.setCanGoBack(true) // the page has been followed to another: back returns to it
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        // While the page has history, back only steps back inside the WebView, and the detail
        // destination stays current.
        assertEquals(R.id.newsDetailFragment, main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)

        web.setCanGoBack(false) // no history left: one press leaves the detail page, as the navigation callback takes it
        main.onBackPressedDispatcher.onBackPressed()
        // Leaving the detail page lands on home, not on the news tab.
        assertEquals(R.id.navigation_home, main.findNavController(R.id.nav_host_fragment_activity_main).currentDestination!!.id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images for real: empty icon data gives no bitmap
    fun unchangedNewsKeepTheirReadFlagAndAWithdrawnOneGoesWhenNothingNewArrives() {
        val server = ScreenRun.server()
        val main = ScreenRun.startMain()
        val dao = Application.database.newsDao()
        val icon = Base64.getEncoder().encodeToString(server.dataFile("images/notice-info.png").toFile().readBytes())
        val dates = listOf("2024-04-19 12:00:00", "2024-04-30 18:00:00", "2024-04-01 09:00:00") // as the server has them
        // Entries 1 to 3 get the dates the server has, so the reload finds nothing new for them.
        for (id in 1..3) dao.set(NewsEntity(id, "News $id", " ", "https://sp.reader.example/news/$id", id, icon, 0, 1, dates[id - 1]))
        // Entry 99 is stored with empty icon data and is not listed by the server.
        dao.set(NewsEntity(99, "Withdrawn", " ", "https://sp.reader.example/news/99", 9, "", 0, 0, "2024-01-01 00:00:00"))
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        val list = { main.findViewById<RecyclerView?>(R.id.news_recycler_view) }

        server.stop()
        tabs.selectedItemId = R.id.navigation_notifications
        ScreenRun.waitUntil("stored news") { list()?.adapter?.itemCount == 4 }
        val none = ScreenRun.row(list()!!, 3).findViewById<ImageView>(R.id.notifications_view_item_imageview).drawable
        assertNull((none as BitmapDrawable).bitmap) // no icon data, no picture

        server.start()
        tabs.selectedItemId = R.id.configurationFragment
        tabs.selectedItemId = R.id.navigation_notifications
        // Reloading with the server up drops entry 99 and leaves three rows.
        ScreenRun.waitUntil("the withdrawn news gone") { list()?.adapter?.itemCount == 3 }
        assertEquals(listOf(1, 2, 3), dao.getAll().map { it.id }.sorted())
        // All three rows stay plain, so the reload kept the flag they were stored with.
        assertEquals(listOf(false, false, false), titles(list()!!).map { it.typeface?.style == Typeface.BOLD })
    }
}
