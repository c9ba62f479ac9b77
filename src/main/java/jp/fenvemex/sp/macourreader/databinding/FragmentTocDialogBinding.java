/*
 * Binds the fragment_toc_dialog layout, a ConstraintLayout root with one ListView under id
 * listview. inflate builds the tree and calls bind, which either returns a binding holding both
 * views or throws naming the missing id.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTocDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listview;

  private FragmentTocDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTocDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the layout root, then attaches it only when asked; a
   * null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentTocDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_toc_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTocDialogBinding bind(@NonNull View rootView) {
    int id;
    // A missing listview breaks to the throw with id still set to R.id.listview.
    missingId: {
      id = R.id.listview;
      ListView listview = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      return new FragmentTocDialogBinding((ConstraintLayout) rootView, listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
