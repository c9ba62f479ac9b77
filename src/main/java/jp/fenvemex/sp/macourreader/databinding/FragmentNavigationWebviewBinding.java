/*
 * Wraps the fragment_navigation_webview layout, whose root must be a FrameLayout. No child views
 * are bound, so the binding only carries the root.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.fenvemex.sp.macourreader.R;

public final class FragmentNavigationWebviewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentNavigationWebviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout's own root, then adds it to
   * parent by hand when asked; parent must be non-null in that case.
   */
  @NonNull
  public static FragmentNavigationWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigation_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationWebviewBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself. A root that is not a
    // FrameLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentNavigationWebviewBinding((FrameLayout) rootView);
  }
}
