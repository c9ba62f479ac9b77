// Replacement for Groupie's Item (com.xwray.groupie, not served by any registry here): one row of a
// GroupAdapter, with its layout, its binding to a view holder and whether a tap on it counts.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class Item<VH extends GroupieViewHolder> {
    @LayoutRes
    public abstract int getLayout();

    public abstract void bind(@NonNull VH viewHolder, int position);

    public boolean isClickable() {
        return true;
    }

    /** Makes the view holder for a view inflated from getLayout(). */
    @SuppressWarnings("unchecked")
    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }
}
