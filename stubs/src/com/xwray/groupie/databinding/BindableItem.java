// Replacement for Groupie's data-binding BindableItem (com.xwray.groupie.databinding, not served by
// any registry here): an Item whose view holder holds the data binding made from its layout
// (through DataBindingUtil and the app's mapper), bound by the subclass.
package com.xwray.groupie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xwray.groupie.Item;

public abstract class BindableItem<T extends ViewDataBinding> extends Item<GroupieViewHolder<T>> {
    @NonNull
    @Override
    public GroupieViewHolder<T> createViewHolder(@NonNull View itemView) {
        T binding = DataBindingUtil.bind(itemView);
        return new GroupieViewHolder<>(binding);
    }

    @Override
    public void bind(@NonNull GroupieViewHolder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
        viewHolder.binding.executePendingBindings();
    }

    public abstract void bind(@NonNull T viewBinding, int position);
}
