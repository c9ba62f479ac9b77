/*
 * Declares the views and the two string variables of a configuration list row: a ConstraintLayout
 * containing a left and a right TextView. The static inflate and bind methods build the layout, or
 * wrap an existing view, and return it typed as this class. The setters are abstract, so the
 * concrete subclass decides how a new value reaches the views, while the getters only return the
 * fields that those setters store.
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

public abstract class ConfigurationItemListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout configListItemLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textViewRight;
    // variables
    @Nullable
    public String mRighttext;
    @Nullable
    public String mText;

    /**
     * The three views come from the concrete subclass in bindings-array order; _localFieldCount is
     * passed through to ViewDataBinding unchanged.
     */
    public ConfigurationItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout configListItemLayout
        , TextView textView
        , TextView textViewRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.configListItemLayout = configListItemLayout;
        this.textView = textView;
        this.textViewRight = textViewRight;
    }
    @NonNull
    public static ConfigurationItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses a null component, meaning no custom DataBindingComponent.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ConfigurationItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
         @Nullable Object component) {
        // Inflates configuration_item_list; when attachToRoot is true the row is added to root,
        // and the result is cast to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.configuration_item_list
            , root, attachToRoot, component);
    }
    @NonNull
    public static ConfigurationItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // The null resolves to the Object-component overload, so the row is inflated without a
        // parent and left unattached.
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ConfigurationItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.configuration_item_list
            , null, false, component);
    }
    @NonNull
    public static ConfigurationItemListBinding bind(@NonNull View view) {
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static ConfigurationItemListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a configuration_item_list layout; the result of the lookup
        // is cast to this type.
        return (ConfigurationItemListBinding)bind(component, view, R.layout.configuration_item_list);
    }

    /**
     * Implemented by the subclass, which stores the value and marks the right-hand text for
     * rebinding.
     */
    public abstract void setRighttext(@Nullable String Righttext);
    @Nullable
    public String getRighttext() {
        return mRighttext;
    }

    public abstract void setText(@Nullable String Text);
    @Nullable
    public String getText() {
        return mText;
    }
}
