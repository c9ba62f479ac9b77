/*
 * Binds the purchase_manage_fragment layout, a FrameLayout root with a background text view, a
 * progress bar inside a frame, and a RecyclerView for the purchase list. inflate inflates the
 * layout without attaching, attaches only on request, and hands the root to bind. bind looks up
 * the four children in order and returns the binding, or throws a NullPointerException naming the
 * first id not found.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class PurchaseManageFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bgView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressframe;

  @NonNull
  public final RecyclerView purchaseRecyclerView;

  private PurchaseManageFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView bgView,
      @NonNull ProgressBar progress, @NonNull FrameLayout progressframe,
      @NonNull RecyclerView purchaseRecyclerView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.progress = progress;
    this.progressframe = progressframe;
    this.purchaseRecyclerView = purchaseRecyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the explicit addView below decides attachment; that call fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.purchase_manage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseManageFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing; for
    // example, R.id.progressframe when the first two were found.
    missingId: {
      id = R.id.bgView;
      TextView bgView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressframe;
      FrameLayout progressframe = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressframe == null) {
        break missingId;
      }

      id = R.id.purchase_recycler_view;
      // The id resource is named purchase_recycler_view while the field is purchaseRecyclerView;
      // the field name follows the id.
      RecyclerView purchaseRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseRecyclerView == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new PurchaseManageFragmentBinding((FrameLayout) rootView, bgView, progress,
          progressframe, purchaseRecyclerView);
    }
    // Converts the numeric id into its resource name so the error identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
