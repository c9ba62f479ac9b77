/*
 * Declares the data-bound shape of configuration_item_header: one nullable text property, three
 * views, and an abstract setText for the implementing class. Static inflate and bind go through
 * ViewDataBinding with this layout id, so the resulting object is whatever the mapper builds for a
 * view tagged "layout/configuration_item_header_0".
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.fenvemex.sp.macourreader.R;

public abstract class ConfigurationItemHeaderBinding extends ViewDataBinding {
  /**
   * Returned unchanged by getText.
   */
  @Bindable
  public String mText;

  public final ConstraintLayout headerCL;

  public final TextView headerTextView;

  public final TextView paddingLabel;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then keeps the
   * three views for direct access.
   */
  public ConfigurationItemHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout headerCL, TextView headerTextView,
      TextView paddingLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerCL = headerCL;
    this.headerTextView = headerTextView;
    this.paddingLabel = paddingLabel;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static ConfigurationItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // As in the item binding, the null here selects the (inflater, Object component) overload, so
    // the layout is inflated with no parent and no component.
    return inflate(inflater, null);
  }

  @NonNull
  public static ConfigurationItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ConfigurationItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates configuration_item_header with root as the inflation parent and lets
    // ViewDataBinding produce the binding object.
    return ViewDataBinding.<ConfigurationItemHeaderBinding>inflateInternal(inflater, R.layout.configuration_item_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ConfigurationItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConfigurationItemHeaderBinding>inflateInternal(inflater, R.layout.configuration_item_header, null, false, component);
  }

  public static ConfigurationItemHeaderBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ConfigurationItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning a ConfigurationItemHeaderBinding for this layout id;
    // a view without the matching tag makes the mapper throw instead.
    return (ConfigurationItemHeaderBinding)bind(component, view, R.layout.configuration_item_header);
  }
}
