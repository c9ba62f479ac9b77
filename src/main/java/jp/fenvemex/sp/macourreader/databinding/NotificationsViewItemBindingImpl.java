/*
 * Implements the notifications item binding with a dirty-bit scheme. mDirtyFlags keeps one bit per
 * variable: 0x1 notetext, 0x4 detailtext and 0x8 text, while 0x10 means everything. setNotetext,
 * setDetailtext and setText store the value, set their bit, notify observers and request a rebind.
 * executeBindings then takes and clears the flags under the object lock and writes each changed
 * string into its TextView. For example, setText sets 0x8, and 0x8 & 0x18 is nonzero, so only
 * titleview is rewritten on the next pass.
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
import jp.fenvemex.sp.macourreader.R;

public class NotificationsViewItemBindingImpl extends NotificationsViewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view carries an id but no binding expression, so this table gives it slot 4;
        // the text views and root are found by their binding tags.
        sViewsWithIds.put(R.id.notifications_view_item_imageview, 4);
    }

    /**
     * -1 sets every bit, so bindings count as pending from construction until the first
     * executeBindings clears them.
     */
    private long mDirtyFlags = -1L;

    public NotificationsViewItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: slot 0 root, 1 titleview, 2 detailview, 3 noteview,
        // 4 image, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NotificationsViewItemBindingImpl(DataBindingComponent bindingComponent,   View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The binding tags were needed only for mapBindings to locate these views, so they are
        // cleared once the references are held.
        this.detailview.setTag(null);
        this.noteview.setTag(null);
        this.notificationsViewItem.setTag(null);
        this.titleview.setTag(null);
        setRootTag(root);
        // Forces an initial full pass, so the text views get the current variable values even if
        // no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of each mask in executeBindings, so after this all three text views
                // are rewritten regardless of which variables changed.
                mDirtyFlags = 0x10L;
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
        if (BR.notetext == variableId) {
            setNotetext((String) variable);
        }
        else if (BR.righttext == variableId) {
            setRighttext((String) variable);
        }
        else if (BR.detailtext == variableId) {
            setDetailtext((String) variable);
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
    public void setNotetext(@Nullable String Notetext) {
        this.mNotetext = Notetext;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.notetext);
        super.requestRebind();
    }
    @Override
    public void setRighttext(@Nullable String Righttext) {
        // Only stores the value: no dirty bit, notification or rebind follow, and executeBindings
        // never reads it.
        this.mRighttext = Righttext;
    }
    @Override
    public void setDetailtext(@Nullable String Detailtext) {
        this.mDetailtext = Detailtext;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.detailtext);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no observable fields, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means a setter that runs during this
            // pass sets its bit in the fresh flags and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notetext = mNotetext;
        java.lang.String detailtext = mDetailtext;
        java.lang.String text = mText;
        // 0x14 is 0x10 | 0x4, so detailview is updated after invalidateAll or setDetailtext; for
        // example, flags 0x1 alone skip it.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.detailview, detailtext);
        }
        // 0x11 covers a full invalidation or a notetext change.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.noteview, notetext);
        }
        // 0x18 covers a full invalidation or a text change; text drives titleview.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.titleview, text);
        }
    }
}
