// Replacement for Groupie's GroupAdapter (com.xwray.groupie, not served by any registry here): a
// RecyclerView adapter over a flat list of Items. Each item's layout id is its view type; the item
// makes its view holder, binds it, and reports taps to the click listener when it is clickable.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Item> items = new ArrayList<>();
    @Nullable
    private OnItemClickListener onItemClickListener;

    public void add(@NonNull Item item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Replaces all items with the given ones. */
    public void update(@NonNull Collection<? extends Item> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** The item's position, or -1 when it is not in the adapter. */
    public int getAdapterPosition(@NonNull Item item) {
        return items.indexOf(item);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        for (Item item : items) {
            if (item.getLayout() == layoutId) {
                return (VH) item.createViewHolder(itemView);
            }
        }
        throw new IllegalStateException("No item has the layout " + layoutId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = items.get(position);
        if (item.isClickable() && onItemClickListener != null) {
            OnItemClickListener listener = onItemClickListener;
            holder.itemView.setOnClickListener(view -> listener.onItemClick(item, view));
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
        item.bind(holder, position);
    }
}
