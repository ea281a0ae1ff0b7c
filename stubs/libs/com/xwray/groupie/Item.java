/*
 * Stand-in for Groupie's Item: one row of a GroupAdapter. The row is inflated from getLayout(),
 * which also serves as the RecyclerView view type, gets its holder from createViewHolder and is
 * filled by bind.
 */
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends ViewHolder> implements Group {

    public abstract int getLayout();

    public abstract VH createViewHolder(View itemView);

    public abstract void bind(VH viewHolder, int position);

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }

    @Override
    public void setAdapter(GroupAdapter adapter) {
        // A single row never changes its row count, so it has nothing to report.
    }
}
