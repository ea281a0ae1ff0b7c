/*
 * Stand-in for Groupie's Group: a block of rows shown by GroupAdapter. An Item is one row; an
 * ExpandableGroup is its parent's rows followed, while expanded, by its children's rows.
 */
package com.xwray.groupie;

public interface Group {

    int getItemCount();

    /**
     * The row at position, counted from the first row of this group.
     */
    Item getItem(int position);

    /**
     * Given by GroupAdapter.addAll (and passed down by ExpandableGroup), so that a group can tell
     * the adapter when its rows appear or disappear.
     */
    void setAdapter(GroupAdapter adapter);
}
