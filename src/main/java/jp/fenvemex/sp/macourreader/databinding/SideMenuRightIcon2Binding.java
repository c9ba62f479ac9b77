/*
 * Wraps the side_menu_right_icon2 layout and keeps only its LinearLayout root, with no child views
 * exposed. Both inflate overloads end in bind, which checks the root for null and casts it.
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

public final class SideMenuRightIcon2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SideMenuRightIcon2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideMenuRightIcon2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuRightIcon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when asked, so the caller gets the
    // inflated root. A null parent combined with attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.side_menu_right_icon2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuRightIcon2Binding bind(@NonNull View rootView) {

    // The explicit check is needed because the @NonNull annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new SideMenuRightIcon2Binding((LinearLayout) rootView);
  }
}
