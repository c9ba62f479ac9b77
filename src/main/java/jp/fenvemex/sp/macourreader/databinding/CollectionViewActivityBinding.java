/*
 * Holds the views of collection_view_activity: the root ConstraintLayout, exposed again as
 * containerCollection, and the fragment container found by id. inflate builds the hierarchy and
 * passes its root to bind, which throws if the fragment container is missing.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class CollectionViewActivityBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout containerCollection;

  public final FragmentContainerView navCollectionFragment;

  private CollectionViewActivityBinding(ConstraintLayout rootView,
      ConstraintLayout containerCollection, FragmentContainerView navCollectionFragment) {
    this.rootView = rootView;
    this.containerCollection = containerCollection;
    this.navCollectionFragment = navCollectionFragment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CollectionViewActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the view by hand when attachToParent is true; parent must be
   * non-null in that case.
   */
  public static CollectionViewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectionViewActivityBinding bind(View rootView) {
    int id;
    missingId: {
      // The same object as the root, cast here so that a root which is not a ConstraintLayout
      // fails before any lookup.
      ConstraintLayout containerCollection = (ConstraintLayout) rootView;

      id = R.id.nav_collection_fragment;
      // Searches the root's descendants for nav_collection_fragment; a null result jumps to the
      // error path with id still set.
      FragmentContainerView navCollectionFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navCollectionFragment == null) {
        break missingId;
      }

      return new CollectionViewActivityBinding((ConstraintLayout) rootView, containerCollection,
          navCollectionFragment);
    }
    // Throws NullPointerException whose message contains the resource name of
    // nav_collection_fragment, the only lookup that can fail here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
