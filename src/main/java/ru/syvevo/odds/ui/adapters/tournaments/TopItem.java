/*
 * A fixed header row in a Groupie list that uses the item_groupie_top layout. It holds no data, so
 * bind does nothing.
 */
package ru.syvevo.odds.ui.adapters.tournaments;

import android.view.View;

import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import ru.syvevo.odds.R;

public class TopItem extends Item<TopItem.TopViewHolder> {

    static class TopViewHolder extends com.xwray.groupie.ViewHolder {
        public TopViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public TopViewHolder createViewHolder(View itemView) {
        return new TopViewHolder(itemView);
    }

    @Override
    public void bind(TopViewHolder viewHolder, int position) {

    }

    @Override
    public int getLayout() {
        return R.layout.item_groupie_top;
    }
}
