// Replacement for Groupie's GroupieViewHolder (com.xwray.groupie, not served by any registry here):
// the view holder that GroupAdapter makes for an Item.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }
}
