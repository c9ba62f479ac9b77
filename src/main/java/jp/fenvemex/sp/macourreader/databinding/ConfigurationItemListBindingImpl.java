/*
 * Pushes the left and right texts of a configuration list row into its two TextViews, using one
 * dirty bit per variable and a third bit for invalidate-all. The setters store the string, set
 * their bit (text 0x2, righttext 0x1), notify observers and request a rebind. executeBindings then
 * takes and clears the flags under the lock and updates only the views whose bit, or the
 * invalidate-all bit, is set. The constructor calls invalidateAll, so both views are written on
 * the first pass.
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

public class ConfigurationItemListBindingImpl extends ConfigurationItemListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout is found through its binding tag, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 sets all bits, so hasPendingBindings is true from the moment the binding is constructed.
     */
    private long mDirtyFlags = -1;

    public ConfigurationItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 entries: index 0 is the root ConstraintLayout, 1 the left TextView and 2 the right
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConfigurationItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the tags used to locate the bound views once those views are in the array.
        this.configListItemLayout.setTag(null);
        this.textView.setTag(null);
        this.textViewRight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is flag 2 (0x4), the invalidate-all bit, which both view masks in
                // executeBindings include.
                mDirtyFlags = 4;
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
        // setVariable dispatches on the BR id; a value that is not a String throws
        // ClassCastException, and an id not in this layout returns false.
        if (BR.righttext == variableId) {
            setRighttext((String) variable);
        }
        else if (BR.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRighttext(@Nullable String Righttext) {
        this.mRighttext = Righttext;
        synchronized(this) {
            // Bit 0x1 belongs only to righttext, so this change updates textViewRight and leaves
            // textView alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.righttext);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x2 belongs to text and is tested by the 0x6 mask in executeBindings.
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means a setter that runs during the
            // update sets new bits and triggers another pass.
            mDirtyFlags = 0;
        }
        // Effective view variables
        java.lang.String righttext = this.mRighttext;
        java.lang.String text = this.mText;
        // 0x6 covers text (0x2) and invalidate-all (0x4); for example, after setRighttext alone
        // the flags are 0x1, 0x1 & 0x6 = 0, and textView is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
        // 0x5 covers righttext (0x1) and invalidate-all (0x4); after setText alone the flags are
        // 0x2, 0x2 & 0x5 = 0, and textViewRight is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textViewRight, righttext);
        }
    }
    /* flag mapping
        flag 0 (0x1L): righttext
        flag 1 (0x2L): text
        flag 2 (0x4L): null
    flag mapping end*/
}
