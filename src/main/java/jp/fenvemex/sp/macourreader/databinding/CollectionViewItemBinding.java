/*
 * Declares the data-bound shape of the collection_view_item layout: four nullable text properties,
 * the five views they can feed, and abstract setters that CollectionViewItemBindingImpl
 * implements. The static inflate and bind methods go through ViewDataBinding with this layout id,
 * which reaches DataBinderMapperImpl to build the concrete binding.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.fenvemex.sp.macourreader.R;

public abstract class CollectionViewItemBinding extends ViewDataBinding {
  /**
   * Written by the implementation's setters and returned unchanged by the getters below.
   */
  @Bindable
  public String mDetailtext;

  @Bindable
  public String mNotetext;

  @Bindable
  public String mRighttext;

  @Bindable
  public String mText;

  public final ImageView collectionListItemImageview;

  public final TextView noteview;

  public final TextView detailview;

  public final ConstraintLayout clcollectionViewItem;

  public final TextView titleview;

  /**
   * CollectionViewItemBindingImpl passes 0 for _localFieldCount; the view arguments are kept as
   * they are for direct access.
   */
  public CollectionViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clcollectionViewItem, ImageView collectionListItemImageview,
      TextView detailview, TextView noteview, TextView titleview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clcollectionViewItem = clcollectionViewItem;
    this.collectionListItemImageview = collectionListItemImageview;
    this.detailview = detailview;
    this.noteview = noteview;
    this.titleview = titleview;
  }

  /**
   * Implemented in CollectionViewItemBindingImpl, where storing the value also marks it dirty so
   * detailview updates on the next executeBindings.
   */
  public abstract void setDetailtext(@Nullable String detailtext);

  @Nullable
  public String getDetailtext() {
    return mDetailtext;
  }

  public abstract void setNotetext(@Nullable String notetext);

  @Nullable
  public String getNotetext() {
    return mNotetext;
  }

  public abstract void setRighttext(@Nullable String righttext);

  @Nullable
  public String getRighttext() {
    return mRighttext;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static CollectionViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The null argument selects the (inflater, Object component) overload, so this inflates with
    // no parent and no binding component.
    return inflate(inflater, null);
  }

  @NonNull
  public static CollectionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component, so no binding component is supplied to the binding.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static CollectionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates collection_view_item and returns its binding, attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<CollectionViewItemBinding>inflateInternal(inflater, R.layout.collection_view_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CollectionViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CollectionViewItemBinding>inflateInternal(inflater, R.layout.collection_view_item, null, false, component);
  }

  public static CollectionViewItemBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static CollectionViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's tag naming collection_view_item; the mapper throws
    // IllegalArgumentException for any other tag on this layout and RuntimeException when the tag
    // is missing.
    return (CollectionViewItemBinding)bind(component, view, R.layout.collection_view_item);
  }
}
