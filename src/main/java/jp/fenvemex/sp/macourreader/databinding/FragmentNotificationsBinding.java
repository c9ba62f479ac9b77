/*
 * Binds the fragment_notifications layout: its ConstraintLayout root plus a TextView bgView, a
 * RecyclerView, and a ProgressBar alongside a FrameLayout. inflate builds the view tree, and bind
 * resolves the four children by id in a fixed order. bind stops at the first child that is absent
 * and throws with that id's resource name. A returned binding therefore always has all five
 * references set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNotificationsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bgView;

  @NonNull
  public final RecyclerView newsRecyclerView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressframe;

  /**
   * Private, so instances come only from bind, after each lookup has succeeded.
   */
  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bgView, @NonNull RecyclerView newsRecyclerView,
      @NonNull ProgressBar progress, @NonNull FrameLayout progressframe) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.newsRecyclerView = newsRecyclerView;
    this.progress = progress;
    this.progressframe = progressframe;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives the root layout params from parent while keeping
   * the returned view the layout's root, which bind then casts to ConstraintLayout. parent must be
   * non-null if attachToParent is true.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run in the order bgView, news_recycler_view, progress, progressframe. If progress is
    // missing, for example, id equals R.id.progress at the break and progressframe is never looked
    // up.
    missingId: {
      id = R.id.bgView;
      TextView bgView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.news_recycler_view;
      RecyclerView newsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerView == null) {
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

      return new FragmentNotificationsBinding((ConstraintLayout) rootView, bgView,
          newsRecyclerView, progress, progressframe);
    }
    // The saved id is turned into its resource name so the exception text identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
