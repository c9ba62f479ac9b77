/*
 * Holds one page row; on bind it finds the row's PhotoView and hands it to the PdfReader to render
 * the requested page.
 */
package jp.fenvemex.sp.macourreader.ui.bl.pdf

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.github.chrisbanes.photoview.PhotoView

import jp.fenvemex.sp.macourreader.R

class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun openPage(index: Int, pdfReader: PdfReader) {
        val pdfImage = itemView.findViewById<PhotoView>(R.id.pdf_image)
        pdfReader.openPage(index, pdfImage)
    }
}
