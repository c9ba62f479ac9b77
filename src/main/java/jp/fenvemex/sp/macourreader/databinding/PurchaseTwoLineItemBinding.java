/*
 * Abstract data-binding base for the purchase_two_line_item layout: a ConstraintLayout with two
 * text views, fed by two String variables. Subclasses implement the setters. The getters return
 * whatever those setters stored in mText and mDetailText. The inflate and bind methods delegate to
 * ViewDataBinding with this layout id, passing a null component unless a deprecated overload
 * supplies one.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.fenvemex.sp.macourreader.R;

public abstract class PurchaseTwoLineItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout purchaseItemLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewDetail;

  /**
   * Last values given to setDetailText and setText; both stay null until their setter runs.
   */
  public String mDetailText;

  public String mText;

  public PurchaseTwoLineItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout purchaseItemLayout, TextView textView,
      TextView textViewDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.purchaseItemLayout = purchaseItemLayout;
    this.textView = textView;
    this.textViewDetail = textViewDetail;
  }

  /**
   * Also reachable through setVariable with the matching variable id.
   */
  public abstract void setDetailText(String DetailText);

  @Nullable
  public String getDetailText() {
    return mDetailText;
  }

  public abstract void setText(String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static PurchaseTwoLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PurchaseTwoLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the layout with no parent and unattached; callers attach it themselves.
    return ViewDataBinding.<PurchaseTwoLineItemBinding>inflateInternal(inflater, R.layout.purchase_two_line_item, null, false, component);
  }

  @NonNull
  public static PurchaseTwoLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static PurchaseTwoLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned instance is the concrete binding for this layout id, typed as this base class.
    return ViewDataBinding.<PurchaseTwoLineItemBinding>inflateInternal(inflater, R.layout.purchase_two_line_item, root, attachToRoot, component);
  }

  public static PurchaseTwoLineItemBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static PurchaseTwoLineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding returning this layout's binding class for
    // R.layout.purchase_two_line_item.
    return (PurchaseTwoLineItemBinding)bind(component, view, R.layout.purchase_two_line_item);
  }
}
