// Stand-in for Android's PdfRenderer under Robolectric, whose framework class needs a native PDF
// renderer that isn't there: a shadow of PdfRenderer and its Page, registered for every run in
// src/test/resources/robolectric.properties. It reads the page count and each page's size (in points,
// as the framework gives them) from the real file with Apache PDFBox, and draws each page plainly:
// white, with its page number.
package shadows.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Unlike the framework class, which lets only one page be open and throws IllegalStateException
 * from openPage or close while one is, this stub tracks no open page, and its Page.close does
 * nothing.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer realRenderer;
    private int[] widths;
    private int[] heights;
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // the descriptor is the caller's: read through it without closing it
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        try (PDDocument document = Loader.loadPDF(bytes)) {
            int count = document.getNumberOfPages();
            widths = new int[count];
            heights = new int[count];
            for (int i = 0; i < count; i++) {
                PDPage page = document.getPage(i);
                boolean turned = page.getRotation() % 180 != 0;
                widths[i] = (int) (turned ? page.getCropBox().getHeight() : page.getCropBox().getWidth());
                heights[i] = (int) (turned ? page.getCropBox().getWidth() : page.getCropBox().getHeight());
            }
        }
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return widths.length;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (index < 0 || index >= widths.length) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer),
                ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        throwIfClosed();
        closed = true;
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int index;
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            ShadowPdfRenderer document = Shadow.extract(renderer);
            this.index = index;
            width = document.widths[index];
            height = document.heights[index];
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            Rect area = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            Canvas canvas = new Canvas(destination);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(area, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(area.height() / 10f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(index + 1), area.exactCenterX(), area.exactCenterY(), paint);
        }

        @Implementation
        protected void close() {
        }
    }
}
