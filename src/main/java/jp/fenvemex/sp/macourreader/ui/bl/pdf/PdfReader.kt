/*
 * Opens a PDF file read-only and renders one page at a time into bitmaps for image views. Call
 * close when done so the open page, renderer and descriptor are released.
 */
package jp.fenvemex.sp.macourreader.ui.bl.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView

import java.io.File

class PdfReader(file: File) {
    private val fileDescriptor = ParcelFileDescriptor.open(
        file,
        ParcelFileDescriptor.MODE_READ_ONLY
    )
    private val pdfRenderer = try {
        PdfRenderer(fileDescriptor)
    } catch (e: Exception) {
        // A file the renderer can't read: no reader is made, so its descriptor is closed here.
        fileDescriptor.close()
        throw e
    }
    private var currentPage: PdfRenderer.Page? = null
    val pageCount = pdfRenderer.pageCount

    fun close() {
        currentPage?.close()
        fileDescriptor.close()
        pdfRenderer.close()
    }

    fun openPage(index: Int, pdfImage: ImageView) {
        if (index >= pageCount) return

        // PdfRenderer lets only one page be open at a time. The previous page is closed first, and
        // the new one stays open until the next call or close.
        currentPage?.close()
        val page = pdfRenderer.openPage(index)
        val bitmap = Bitmap.createBitmap(
            page.width, page.height, Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).apply {
            // The bitmap is filled white before rendering so transparent areas of the page don't
            // stay transparent.
            drawColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            drawBitmap(bitmap, 0f, 0f, null)
        }
        pdfImage.setImageBitmap(bitmap)
        currentPage = page
    }
}
