/*
 * Binds the list_bltoc row layout: a RelativeLayout root holding three TextViews, numberview,
 * rubyview and titleview. bind looks the three up by id in that order and throws with the resource
 * name of the first one missing. Otherwise it builds the binding, passing the root twice: once as
 * rootView and once as tocrow.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class ListBltocBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView numberview;

  @NonNull
  public final TextView rubyview;

  @NonNull
  public final TextView titleview;

  /**
   * Same object as rootView: bind takes it from a cast of the root, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout tocrow;

  private ListBltocBinding(@NonNull RelativeLayout rootView, @NonNull TextView numberview,
      @NonNull TextView rubyview, @NonNull TextView titleview, @NonNull RelativeLayout tocrow) {
    this.rootView = rootView;
    this.numberview = numberview;
    this.rubyview = rubyview;
    this.titleview = titleview;
    this.tocrow = tocrow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row's root gets no layout params from a parent and is not attached.
   */
  @NonNull
  public static ListBltocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the row root; parent must be non-null when
   * attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ListBltocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_bltoc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBltocBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // If rubyview is absent, for example, the break leaves id at R.id.rubyview and titleview is
    // not looked up.
    missingId: {
      id = R.id.numberview;
      TextView numberview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberview == null) {
        break missingId;
      }

      id = R.id.rubyview;
      TextView rubyview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rubyview == null) {
        break missingId;
      }

      id = R.id.titleview;
      TextView titleview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleview == null) {
        break missingId;
      }

      // The row itself is the root view, so it is cast rather than found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout tocrow = (RelativeLayout) rootView;

      return new ListBltocBinding((RelativeLayout) rootView, numberview, rubyview, titleview,
          tocrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
