/*
 * Wraps the side_menu_header layout, whose root is a ConstraintLayout, and exposes that root both
 * through getRoot() and as the drawer field. Both inflate overloads end in bind, which checks the
 * root for null and casts it.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.fenvemex.sp.macourreader.R;

public final class SideMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout drawer;

  private SideMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout drawer) {
    this.rootView = rootView;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps the result the
    // inflated root rather than the parent. parent must be non-null when attachToParent is true,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.side_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuHeaderBinding bind(@NonNull View rootView) {

    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The drawer is the root itself, so both fields reference the same view. A root of any other
    // type fails here with ClassCastException.
    ConstraintLayout drawer = (ConstraintLayout) rootView;

    return new SideMenuHeaderBinding((ConstraintLayout) rootView, drawer);
  }
}
