package jp.fenvemex.sp.macourreader.ui.bl

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.PicassoProvider
import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.manager.BookLibraryManager
import jp.fenvemex.sp.macourreader.ui.ScreenRun
import jp.fenvemex.sp.macourreader.ui.dialog.ProgressDialog
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val server = ScreenRun.server()
    private lateinit var library: ActivityController<CollectionViewActivity>
    private val activity get() = library.get()

    @Before
    fun startLibrary() {
        // The manifest declares PicassoProvider, but Robolectric doesn't create manifest providers by itself.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        ScreenRun.register()
        // Home opens the library for premium users only; this starts it behind that check.
        library = Robolectric.buildActivity(CollectionViewActivity::class.java).setup()
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.collection_recycler_view)

    private fun book(id: Int) = runBlocking { BookLibraryManager.getAllItems() }.first { it.id == id }

    /** Taps the magazine at [position] and confirms its download; waits until it is stored. */
    private fun download(position: Int, id: Int) {
        ScreenRun.waitUntil("magazines") { list()?.adapter?.itemCount == 3 }
        ScreenRun.row(list(), position).performClick()
        ScreenRun.dialog(activity, "downloadconfirm").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ScreenRun.waitUntil("download of $id") { book(id).download_at != null && BookLibraryManager.hasToc(id) }
    }

    /** Opens the downloaded magazine at [position]; returns the reader's pager and page label. */
    private fun open(position: Int): Pair<ViewPager2, TextView> {
        ScreenRun.row(list(), position).performClick()
        ScreenRun.waitUntil("reader") { activity.findViewById<View>(R.id.pdf_view_pager) != null }
        return activity.findViewById<ViewPager2>(R.id.pdf_view_pager) to activity.findViewById(R.id.pageInfo)
    }

    /** Picks contents entry [entry] in the reader's contents dialog. */
    private fun jumpTo(entry: Int) {
        shadowOf(activity).clickMenuItem(R.id.menu_icon_toc)
        val contents = ScreenRun.dialog(activity, "Toc").findViewById<ListView>(R.id.listview)
        shadowOf(contents).performItemClick(entry)
        ScreenRun.waitUntil("jump") { activity.supportFragmentManager.findFragmentByTag("Toc") == null }
    }

    /** A user's tap on the middle of the shown page (down, then up at the same place), and a second's pause: no double tap. */
    private fun tapPage(pager: ViewPager2) {
        val pages = pager.getChildAt(0) as RecyclerView
        val view = pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById<PhotoView>(R.id.pdf_image)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * action, action, view.width / 2f, view.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Whether the reader shows its bars: the viewer toolbar and the action bar. */
    private fun barsShown() = listOf(activity.findViewById<View>(R.id.pdf_view_toolbar).visibility, activity.supportActionBar!!.isShowing)

    @Test
    fun listsTheServersMagazinesADownloadStoresItAndTheReaderLabelsLeftBoundPagesJumpsAndTogglesFullScreen() {
        ScreenRun.waitUntil("magazines") { list()?.adapter?.itemCount == 3 }
        assertEquals(listOf(101, 102, 103), runBlocking { BookLibraryManager.getAllItems() }.map { it.id })
        download(0, 101)
        val stored = File(BookLibraryManager.getBookDirectory(activity, 101))
        assertArrayEquals(server.dataFile("pdf/book-101.pdf").toFile().readBytes(), stored.readBytes())
        assertEquals(listOf("Cover", "Feature: the spring series", "Data pages"), BookLibraryManager.getTocs(101).map { it.title })
        ScreenRun.waitUntil("row marked downloaded") {
            ScreenRun.row(list(), 0).findViewById<TextView>(R.id.noteview).text.endsWith("Downloaded")
        }

        val (pager, label) = open(0)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(View.LAYOUT_DIRECTION_LTR, pager.layoutDirection)
        assertEquals(0, pager.currentItem)
        assertEquals("1/3", label.text.toString())
        val page = pager.findViewById<PhotoView>(R.id.pdf_image)
        ScreenRun.waitUntil("first page drawn") { page?.drawable != null }

        jumpTo(1) // "Feature", index 1: the second page
        assertEquals(1, pager.currentItem)
        assertEquals("2/3", label.text.toString())

        // A tap on the page goes full screen, the next one brings the bars back.
        tapPage(pager)
        assertEquals(listOf(View.GONE, false), barsShown())
        tapPage(pager)
        assertEquals(listOf(View.VISIBLE, true), barsShown())
    }

    @Test
    fun aRecreatedDownloadQuestionCloses() {
        ScreenRun.waitUntil("magazines") { list()?.adapter?.itemCount == 3 }
        ScreenRun.row(list(), 0).performClick()
        ScreenRun.dialog(activity, "downloadconfirm")
        library.recreate() // its buttons' listeners are gone with the old screen
        ScreenRun.waitUntil("the question closed") { activity.supportFragmentManager.findFragmentByTag("downloadconfirm") == null }
    }

    @Test
    fun leavingTheLibraryStopsItsDownload() {
        server.slowDownloads(1000)
        ScreenRun.waitUntil("magazines") { list()?.adapter?.itemCount == 3 }
        ScreenRun.row(list(), 0).performClick()
        ScreenRun.dialog(activity, "downloadconfirm").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val failures = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { failures.add(it) }
        try {
            shadowOf(Looper.getMainLooper()).idle() // the download starts
            library.pause().stop().destroy() // and the user leaves while the file comes in
            val end = System.currentTimeMillis() + 3000 // the server's answer would be in by then
            ScreenRun.waitUntil("three seconds") { System.currentTimeMillis() > end }
        } finally {
            RxJavaPlugins.reset()
        }
        assertEquals(listOf<Throwable>(), failures)
        assertNull(book(101).download_at)
    }

    @Test
    fun theProgressDialogShowsItsMessageAndEachFlushedOne() {
        val dialog = ProgressDialog.newInstance("Preparing")
        dialog.show(activity.supportFragmentManager, "progress")
        shadowOf(Looper.getMainLooper()).idle()
        val text = dialog.dialog!!.findViewById<TextView>(R.id.progress_message)
        assertEquals("Preparing", text.text.toString())
        dialog.flushMessage(activity, "Downloading(40%)")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Downloading(40%)", text.text.toString())
    }

    @Test
    fun theReaderLabelsRightBoundPagesFromTheLastAndTheContentsJumpToAnEntrysPage() {
        download(1, 102)
        val (pager, label) = open(1)
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(View.LAYOUT_DIRECTION_RTL, pager.layoutDirection)
        assertEquals(3, pager.currentItem)
        assertEquals("1/4", label.text.toString())

        jumpTo(1) // "Interview", index 2: mirrored to the second item
        assertEquals(1, pager.currentItem)
        assertEquals("3/4", label.text.toString())
        assertEquals(1, activity.findViewById<SeekBar>(R.id.page_index_bar).progress)
    }
}
