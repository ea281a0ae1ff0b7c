/*
 * Represents a sport row identified by its sport id. It keeps the Context it was given so that
 * both the SportViewHolder it creates and SportBinder receive it, and binding fills the holder
 * from the id alone.
 */
package ru.syvevo.odds.ui.adapters.games;

import android.content.Context;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.ui.adapters.games.general.SportBinder;
import ru.syvevo.odds.ui.adapters.games.general.SportViewHolder;

public class SportItem extends AbstractFlexibleItem<SportViewHolder> {
    
    /**
     * Kept for the item's lifetime and handed to every holder this item creates.
     */
    private Context context;
    private Integer id;
    
    public SportItem(Context context, Integer id) {
        
        this.context = context;
        this.id = id;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof SportItem) {
            SportItem inItem = (SportItem) o;
            // Equal when sport ids match; both ids must be non-null because they are unboxed.
            return this.getId().intValue() == inItem.getId().intValue();
        }
        return false;
    }
    
    public Integer getId() {
        
        return id;
    }
    
    public void setId(Integer id) {
        
        this.id = id;
    }
    
    @Override
    public SportViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        
        return new SportViewHolder(context, view, adapter);
    }
    
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SportViewHolder holder, int position, List payloads) {
        
        // SportBinder also stores the id on the holder during this call.
        SportBinder.bindSportData(context, holder, id);
    }
    
    @Override
    public int getLayoutRes() {
        
        return R.layout.item_sport;
    }
    
}
