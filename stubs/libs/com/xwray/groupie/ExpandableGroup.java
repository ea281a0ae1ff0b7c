/*
 * Stand-in for Groupie's ExpandableGroup: a parent row that shows its child groups below it while
 * expanded. It starts collapsed; onToggleExpanded tells the adapter which rows appeared or went.
 */
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup implements Group {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded = false;
    private GroupAdapter adapter;

    public ExpandableGroup(Group parent) {
        this.parent = parent;
        // A parent that is not an ExpandableItem is accepted in this stub and simply not told of
        // its group, unlike Groupie, whose constructor casts the parent to ExpandableItem and so
        // throws ClassCastException for any other Group.
        if (parent instanceof ExpandableItem) {
            ((ExpandableItem) parent).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        children.add(group);
        group.setAdapter(adapter);
        if (adapter != null && isExpanded) {
            int position = adapter.getAdapterPosition(group.getItem(0));
            if (position >= 0) {
                adapter.notifyItemRangeInserted(position, group.getItemCount());
            }
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void onToggleExpanded() {
        int oldCount = getItemCount();
        isExpanded = !isExpanded;
        int newCount = getItemCount();
        if (adapter == null) {
            return;
        }
        // A group inside a collapsed group has no rows on screen, so there is nothing to report.
        int parentPosition = adapter.getAdapterPosition(parent.getItem(0));
        if (parentPosition < 0) {
            return;
        }
        int childrenStart = parentPosition + parent.getItemCount();
        if (isExpanded) {
            adapter.notifyItemRangeInserted(childrenStart, newCount - oldCount);
        } else {
            adapter.notifyItemRangeRemoved(childrenStart, oldCount - newCount);
        }
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (isExpanded) {
            for (Group child : children) {
                count += child.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int parentCount = parent.getItemCount();
        if (position < parentCount) {
            return parent.getItem(position);
        }
        int childPosition = position - parentCount;
        if (isExpanded) {
            for (Group child : children) {
                int count = child.getItemCount();
                if (childPosition < count) {
                    return child.getItem(childPosition);
                }
                childPosition -= count;
            }
        }
        throw new IndexOutOfBoundsException("No row " + position + " in a group of " + getItemCount());
    }

    @Override
    public void setAdapter(GroupAdapter adapter) {
        this.adapter = adapter;
        parent.setAdapter(adapter);
        for (Group child : children) {
            child.setAdapter(adapter);
        }
    }
}
