/*
 * Shows a book's table of contents as a list in a dialog. newInstance puts the book ID in the
 * arguments, onCreate reads it back and loads that book's rows from BookLibraryManager, and
 * onCreateDialog binds them to a list. Tapping a row posts a BookLibraryTocOnTap event with the
 * row's index on the default EventBus and dismisses the dialog. onStart then resizes the window to
 * 70% of the screen height.
 */
package jp.fenvemex.sp.macourreader.ui.bl

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.ListView

import androidx.fragment.app.DialogFragment

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.event.BookLibraryTocOnTap
import jp.fenvemex.sp.macourreader.manager.BookLibraryManager
import jp.fenvemex.sp.macourreader.room.BookLibraryTOCEntity

import org.greenrobot.eventbus.EventBus

class BLTocDialogFragment : DialogFragment() {
    private var tocRows: List<BookLibraryTOCEntity>? = null
    private var bookId: Int? = null
    private var dialogTmp: AlertDialog? = null
    lateinit var inflater: LayoutInflater

    companion object {
        private val ARG_BOOK_ID: String = BLTocDialogFragment::class.java.name + ".book_id"
        const val DIALOG_HEIGHT_PERCENT = 0.7f
        fun newInstance(bookId: Int?): BLTocDialogFragment {
            val fragment = BLTocDialogFragment()
            val args = Bundle()
            // The !! throws when bookId is null, so callers must always pass an ID.
            args.putInt(ARG_BOOK_ID, bookId!!)
            fragment.arguments = args

            return fragment
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to 0, so the lookup then uses book ID 0.
        this.bookId = this.arguments?.getInt(ARG_BOOK_ID, 0)
        this.tocRows = BookLibraryManager.getTocs(this.bookId!!)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        inflater = requireActivity().layoutInflater

        val root = inflater.inflate(R.layout.fragment_toc_dialog, null)!!

        val listView: ListView = root.findViewById(R.id.listview)
        // orEmpty shows an empty list when no rows were loaded.
        val listAdapter = TocListAdapter(this.tocRows.orEmpty())

        listView.adapter = listAdapter
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->

                val item: BookLibraryTOCEntity? = tocRows!![position]
                if (item != null) {
                    EventBus.getDefault().post(BookLibraryTocOnTap(item.index))
                }
                dialog?.dismiss()
            }

        builder.setView(root)
        dialogTmp = builder.create()

        return dialogTmp!!
    }

    override fun onStart() {
        super.onStart()

        var width: Int = dialog!!.window!!.attributes.width
        // Keeps the window's current width and sets the height to 70% of the screen, e.g. a
        // 2000-pixel-tall screen gives 1400 pixels.
        val height: Int = (resources.displayMetrics.heightPixels * DIALOG_HEIGHT_PERCENT).toInt()

        dialog?.window?.setLayout(width, height)
    }
}
