/*
 * Abstract data-binding base for the notifications_view_item layout. It exposes its four views and
 * four String variables, which are set through setters that a subclass implements. The getters
 * return the m-prefixed fields as last stored by those setters. The static inflate and bind
 * methods go through ViewDataBinding, which chooses the concrete binding for
 * R.layout.notifications_view_item. The variant without a component passes null, and the component
 * variants are deprecated.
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
import androidx.databinding.ViewDataBinding;

import jp.fenvemex.sp.macourreader.R;

public abstract class NotificationsViewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailview;

  @NonNull
  public final TextView noteview;

  @NonNull
  public final ConstraintLayout notificationsViewItem;

  @NonNull
  public final ImageView notificationsViewItemImageview;

  @NonNull
  public final TextView titleview;

  /**
   * Backing fields for the layout variables. Subclass setters assign them, and the matching
   * getters return them, null until set.
   */
  public String mDetailtext;

  public String mNotetext;

  public String mRighttext;

  public String mText;

  public NotificationsViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView detailview, TextView noteview,
      ConstraintLayout notificationsViewItem, ImageView notificationsViewItemImageview,
      TextView titleview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailview = detailview;
    this.noteview = noteview;
    this.notificationsViewItem = notificationsViewItem;
    this.notificationsViewItemImageview = notificationsViewItemImageview;
    this.titleview = titleview;
  }

  /**
   * Implementations decide which views are refreshed; each setter is also reachable by variable id
   * through setVariable.
   */
  public abstract void setNotetext(String Notetext);

  @Nullable
  public String getNotetext() {
    return mNotetext;
  }

  public abstract void setRighttext(String Righttext);

  @Nullable
  public String getRighttext() {
    return mRighttext;
  }

  public abstract void setDetailtext(String Detailtext);

  @Nullable
  public String getDetailtext() {
    return mDetailtext;
  }

  public abstract void setText(String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static NotificationsViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static NotificationsViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the root is created detached; the caller attaches it if needed.
    return ViewDataBinding.<NotificationsViewItemBinding>inflateInternal(inflater, R.layout.notifications_view_item, null, false, component);
  }

  @NonNull
  public static NotificationsViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static NotificationsViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding with this layout id. The returned object is the concrete
    // binding for that layout, typed as this base class.
    return ViewDataBinding.<NotificationsViewItemBinding>inflateInternal(inflater, R.layout.notifications_view_item, root, attachToRoot, component);
  }

  public static NotificationsViewItemBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static NotificationsViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding that ViewDataBinding returns for this layout id being of this
    // class.
    return (NotificationsViewItemBinding)bind(component, view, R.layout.notifications_view_item);
  }
}
