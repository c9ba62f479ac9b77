/*
 * Binds a configuration switch row, in which only the text variable reaches a view. setText stores
 * the string, sets dirty bit 0x2, notifies observers and requests a rebind; executeBindings takes
 * and clears the flags under the lock and writes textView when the text bit or the invalidate-all
 * bit (0x4) is set. setRighttext only stores its value, and executeBindings never reads
 * mRighttext, so it does not affect the views. The Switch is located by id and exposed, but
 * nothing here binds a value to it.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.fenvemex.sp.macourreader.BR;
import jp.fenvemex.sp.macourreader.R;

public class ConfigurationItemSwitchBindingImpl extends ConfigurationItemSwitchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The Switch is found by its id and placed at index 2; the root and textView come from
        // their binding tags.
        sViewsWithIds.put(R.id.switchPush, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1;

    public ConfigurationItemSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 entries: index 0 is the root ConstraintLayout, 1 the TextView and 2 the Switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConfigurationItemSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Note the order: the base class takes the Switch first, which is bindings[2], and the
        // TextView second, which is bindings[1].
        super(bindingComponent, root, 0
            , (Switch) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags used to find the bound views once they have been collected.
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is flag 2, the invalidate-all bit, which the 0x6 mask in executeBindings
                // includes.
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
        // A non-String value throws ClassCastException; an unknown id returns false.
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
        // No dirty bit is set and no rebind is requested, so a call here leaves hasPendingBindings
        // unchanged.
        this.mRighttext = Righttext;
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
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
            // Flags are taken and cleared under the lock, so a setText during the update causes
            // another pass.
            mDirtyFlags = 0;
        }
        // Effective view variables
        java.lang.String text = this.mText;
        // 0x6 covers text (0x2) and invalidate-all (0x4); bit 0x1 is never tested, so righttext
        // never reaches a view.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }
    /* flag mapping
        flag 0 (0x1L): righttext
        flag 1 (0x2L): text
        flag 2 (0x4L): null
    flag mapping end*/
}
