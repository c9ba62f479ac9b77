/*
 * Holds direct references to the views of the fragment_home layout, so callers reach them through
 * fields instead of repeated id lookups. Either inflate overload builds the view tree from the
 * layout resource and hands its root to bind. bind resolves each required child by id, casts it to
 * its declared widget type and passes them all to the private constructor. The root must be a
 * DrawerLayout, and it is exposed both through getRoot and through the drawerLayout field. If any
 * required view is absent, bind throws before an instance exists, so a returned binding never has
 * a null field.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; it is the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView bgView;

  /**
   * Not looked up by id: bind casts the root itself, so this field and rootView always refer to
   * one object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final HorizontalScrollView headerScrollView;

  @NonNull
  public final Toolbar headerToolbar;

  @NonNull
  public final LinearLayout homeMainLinear;

  @NonNull
  public final ImageView imageHeaderTitle;

  @NonNull
  public final ConstraintLayout linearLayout;

  /**
   * Each of the seven menu buttons is looked up by its own id under the root rather than fetched
   * through menuRadioGroup, so every one must exist in the tree for bind to succeed.
   */
  @NonNull
  public final RadioButton menuRadio1;

  @NonNull
  public final RadioButton menuRadio2;

  @NonNull
  public final RadioButton menuRadio3;

  @NonNull
  public final RadioButton menuRadio4;

  @NonNull
  public final RadioButton menuRadio5;

  @NonNull
  public final RadioButton menuRadio6;

  @NonNull
  public final RadioButton menuRadio7;

  @NonNull
  public final RadioGroup menuRadioGroup;

  @NonNull
  public final NavigationView navigationDrawer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressframe;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageButton toolbarLogin;

  @NonNull
  public final ImageButton toolbarMenu;

  @NonNull
  public final WebView webview;

  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull TextView bgView,
      @NonNull DrawerLayout drawerLayout, @NonNull HorizontalScrollView headerScrollView,
      @NonNull Toolbar headerToolbar, @NonNull LinearLayout homeMainLinear,
      @NonNull ImageView imageHeaderTitle, @NonNull ConstraintLayout linearLayout,
      @NonNull RadioButton menuRadio1, @NonNull RadioButton menuRadio2,
      @NonNull RadioButton menuRadio3, @NonNull RadioButton menuRadio4,
      @NonNull RadioButton menuRadio5, @NonNull RadioButton menuRadio6,
      @NonNull RadioButton menuRadio7, @NonNull RadioGroup menuRadioGroup,
      @NonNull NavigationView navigationDrawer, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressframe, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ImageButton toolbarLogin, @NonNull ImageButton toolbarMenu, @NonNull WebView webview) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.drawerLayout = drawerLayout;
    this.headerScrollView = headerScrollView;
    this.headerToolbar = headerToolbar;
    this.homeMainLinear = homeMainLinear;
    this.imageHeaderTitle = imageHeaderTitle;
    this.linearLayout = linearLayout;
    this.menuRadio1 = menuRadio1;
    this.menuRadio2 = menuRadio2;
    this.menuRadio3 = menuRadio3;
    this.menuRadio4 = menuRadio4;
    this.menuRadio5 = menuRadio5;
    this.menuRadio6 = menuRadio6;
    this.menuRadio7 = menuRadio7;
    this.menuRadioGroup = menuRadioGroup;
    this.navigationDrawer = navigationDrawer;
    this.progress = progress;
    this.progressframe = progressframe;
    this.refreshLayout = refreshLayout;
    this.toolbarLogin = toolbarLogin;
    this.toolbarMenu = toolbarMenu;
    this.webview = webview;
  }

  /**
   * Returns the same DrawerLayout that bind was given, so callers that need the whole tree use
   * this rather than a child field.
   */
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout is inflated without parent layout params and left detached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent but with attachToRoot false, so LayoutInflater returns the layout's
   * own root, with layout params taken from parent, rather than returning parent itself. Attaching
   * is then done by hand. With attachToParent true, parent must not be null, because addView is
   * called on it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups; a missing view makes it throw, so this overload returns only when
    // every view is present.
    return bind(root);
  }

  /**
   * Each found view is cast to the type its field declares. A view with the right id but another
   * type therefore throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Labeled block: any failed lookup breaks out past the return and falls through to the throw
    // below, with id still holding the id that just failed. For example, if bgView and
    // headerScrollView are found but header_toolbar is not, id is R.id.header_toolbar when the
    // break runs, and the later lookups are never tried.
    missingId: {
      id = R.id.bgView;
      TextView bgView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // The drawer is the root view itself, so no lookup is needed; the cast fails if the layout's
      // root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.headerScrollView;
      HorizontalScrollView headerScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (headerScrollView == null) {
        break missingId;
      }

      id = R.id.header_toolbar;
      Toolbar headerToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.home_main_linear;
      LinearLayout homeMainLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeMainLinear == null) {
        break missingId;
      }

      id = R.id.imageHeaderTitle;
      ImageView imageHeaderTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.menu_radio1;
      RadioButton menuRadio1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (menuRadio1 == null) {
        break missingId;
      }

      id = R.id.menu_radio2;
      RadioButton menuRadio2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (menuRadio2 == null) {
        break missingId;
      }

      id = R.id.menu_radio3;
      RadioButton menuRadio3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (menuRadio3 == null) {
        break missingId;
      }

      id = R.id.menu_radio4;
      RadioButton menuRadio4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (menuRadio4 == null) {
        break missingId;
      }

      id = R.id.menu_radio5;
      RadioButton menuRadio5 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (menuRadio5 == null) {
        break missingId;
      }

      id = R.id.menu_radio6;
      RadioButton menuRadio6 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (menuRadio6 == null) {
        break missingId;
      }

      id = R.id.menu_radio7;
      RadioButton menuRadio7 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (menuRadio7 == null) {
        break missingId;
      }

      id = R.id.menu_radio_group;
      RadioGroup menuRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (menuRadioGroup == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      NavigationView navigationDrawer = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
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

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_login;
      ImageButton toolbarLogin = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogin == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageButton toolbarMenu = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenu == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when every one of the 21 lookups above returned a view; the root is passed
      // twice, as rootView and as drawerLayout.
      return new FragmentHomeBinding((DrawerLayout) rootView, bgView, drawerLayout,
          headerScrollView, headerToolbar, homeMainLinear, imageHeaderTitle, linearLayout,
          menuRadio1, menuRadio2, menuRadio3, menuRadio4, menuRadio5, menuRadio6, menuRadio7,
          menuRadioGroup, navigationDrawer, progress, progressframe, refreshLayout, toolbarLogin,
          toolbarMenu, webview);
    }
    // getResourceName turns the saved int id into its package:type/entry name so the message names
    // the view. id is assigned before every possible break, so it is never read unset.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a view this binding requires; no binding is returned in that
    // case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
