/*
 * Holds and displays the header text of one configuration item, writing it into headerTextView
 * through a dirty-flag scheme. setText or setVariable stores the string, sets bit 0x1, notifies
 * observers and asks for a rebind; invalidateAll sets bit 0x2 instead. executeBindings later takes
 * the flags under the lock, clears them and copies the text to the view when either bit is set.
 * All access to mDirtyFlags is synchronized on the binding itself.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.fenvemex.sp.macourreader.BR;
import jp.fenvemex.sp.macourreader.R;

public class ConfigurationItemHeaderBindingImpl extends ConfigurationItemHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // paddingLabel has no bound expression, so it is found by its id and placed at index 2 of
        // the bindings array.
        sViewsWithIds.put(R.id.paddingLabel, 2);
    }

    /**
     * Starts as -1, with every bit set, so the binding reports pending work from the moment it is
     * built.
     */
    private long mDirtyFlags = -1;

    public ConfigurationItemHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the array mapBindings fills: index 0 is the root ConstraintLayout,
        // 1 the header TextView and 2 paddingLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConfigurationItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the marker tags that were used to find the bound views once those views are in
        // the array.
        this.headerCL.setTag(null);
        this.headerTextView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write the text even if setText is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2 is flag 1 (0x2), the invalidate-all bit, which executeBindings tests with mask
                // 0x3 just as it tests the text bit.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.text == variableId) {
            // A non-String value for BR.text throws ClassCastException here; any other id returns
            // false and leaves the binding unchanged.
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter that runs while the views
            // are updated sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Effective view variables
        java.lang.String text = this.mText;
        // Mask 0x3 covers text (0x1) and invalidate-all (0x2); for example, after setText the
        // flags are 0x1, 0x1 & 0x3 = 1, and the view is updated.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.headerTextView, text);
        }
    }
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
    flag mapping end*/
}
