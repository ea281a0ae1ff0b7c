/*
 * Stand-in for Groupie's ViewHolder: a RecyclerView holder that knows the Item last bound to it.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Item item;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public Item getItem() {
        return item;
    }

    void setItem(Item item) {
        this.item = item;
    }
}
