/*
 * Holds typed references to the views of the navigation_webview_fragment layout, whose root is a
 * SwipeRefreshLayout. Both inflate overloads inflate the layout unattached, add the root to the
 * parent only when asked, then pass the root to bind. bind looks up each required child by id and
 * builds an immutable binding. If a view is absent, it throws a NullPointerException naming the
 * first missing id, so a layout that drops one of these views fails here and not at first use.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class NavigationWebviewFragmentBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView bgView;

  @NonNull
  public final SwipeRefreshLayout configWebView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressframe;

  @NonNull
  public final WebView webviewConfig;

  private NavigationWebviewFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView bgView, @NonNull SwipeRefreshLayout configWebView,
      @NonNull ProgressBar progress, @NonNull FrameLayout progressframe,
      @NonNull WebView webviewConfig) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.configWebView = configWebView;
    this.progress = progress;
    this.progressframe = progressframe;
    this.webviewConfig = webviewConfig;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply only layout params while the root stays detached. The
    // next line attaches it instead, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.navigation_webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationWebviewFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bgView;
      TextView bgView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so this cast throws ClassCastException if the
      // layout's root element becomes another type.
      SwipeRefreshLayout configWebView = (SwipeRefreshLayout) rootView;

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

      id = R.id.webviewConfig;
      WebView webviewConfig = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewConfig == null) {
        break missingId;
      }

      return new NavigationWebviewFragmentBinding((SwipeRefreshLayout) rootView, bgView,
          configWebView, progress, progressframe, webviewConfig);
    }
    // Reached only through a break, with id holding the last id tried; for example, R.id.progress
    // when bgView was found but progress was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
