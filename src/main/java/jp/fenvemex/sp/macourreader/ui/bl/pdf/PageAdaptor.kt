/*
 * Feeds PDF pages into a RecyclerView. Each row is a zoomable PhotoView, and binding a row asks
 * the PdfReader given to setupPdfRenderer to render that page into it. Until a reader is set, the
 * list has zero items and binding does nothing.
 */
package jp.fenvemex.sp.macourreader.ui.bl.pdf

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.github.chrisbanes.photoview.PhotoView

import org.greenrobot.eventbus.EventBus

import jp.fenvemex.sp.macourreader.R
import jp.fenvemex.sp.macourreader.event.PhotoViewOnTap

class PageAdaptor : RecyclerView.Adapter<PageHolder>() {
    private var pdfReader: PdfReader? = null

    override fun getItemCount(): Int = pdfReader?.pageCount ?: 0

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        pdfReader?.let {
            holder.openPage(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pdf_item_page, parent, false)
        val photoView = view.findViewById<PhotoView>(R.id.pdf_image)
        photoView.setZoomable(true)
        // Every tap on a page posts a new PhotoViewOnTap on the EventBus. The tap coordinates are
        // ignored.
        photoView.setOnPhotoTapListener { view, x, y ->
            EventBus.getDefault().post(PhotoViewOnTap())
        }
        return PageHolder(view)
    }

    /**
     * Swapping in a reader and calling notifyDataSetChanged makes the list pick up the new page
     * count and rebind every visible row.
     */
    fun setupPdfRenderer(pdfReader: PdfReader) {
        this.pdfReader = pdfReader
        notifyDataSetChanged()
    }
}
