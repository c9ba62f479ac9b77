/*
 * Binds the news_detail_fragment layout, a FrameLayout root holding a background text view, a
 * WebView, and a progress bar inside a frame. inflate inflates the layout without attaching,
 * optionally adds the root to the given parent, and delegates to bind. bind resolves the four
 * children by id in a fixed order. It either returns the binding or throws naming the first id it
 * could not find.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class NewsDetailFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bgView;

  @NonNull
  public final WebView newsDetailWeb;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressframe;

  private NewsDetailFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView bgView,
      @NonNull WebView newsDetailWeb, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressframe) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.newsDetailWeb = newsDetailWeb;
    this.progress = progress;
    this.progressframe = progressframe;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the explicit addView below decides attachment;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.news_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in declaration order, so the exception always reports the earliest missing
    // view even when several are gone.
    missingId: {
      id = R.id.bgView;
      TextView bgView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.newsDetailWeb;
      WebView newsDetailWeb = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (newsDetailWeb == null) {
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

      // The root cast assumes the layout's top element is a FrameLayout; any other root type
      // throws ClassCastException here.
      return new NewsDetailFragmentBinding((FrameLayout) rootView, bgView, newsDetailWeb, progress,
          progressframe);
    }
    // getResourceName gives the full package:type/name form of the id, which makes the message
    // identify the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
