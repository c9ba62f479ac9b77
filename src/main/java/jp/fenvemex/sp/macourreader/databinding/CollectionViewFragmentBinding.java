/*
 * Binds the collection_view_fragment layout: bind looks up the background text view, the recycler
 * view, the progress bar and its frame in that order, and the root itself doubles as
 * collectionView. A missing child stops the lookups and raises a NullPointerException naming it,
 * so a binding object exists only when all four views are present.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import jp.fenvemex.sp.macourreader.R;

import androidx.viewbinding.ViewBindings;

public final class CollectionViewFragmentBinding {
  private final ConstraintLayout rootView;

  public final TextView bgView;

  public final RecyclerView collectionRecyclerView;

  public final ConstraintLayout collectionView;

  public final ProgressBar progress;

  public final FrameLayout progressframe;

  private CollectionViewFragmentBinding(ConstraintLayout rootView, TextView bgView,
      RecyclerView collectionRecyclerView, ConstraintLayout collectionView, ProgressBar progress,
      FrameLayout progressframe) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.collectionRecyclerView = collectionRecyclerView;
    this.collectionView = collectionView;
    this.progress = progress;
    this.progressframe = progressframe;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CollectionViewFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation unless attachToParent is true; the
   * view is then added to it, and parent must be non-null.
   */
  public static CollectionViewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectionViewFragmentBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so at the break it holds the first id not found; if
    // both bgView and progress are absent, only bgView is reported.
    missingId: {
      id = R.id.bgView;
      TextView bgView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.collection_recycler_view;
      RecyclerView collectionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (collectionRecyclerView == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is cast, so collectionView and getRoot() return the
      // same view.
      ConstraintLayout collectionView = (ConstraintLayout) rootView;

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

      // The root is passed twice, once as rootView and once as collectionView.
      return new CollectionViewFragmentBinding((ConstraintLayout) rootView, bgView,
          collectionRecyclerView, collectionView, progress, progressframe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
