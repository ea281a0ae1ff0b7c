/*
 * Stand-in for Groupie's GroupAdapter: a RecyclerView adapter whose rows are the rows of its groups
 * laid end to end. Each row's view is inflated from its item's getLayout(), its holder made by the
 * item's createViewHolder and filled by the item's bind.
 */
package com.xwray.groupie;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<Group> groups = new ArrayList<>();
    /**
     * The item last asked about for each view type (its layout), so that onCreateViewHolder can let
     * an item of that layout make the holder.
     */
    private final SparseArray<Item> itemsByLayout = new SparseArray<>();

    public void addAll(Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            group.setAdapter(this);
            groups.add(group);
            count += group.getItemCount();
        }
        notifyItemRangeInserted(start, count);
    }

    public Item getItem(int position) {
        int groupPosition = position;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (groupPosition < count) {
                return group.getItem(groupPosition);
            }
            groupPosition -= count;
        }
        throw new IndexOutOfBoundsException("No row " + position + " of " + getItemCount());
    }

    /**
     * The row of item, or -1 when it is not shown (for example inside a collapsed group).
     */
    int getAdapterPosition(Item item) {
        int position = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            for (int i = 0; i < count; i++) {
                if (group.getItem(i) == item) {
                    return position + i;
                }
            }
            position += count;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        itemsByLayout.put(item.getLayout(), item);
        return item.getLayout();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return itemsByLayout.get(viewType).createViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = getItem(position);
        holder.setItem(item);
        item.bind(holder, position);
    }
}
