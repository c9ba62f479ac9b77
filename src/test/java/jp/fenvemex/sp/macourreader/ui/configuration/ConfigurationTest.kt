/*
 * Drives the settings tab against the stub server, from registration through the launcher to the
 * bottom navigation switch. The settings list must reach eleven rows, with a section header first,
 * a support row and a version text in the last row. Tapping the support row must load the support
 * page in a WebView and send the stored user hash as a request header.
 */
package jp.fenvemex.sp.macourreader.ui.configuration

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.manager.UserDataManager
import jp.fenvemex.sp.macourreader.ui.ScreenRun
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigurationTest {
    @Test
    fun settingsListTheSectionsWithTheVersionAndASupportRowOpensItsPageWithHeaders() {
        ScreenRun.server()
        val main = ScreenRun.startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.configurationFragment
        val list = { main.findViewById<RecyclerView?>(R.id.recycler_view) }
        // The count includes header rows, and waiting for all eleven keeps the rows from being
        // read before the adapter is filled.
        ScreenRun.waitUntil("settings") { list()?.adapter?.itemCount == 11 }
        val text = { row: Int, id: Int -> ScreenRun.row(list()!!, row).findViewById<TextView>(id).text.toString() }
        assertEquals(main.getString(R.string.config_header_purchase), text(0, R.id.headerTextView))
        assertEquals(main.getString(R.string.config_support), text(7, R.id.textView))
        // Row 10, the last of the eleven, shows the version text in its right-hand view.
        assertEquals("2.3.1(23041922)", text(10, R.id.textViewRight))

        ScreenRun.row(list()!!, 7).performClick()
        ScreenRun.waitUntil("support page") { main.findViewById<WebView?>(R.id.webviewConfig)?.let { shadowOf(it).lastLoadedUrl } != null }
        val web = shadowOf(main.findViewById<WebView>(R.id.webviewConfig))
        assertEquals("https://sp.webreader.example/s/android/v3/support/index.html", web.lastLoadedUrl)
        // The header must carry the same hash that registration stored, so the page is requested
        // as this install.
        assertEquals(UserDataManager.getUserHash(), web.lastAdditionalHttpHeaders["X_FENVEMEX_USER"])
    }
}
