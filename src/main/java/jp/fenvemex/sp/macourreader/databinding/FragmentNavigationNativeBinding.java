/*
 * Gives typed access to the fragment_navigation_native layout, whose ConstraintLayout root must
 * contain a TextView with id texttest. The inflate overloads build the tree and pass its root to
 * bind, which looks up that one view and either returns a binding or throws naming the missing id.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNavigationNativeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView texttest;

  private FragmentNavigationNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView texttest) {
    this.rootView = rootView;
    this.texttest = texttest;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching is done separately and
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentNavigationNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigation_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationNativeBinding bind(@NonNull View rootView) {
    int id;
    // If texttest is not found, the break skips the return and the throw reports R.id.texttest by
    // its resource name.
    missingId: {
      id = R.id.texttest;
      TextView texttest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (texttest == null) {
        break missingId;
      }

      return new FragmentNavigationNativeBinding((ConstraintLayout) rootView, texttest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
