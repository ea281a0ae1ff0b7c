/*
 * Stand-in for Groupie's ExpandableItem: an item that is the parent row of an ExpandableGroup. The
 * group hands itself over when it is created.
 */
package com.xwray.groupie;

public interface ExpandableItem {

    void setExpandableGroup(ExpandableGroup onToggleListener);
}
