/*
 * Abstract data-binding base for the purchase_view_item layout. It holds a ConstraintLayout and
 * five text views, along with five String variables for the name, description, price, status and a
 * note. Each variable has a getter that returns its m-prefixed field, and a setter left to a
 * subclass that is expected to assign that field and refresh the views. The static inflate and
 * bind methods route through ViewDataBinding with R.layout.purchase_view_item. They pass a null
 * binding component unless one of the deprecated overloads supplies one.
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

public abstract class PurchaseViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout purchaseViewItem;

  @NonNull
  public final TextView purchasedescription;

  @NonNull
  public final TextView purchasename;

  @NonNull
  public final TextView purchasenote;

  @NonNull
  public final TextView purchaseprice;

  @NonNull
  public final TextView purchasestatus;

  /**
   * Backing fields for the five layout variables; each is null until its setter stores a value.
   */
  public String mNotetext;

  public String mPDescription;

  public String mPName;

  public String mPPrice;

  public String mPStatus;

  public PurchaseViewItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout purchaseViewItem, TextView purchasedescription,
      TextView purchasename, TextView purchasenote, TextView purchaseprice,
      TextView purchasestatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.purchaseViewItem = purchaseViewItem;
    this.purchasedescription = purchasedescription;
    this.purchasename = purchasename;
    this.purchasenote = purchasenote;
    this.purchaseprice = purchaseprice;
    this.purchasestatus = purchasestatus;
  }

  /**
   * Implementations also receive these values through setVariable when the caller uses variable
   * ids.
   */
  public abstract void setNotetext(String Notetext);

  @Nullable
  public String getNotetext() {
    return mNotetext;
  }

  public abstract void setPDescription(String PDescription);

  @Nullable
  public String getPDescription() {
    return mPDescription;
  }

  public abstract void setPName(String PName);

  @Nullable
  public String getPName() {
    return mPName;
  }

  public abstract void setPPrice(String PPrice);

  @Nullable
  public String getPPrice() {
    return mPPrice;
  }

  public abstract void setPStatus(String PStatus);

  @Nullable
  public String getPStatus() {
    return mPStatus;
  }

  @NonNull
  public static PurchaseViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PurchaseViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving attachment to the caller.
    return ViewDataBinding.<PurchaseViewItemBinding>inflateInternal(inflater, R.layout.purchase_view_item, null, false, component);
  }

  @NonNull
  public static PurchaseViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static PurchaseViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding picks the concrete binding for this layout id; attachToRoot is passed
    // through unchanged.
    return ViewDataBinding.<PurchaseViewItemBinding>inflateInternal(inflater, R.layout.purchase_view_item, root, attachToRoot, component);
  }

  public static PurchaseViewItemBinding bind(@NonNull View view) {
    // Same as the deprecated overload with a null component.
    return bind(view, null);
  }

  @Deprecated
  public static PurchaseViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on ViewDataBinding returning this layout's binding class for the given
    // view.
    return (PurchaseViewItemBinding)bind(component, view, R.layout.purchase_view_item);
  }
}
