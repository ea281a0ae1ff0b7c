/*
 * Acts as the loading row at the end of an endless-scroll list, and its status decides visibility
 * on each bind. The adapter's endless-scroll setting and a NO_MORE_LOAD payload override the
 * stored status first. Every state except MORE_TO_LOAD then hides the row, and NO_MORE_LOAD,
 * ON_CANCEL and ON_ERROR reset the status to MORE_TO_LOAD, so the next bind shows the spinner
 * again.
 */
package ru.syvevo.odds.ui.adapters.games;

import android.animation.Animator;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.Payload;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import ru.syvevo.odds.R;

public class ProgressItem extends AbstractFlexibleItem<ProgressItem.ProgressViewHolder> {
    
    /**
     * Defines the status of the item.
     */
    public enum StatusEnum {
        
        MORE_TO_LOAD, //Idle
        DISABLE_ENDLESS, //Endless scroll is disabled
        NO_MORE_LOAD,
        ON_CANCEL,
        ON_ERROR,
    }
    
    /**
     * Starts idle, so a freshly added item displays as loading.
     */
    private StatusEnum status = StatusEnum.MORE_TO_LOAD;
    
    public StatusEnum getStatus() {
        return status;
    }
    
    public void setStatus(StatusEnum status) {
        this.status = status;
    }
    
    @Override
    public ProgressViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        
        return new ProgressViewHolder(view, adapter);
    }
    
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ProgressViewHolder holder, int position, List payloads) {
        
        holder.itemView.getContext();
        // Hidden first, so only the default branch makes the row visible.
        holder.itemView.setVisibility(View.GONE);
        // Endless scroll being off takes precedence over any payload: with endless disabled and a
        // NO_MORE_LOAD payload, the status becomes DISABLE_ENDLESS, and this method does not reset
        // it.
        if (!adapter.isEndlessScrollEnabled()) {
            status = StatusEnum.DISABLE_ENDLESS;
        } else if (payloads.contains(Payload.NO_MORE_LOAD)) {
            status = StatusEnum.NO_MORE_LOAD;
        }
        
        switch (status) {
            case NO_MORE_LOAD:
                holder.itemView.setVisibility(View.GONE);
            
                //After "No More Load" the status is reset to MORE_TO_LOAD for the next caller
                setStatus(StatusEnum.MORE_TO_LOAD);
                break;
            
            case DISABLE_ENDLESS:
                
                holder.itemView.setVisibility(View.GONE);
                break;
            
            case ON_CANCEL:
                
                holder.itemView.setVisibility(View.GONE);
                // Cancel and error are reported once; the next bind shows the loading row again
                // unless the status is set anew.
                setStatus(StatusEnum.MORE_TO_LOAD);
                break;
            
            case ON_ERROR:
                
                holder.itemView.setVisibility(View.GONE);
                setStatus(StatusEnum.MORE_TO_LOAD);
                break;
            
            default: //Display "Loading" item
                
                holder.itemView.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    @Override
    public boolean equals(Object o) {
        // Identity equality keeps this single placeholder distinct from any data row.
        return this == o;
    }
    
    @Override
    public int getLayoutRes() {
        
        return R.layout.item_loading;
    }
    
    static class ProgressViewHolder extends FlexibleViewHolder {
        
        ProgressViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
        
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Scales the row up from zero when it scrolls into view.
            AnimatorHelper.scaleAnimator(animators, itemView, 0f);
        }
    }
}
