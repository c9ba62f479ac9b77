// Replacement for Groupie's OnItemClickListener (com.xwray.groupie, not served by any registry
// here): told of a tap on a clickable Item of a GroupAdapter.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {
    void onItemClick(@NonNull Item item, @NonNull View view);
}
