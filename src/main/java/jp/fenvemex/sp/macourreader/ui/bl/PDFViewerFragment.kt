/*
 * Shows a book's PDF as a swipeable pager of pages, with a numbered tab strip, a seek bar and a
 * "current/total" label kept in step with it. The binding direction is read from the arguments in
 * onCreate, before onCreateView runs. It sets the pager to right-to-left or left-to-right, and
 * getCurrentPage uses it to turn tab and seek bar positions into displayed page numbers. While the
 * fragment is resumed, EventBus delivers a table-of-contents tap, which jumps to a page, and a
 * photo tap, which toggles full screen by hiding the action bar and toolbar. The contents dialog
 * and its menu icon exist only when the book has a table of contents, and the PDF reader is closed
 * in onDestroy.
 */
package jp.fenvemex.sp.macourreader.ui.bl

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import androidx.appcompat.app.AppCompatActivity

import org.greenrobot.eventbus.EventBus

import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.io.File
import java.util.HashMap

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.event.BookLibraryTocOnTap
import jp.fenvemex.sp.macourreader.event.PhotoViewOnTap
import jp.fenvemex.sp.macourreader.manager.BookLibraryManager
import jp.fenvemex.sp.macourreader.ui.bl.pdf.PageAdaptor
import jp.fenvemex.sp.macourreader.ui.bl.pdf.PdfReader
import jp.fenvemex.sp.macourreader.utilts.Analytics

import org.greenrobot.eventbus.Subscribe

class PDFViewerFragment : Fragment() {
    private var renderer: PdfRenderer? = null
    private var page: PdfRenderer.Page? = null
    private var fd: ParcelFileDescriptor? = null
    /**
     * Kept so onDestroy can close it and the contents-tap handler can read the page count.
     */
    private var pdfReader: PdfReader? = null
    /**
     * Flipped by each PhotoViewOnTap event to decide whether the next tap hides or shows the bars.
     */
    private var isFullScreenMode: Boolean = false
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var toolbar: Toolbar? = null
    private var topContainer: ConstraintLayout? = null
    /**
     * Root view set in onCreateView; changePage finds the pager through it, so changePage does
     * nothing before the view exists.
     */
    private var viewPDF: View? = null
    /**
     * Stays null unless the book has a table of contents and the dialog was created without error;
     * null also keeps the menu icon out.
     */
    private var tocDialogFragment: BLTocDialogFragment? = null
    /**
     * Set in onCreateView, which runs before onViewCreated, so the analytics call there gets the
     * real id.
     */
    private var bookId: String = ""


    // 本の綴じ方向
    enum class BoundOn(val value: Int) {
        /**
         * The numbers match the integer passed in the "binding_type" argument: 1 for right-side
         * binding, 2 for left-side.
         */
        RightSide(1), LeftSide(2);
        companion object {
            /**
             * Overload taking the stored number, not the name; any number without a match, such as
             * 0, gives null.
             */
            fun valueOf(value: Int): BoundOn? {
                return BoundOn.values().find { it.value == value }
            }
        }
    }

    /**
     * Left-side binding unless onCreate finds a matching "binding_type" argument.
     */
    var binding_type: BoundOn = BoundOn.LeftSide

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_pdf_viewer, container, false)

        arguments?.getString("title")?.apply { setupTitle(this) }
        // Bundle.getInt gives 0 for a missing key, so the non-null assertion below only fails when
        // there are no arguments at all.
        val bookID: Int? = arguments?.getInt("book_id")
        bookId = bookID.toString()
        val dir = BookLibraryManager.getBookDirectory(requireContext(), bookID!!)

        val file = File(dir)
        val pageInfo = root.findViewById<TextView>(R.id.pageInfo)
        pageInfo.setTextColor(requireContext().getColor(R.color.black))

        val pager = root.findViewById<ViewPager2>(R.id.pdf_view_pager)
        // Right-side binding mirrors the pager so that swiping follows right-to-left reading
        // order.
        when (binding_type) {
            BoundOn.RightSide -> pager.layoutDirection = View.LAYOUT_DIRECTION_RTL
            BoundOn.LeftSide -> pager.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        val pageTab : TabLayout = root.findViewById(R.id.pdf_page_tab)

        toolbar = root.findViewById(R.id.pdf_view_toolbar)
        viewPDF = root

        // The adapter is installed before the reader is handed to it, and the reader is stored for
        // later cleanup.
        pager.adapter = PageAdaptor()
        val pdfReader = PdfReader(file)
        (pager.adapter as PageAdaptor).setupPdfRenderer(pdfReader)
        this.pdfReader = pdfReader

        // Tab labels are 1-based: position 0 shows "1".
        val mediator = TabLayoutMediator(pageTab, pager) { tab, position ->
            tab.text = (position + 1).toString()
        }
        mediator.attach()

        pageTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moving the seek bar here also fires its onProgressChanged, so both listeners
                // write the label.
                val pageIndexBar = root.findViewById<SeekBar>(R.id.page_index_bar)
                pageInfo.also {
                    pageIndexBar.progress = tab.position
                    val pageIndex: Int = when (binding_type) {
                        BoundOn.RightSide -> tab.position // 右開き綴じの場合は0スタート
                        BoundOn.LeftSide -> (tab.position + 1) // 左開き綴じの場合は1スタート
                    }
                    // Right-side with max 5: tab 0 gives 5 - (0 - 1) = 6; left-side tab 0 gives 0
                    // + 1 = 1.
                    it.text = String.format("%d/%d", getCurrentPage(binding_type, pageIndexBar.max, pageIndex), pageTab.tabCount)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })


        root.findViewById<SeekBar>(R.id.page_index_bar).also {
            // With 6 pages max is 5, so progress covers pager indices 0 to 5.
            it.max = pdfReader.pageCount - 1 //0-5の場合は差を取っておく
            val pageTotal = when (binding_type) {
                BoundOn.RightSide -> {
                    it.progress = it.max
                    it.max
                }

                BoundOn.LeftSide -> {
                    it.progress = 0
                    it.max + 1 // 最大ページの差を元に戻す
                }
            }

            // With 6 pages, left-side shows "1/6"; right-side passes progress + 1 = 6, giving 5 -
            // 5 = 0.
            pageInfo.text = String.format(
                "%d/%d", getCurrentPage(
                    binding_type, it.max, it.progress + 1
                ), pageTotal
            )

            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Right-side with max 5 and progress 5 gives 5 - 4 = 1; left-side progress 0 gives
                // 1.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    seekBar.let { seekBar ->
                        val pageIndex: Int = when (binding_type) {
                            BoundOn.RightSide -> progress // 右開き綴じの場合は0スタート
                            BoundOn.LeftSide -> progress + 1 // 左開き綴じの場合は1スタート
                        }
                        pageInfo.text = String.format(
                            "%d/%d", getCurrentPage(
                                binding_type,
                                seekBar.max,
                                pageIndex
                            ), pdfReader.pageCount
                        )
                    }
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }
                // The pager moves only when the drag ends, using the progress directly as the
                // pager item index.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    try {
                        val progress = seekBar.progress
                        changePage(progress, false)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace();
                    }
                }
            })

            // Left-side opens at item 0; right-side asks for item progress + 1.
            val currentPage: Int = when (binding_type) {
                BoundOn.LeftSide -> it.progress
                BoundOn.RightSide -> it.progress + 1
            }

            changePage(currentPage, false)
        }


        // The dialog is built once here; a failure leaves it null and the menu icon hidden.
        if (BookLibraryManager.hasToc(bookID)) {
            try {
                tocDialogFragment = BLTocDialogFragment.newInstance(bookID)
            } catch (error: Exception) {

            }
        }

        return root

    }

    /**
     * Jumps without animation at every call site shown here.
     */
    private fun changePage(i: Int = 1, smoothScroll: Boolean) {
        val pager = viewPDF?.findViewById<ViewPager2>(R.id.pdf_view_pager)

        pager?.setCurrentItem(i, smoothScroll)
    }


    /**
     * Converts a position into the page number to display. Right-side counts back from maxPage:
     * with maxPage 5 and pageIndex 3, the result is 5 - 2 = 3. Left-side returns pageIndex
     * unchanged.
     */
    fun getCurrentPage(bound: BoundOn, maxPage: Int, pageIndex: Int): Int {
        return when (bound) {
            BoundOn.RightSide -> {
                val rightPage = pageIndex - 1
                maxPage - rightPage
            }

            BoundOn.LeftSide -> {
                pageIndex
            }
        }

    }

    /**
     * Logs a content-view event with the book id and content type; success or failure is only
     * written to the log.
     */
    private fun sendToAppsFlyer(bookId: String, contentType: String){
        Log.d("onProgressChanged 2","APPSFLYER!!!!" + bookId + "|||" + contentType)
        val eventValues = HashMap<String, Any?>()
        eventValues[AFInAppEventParameterName.CONTENT_TYPE] = contentType
        eventValues[AFInAppEventParameterName.CONTENT_ID] = bookId
        AppsFlyerLib.getInstance().logEvent(requireContext(), "af_content_view_digitalmacour", eventValues,
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Log.d("appsflyer", "Event sent successfully")
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    Log.d("appsflyer", "Event failed to be sent:\n" +
                            "Error code: " + errorCode + "\n"
                            + "Error description: " + errorDesc)
                }
            })
    }

    private fun setupTitle(title: String) {
        // Requires the host to be an AppCompatActivity with a support action bar; otherwise it throws.
        (activity as AppCompatActivity).supportActionBar!!.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A missing argument reads as 0, which matches no enum value, so left-side binding stays.
        arguments?.getInt("binding_type")?.apply {
            BoundOn.valueOf(this)?.apply { binding_type = this }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the contents menu only when a dialog exists to open.
        if (tocDialogFragment != null) {
            inflater.inflate(R.menu.bltoc, menu)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the reader opened in onCreateView.
        pdfReader?.close()
    }

    @Subscribe
    fun onEvent(event: BookLibraryTocOnTap) {
        // With 6 pages and event.page 2, right-side gives page 4 (item 3) and left-side gives page
        // 3 (item 2).
        val page = when (binding_type) {
            BoundOn.RightSide -> pdfReader!!.pageCount - event.page
            BoundOn.LeftSide -> event.page + 1
        }

        // The seek bar is looked up under the toolbar, so it must be a descendant of the toolbar
        // view.
        toolbar!!.findViewById<SeekBar>(R.id.page_index_bar).also {
            it.progress = page - 1
            changePage(it.progress, false)
        }
    }


    @Subscribe
    fun onEvent(event: PhotoViewOnTap) {
        // Each tap reverses the current mode, showing or hiding the action bar and the toolbar
        // together.
        if (isFullScreenMode) {
            (activity as AppCompatActivity).supportActionBar!!.show()
            toolbar?.apply {
                visibility = View.VISIBLE
            }
            isFullScreenMode = false
        } else {
            (activity as AppCompatActivity).supportActionBar!!.hide()
            toolbar?.apply {
                visibility = View.GONE
            }
            isFullScreenMode = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            when (item.itemId) {
                R.id.menu_icon_toc -> {
                    // The isAdded check keeps a second tap from showing the dialog again while it
                    // is already open. An IllegalStateException from show is ignored, and the item
                    // falls through to super.
                    if (tocDialogFragment != null && !tocDialogFragment!!.isAdded) {
                        tocDialogFragment!!.show(requireActivity().supportFragmentManager, "Toc")
                        return true
                    }
                }
            }
        } catch (e: IllegalStateException) {

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Unregistering here, matched with registering in onResume, means the @Subscribe handlers
        // only run while the fragment is resumed.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        Analytics.sendFragmentViewEvent(getString(R.string.analytics_digital_fenvemex_pdf))
    }
    companion object {
        fun newInstance(): PDFViewerFragment {
            return PDFViewerFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fires each time the view is created, once bookId is set.
        sendToAppsFlyer(bookId, "ブックビューア")

    }

}
