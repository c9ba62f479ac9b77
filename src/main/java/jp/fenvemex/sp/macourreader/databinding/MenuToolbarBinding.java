/*
 * Binds the menu_toolbar layout, a ConstraintLayout root with one Toolbar under id myToolbar. The
 * inflate overloads build the tree and call bind, which either returns a binding holding both
 * views or throws naming the missing id.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class MenuToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar myToolbar;

  private MenuToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar myToolbar) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so LayoutInflater returns the layout root rather than parent. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static MenuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A missing myToolbar breaks out with id still R.id.myToolbar, so the exception message names
    // that view.
    missingId: {
      id = R.id.myToolbar;
      Toolbar myToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      return new MenuToolbarBinding((ConstraintLayout) rootView, myToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
