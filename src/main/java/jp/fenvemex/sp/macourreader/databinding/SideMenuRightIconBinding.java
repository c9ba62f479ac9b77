/*
 * Wraps the side_menu_right_icon layout, holding nothing but its LinearLayout root. Both inflate
 * overloads delegate to bind, which rejects a null view and casts the root.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.fenvemex.sp.macourreader.R;

public final class SideMenuRightIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SideMenuRightIconBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuRightIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuRightIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view to the parent by hand, instead of letting the inflater attach it, keeps the
    // inflated root as the value passed to bind. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.side_menu_right_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuRightIconBinding bind(@NonNull View rootView) {

    // @NonNull is only a compile-time hint, so a null root is rejected here with a named
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a LinearLayout; any other view type throws
    // ClassCastException.
    return new SideMenuRightIconBinding((LinearLayout) rootView);
  }
}
