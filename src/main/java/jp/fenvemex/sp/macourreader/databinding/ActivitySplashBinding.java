/*
 * Wraps the root RelativeLayout of the activity_splash layout; with no child views to look up,
 * bind only checks for null and casts.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import jp.fenvemex.sp.macourreader.R;

public final class ActivitySplashBinding {
  private final RelativeLayout rootView;

  private ActivitySplashBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only when attachToParent is true, and parent must then be
   * non-null.
   */
  public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ActivitySplashBinding((RelativeLayout) rootView);
  }
}
