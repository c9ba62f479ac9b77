/*
 * Declares the views and string variables of a configuration row that pairs a TextView with a
 * Switch. The static inflate and bind methods build or wrap the configuration_item_switch layout
 * and return it typed as this class. The setters are abstract and implemented by the concrete
 * subclass; the getters only return the fields those setters write.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.fenvemex.sp.macourreader.R;

public abstract class ConfigurationItemSwitchBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Switch switchPush;
    @NonNull
    public final TextView textView;
    // variables
    @Nullable
    public String mRighttext;
    /**
     * Holds the last value passed to setText; it is null until the value is first set.
     */
    @Nullable
    public String mText;

    /**
     * Receives the Switch and the TextView from the subclass; the root ConstraintLayout is not
     * exposed by this class.
     */
    public ConfigurationItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Switch switchPush
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchPush = switchPush;
        this.textView = textView;
    }
    @NonNull
    public static ConfigurationItemSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null component means no custom DataBindingComponent is used.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ConfigurationItemSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
         @Nullable Object component) {
        // Inflates configuration_item_switch, attaching the result to root only when attachToRoot
        // is true, and casts it to this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.configuration_item_switch
            , root, attachToRoot, component);
    }
    @NonNull
    public static ConfigurationItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the Object-component overload, so the row is created with no parent and is
        // not attached.
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ConfigurationItemSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.configuration_item_switch
            , null, false, component);
    }
    @NonNull
    public static ConfigurationItemSwitchBinding bind(@NonNull View view) {
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static ConfigurationItemSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a configuration_item_switch layout; the lookup result is
        // cast to this type.
        return (ConfigurationItemSwitchBinding)bind(component, view, R.layout.configuration_item_switch);
    }

    /**
     * The subclass decides whether a new value marks any view for rebinding.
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
