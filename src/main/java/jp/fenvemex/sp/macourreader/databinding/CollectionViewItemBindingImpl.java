/*
 * Implements the collection item binding with one word of dirty bits. Each bindable setter stores
 * its value, ORs in its own bit, notifies listeners and requests a rebind. executeBindings later
 * copies and clears the bits under the lock and writes only the changed strings into their text
 * views. invalidateAll sets the catch-all bit, so the first pass writes every bound view.
 */
package jp.fenvemex.sp.macourreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.fenvemex.sp.macourreader.BR;
import jp.fenvemex.sp.macourreader.R;

public class CollectionViewItemBindingImpl extends CollectionViewItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Guarded by synchronized(this); any nonzero value means a rebind is pending.
   */
  private long mDirtyFlags = -1L;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the image view is located by id; 4 is its slot in the bindings array passed to the
    // constructor below.
    sViewsWithIds.put(R.id.collection_list_item_imageview, 4);
  }

  public CollectionViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a five-slot array, which the private constructor unpacks as slot 0 for the
    // root layout, 1 for titleview, 2 for detailview, 3 for noteview and 4 for the image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CollectionViewItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tags on the mapped views, then attaches this binding to the root and forces an
    // initial full bind.
    this.clcollectionViewItem.setTag(null);
    this.detailview.setTag(null);
    this.noteview.setTag(null);
    this.titleview.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of ORing, replacing every pending bit with the all-views bit 0x10,
        // which each mask in executeBindings includes.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Matches BR ids to typed setters; an id this layout does not declare returns false, and a
    // value that is not a String throws ClassCastException.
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
      // Example: after only setNotetext the flags are 0x1, so in executeBindings the 0x11 check
      // matches and noteview updates, while the 0x14 and 0x18 checks skip the other views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.notetext);
    super.requestRebind();
  }
  @Override
  public void setRighttext(@Nullable String Righttext) {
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
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags inside the lock means a setter that runs during the view
      // updates leaves its bit for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String notetext = mNotetext;
    java.lang.String detailtext = mDetailtext;
    java.lang.String text = mText;

    // Each mask is one property's bit plus 0x10, so a view updates when its own property changed
    // or when invalidateAll has run.
    if ((dirtyFlags & 0x14L) != 0) {
        // read this.detailview.setText(detailtext)
        TextViewBindingAdapter.setText(this.detailview, detailtext);
    }
    if ((dirtyFlags & 0x11L) != 0) {
        // read this.noteview.setText(notetext)
        TextViewBindingAdapter.setText(this.noteview, notetext);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // read this.titleview.setText(text)
        TextViewBindingAdapter.setText(this.titleview, text);
    }
  }
  /* flag mapping
      flag 0 (0x1L): notetext
      flag 2 (0x4L): detailtext
      flag 3 (0x8L): text
      flag 4 (0x10L): all (set by invalidateAll)
    flag mapping end*/
}
