/*
 * Binds the fragment_pdf_viewer layout: a FrameLayout root holding a SeekBar, a TextView, a
 * TabLayout, a ViewPager2, a Toolbar and a ConstraintLayout. The inflate overloads build the tree
 * from the layout resource and pass its root to bind. bind finds the six children by id, casts
 * each to its field type and hands them to the private constructor. Any absent child makes bind
 * throw with that child's resource name, so a partly filled binding is never returned.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPdfViewerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeekBar pageIndexBar;

  @NonNull
  public final TextView pageInfo;

  @NonNull
  public final TabLayout pdfPageTab;

  @NonNull
  public final ViewPager2 pdfViewPager;

  @NonNull
  public final Toolbar pdfViewToolbar;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Only bind calls this, once all six lookups have returned views.
   */
  private FragmentPdfViewerBinding(@NonNull FrameLayout rootView, @NonNull SeekBar pageIndexBar,
      @NonNull TextView pageInfo, @NonNull TabLayout pdfPageTab, @NonNull ViewPager2 pdfViewPager,
      @NonNull Toolbar pdfViewToolbar, @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.pageIndexBar = pageIndexBar;
    this.pageInfo = pageInfo;
    this.pdfPageTab = pdfPageTab;
    this.pdfViewPager = pdfViewPager;
    this.pdfViewToolbar = pdfViewToolbar;
    this.topContainer = topContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so parent must then be non-null; bind runs after
   * any attach.
   */
  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Six lookups run in a fixed order, and a break from any of them skips the remaining lookups
    // and the return. For example, if pdf_view_pager is missing, id holds R.id.pdf_view_pager, and
    // pdf_view_toolbar and top_container are not looked up.
    missingId: {
      id = R.id.page_index_bar;
      SeekBar pageIndexBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (pageIndexBar == null) {
        break missingId;
      }

      id = R.id.pageInfo;
      TextView pageInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.pdf_page_tab;
      TabLayout pdfPageTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (pdfPageTab == null) {
        break missingId;
      }

      id = R.id.pdf_view_pager;
      ViewPager2 pdfViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pdfViewPager == null) {
        break missingId;
      }

      id = R.id.pdf_view_toolbar;
      Toolbar pdfViewToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (pdfViewToolbar == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a layout whose root is another type fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentPdfViewerBinding((FrameLayout) rootView, pageIndexBar, pageInfo, pdfPageTab,
          pdfViewPager, pdfViewToolbar, topContainer);
    }
    // Only the first missing id is reported, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
