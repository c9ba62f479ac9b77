/*
 * Holds five nullable strings (note, status, price, description and name) and copies each into its
 * own TextView in a purchase item layout, redrawing only what changed. Each setter stores its
 * value, sets one bit in mDirtyFlags under the object lock, notifies property listeners and asks
 * for a rebind. executeBindings later takes and clears those bits and pushes only the flagged
 * values. invalidateAll sets a sixth bit that every view's mask includes, which forces a full
 * refresh.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import jp.fenvemex.sp.macourreader.BR;

public class PurchaseViewItemBindingImpl extends PurchaseViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PurchaseViewItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects six views from the inflated tree into an array, with no included
        // layouts or id-only views because both static tables are null. Index 0 is the root
        // ConstraintLayout, and the rest are handed to the superclass in the order it expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PurchaseViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields to watch. None are watched, so onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.purchaseViewItem.setTag(null);
        this.purchasedescription.setTag(null);
        this.purchasename.setTag(null);
        this.purchasenote.setTag(null);
        this.purchaseprice.setTag(null);
        this.purchasestatus.setTag(null);
        setRootTag(root);
        // Marks every view stale, so the first executeBindings fills all five TextViews even while
        // every variable is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone is enough because every mask in
                // executeBindings includes it, and it also replaces the all-ones starting value of
                // the field.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter or from invalidateAll, means the views lag behind
            // the stored values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, so a caller can tell the variable does not belong to this
        // layout. A known id given a non-String value fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.notetext == variableId) {
            setNotetext((String) variable);
        }
        else if (BR.pStatus == variableId) {
            setPStatus((String) variable);
        }
        else if (BR.pPrice == variableId) {
            setPPrice((String) variable);
        }
        else if (BR.pDescription == variableId) {
            setPDescription((String) variable);
        }
        else if (BR.pName == variableId) {
            setPName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotetext(@Nullable String Notetext) {
        // The value is stored before bit 0x1 is set under the lock, so an executeBindings that
        // sees the bit also reads this text. The other four setters follow the same pattern with
        // their own bit.
        this.mNotetext = Notetext;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.notetext);
        super.requestRebind();
    }
    @Override
    public void setPStatus(@Nullable String pStatus) {
        this.mPStatus = pStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pStatus);
        super.requestRebind();
    }
    @Override
    public void setPPrice(@Nullable String pPrice) {
        this.mPPrice = pPrice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pPrice);
        super.requestRebind();
    }
    @Override
    public void setPDescription(@Nullable String pDescription) {
        this.mPDescription = pDescription;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pDescription);
        super.requestRebind();
    }
    @Override
    public void setPName(@Nullable String pName) {
        this.mPName = pName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.pName);
        super.requestRebind();
    }

    /**
     * Always false, since no observable fields are registered. The strings reach the views only
     * through the setters.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notetext = mNotetext;
        java.lang.String pStatus = mPStatus;
        java.lang.String pPrice = mPPrice;
        java.lang.String pDescription = mPDescription;
        java.lang.String pName = mPName;

        // Each mask pairs one variable's bit with 0x20. For example, after only setPPrice,
        // dirtyFlags is 0x4: 0x24 matches, so the price view updates, while 0x28 & 0x4 is 0 and
        // the description view is left alone.
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.purchasedescription, pDescription);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.purchasename, pName);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.purchasenote, notetext);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.purchaseprice, pPrice);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.purchasestatus, pStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notetext
        flag 1 (0x2L): pStatus
        flag 2 (0x4L): pPrice
        flag 3 (0x8L): pDescription
        flag 4 (0x10L): pName
        flag 5 (0x20L): null
    flag mapping end*/
}
