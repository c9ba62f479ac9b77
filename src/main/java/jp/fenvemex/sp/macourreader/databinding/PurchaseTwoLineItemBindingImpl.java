/*
 * Implements the two-line purchase item binding with dirty bits: 0x1 detailText, 0x2 text and 0x4
 * everything. Each setter stores its value, sets its bit, notifies observers and requests a
 * rebind. executeBindings swaps the flags to zero under the lock and writes only the text views
 * whose variable bit, or the full-invalidation bit, is set. Calling setText and setDetailText
 * before one pass gives flags 0x3, and both views are updated once.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.fenvemex.sp.macourreader.BR;

public class PurchaseTwoLineItemBindingImpl extends PurchaseTwoLineItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both null because every view in this layout is found through its binding tag, with no
        // includes and no id-only views.
        sViewsWithIds = null;
    }

    /**
     * All bits set, so pending bindings are reported from the moment of construction.
     */
    private long mDirtyFlags = -1L;

    public PurchaseTwoLineItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root layout, 1 textView, 2 textViewDetail, as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PurchaseTwoLineItemBindingImpl(DataBindingComponent bindingComponent,   View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags served only to let mapBindings find these views and are cleared once the fields
        // hold them.
        this.purchaseItemLayout.setTag(null);
        this.textView.setTag(null);
        this.textViewDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both masks in executeBindings, so a full invalidation
                // rewrites both text views.
                mDirtyFlags = 0x4L;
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

    /**
     * Returns false for ids this layout does not declare; a non-String value throws
     * ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.detailText == variableId) {
            setDetailText((String) variable);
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
    public void setDetailText(@Nullable String DetailText) {
        this.mDetailText = DetailText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.detailText);
        super.requestRebind();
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
            // Taking and clearing in one locked step means a setter that runs meanwhile marks
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailText = mDetailText;
        java.lang.String text = mText;
        // 0x6 is 0x4 | 0x2: textView shows text and changes after invalidateAll or setText only.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
        // 0x5 is 0x4 | 0x1: textViewDetail shows detailText; for example, flags 0x2 alone leave it
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textViewDetail, detailText);
        }
    }
}
