/*
 * Binds the pdf_item_page layout, a ConstraintLayout that wraps a single PhotoView. inflate
 * creates the view tree unattached, optionally adds it to the parent, and passes it to bind. bind
 * finds the image by id and either returns the binding or throws naming the missing id.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class PdfItemPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView pdfImage;

  private PdfItemPageBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView pdfImage) {
    this.rootView = rootView;
    this.pdfImage = pdfImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the following addView controls attachment; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pdf_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfItemPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.pdf_image;
      // This is the only lookup, so the exception can only ever name pdf_image.
      PhotoView pdfImage = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (pdfImage == null) {
        break missingId;
      }

      // Assumes the root element is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PdfItemPageBinding((ConstraintLayout) rootView, pdfImage);
    }
    // Reached only when the lookup returned null; the full resource name makes the message point
    // at the layout's view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
