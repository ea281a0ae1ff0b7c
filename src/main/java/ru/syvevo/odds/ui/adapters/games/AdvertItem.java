/*
 * Shows one advertising banner in a FlexibleAdapter list, built from a prepared bitmap and the id,
 * sport id, entity kind and title it links to. bindViewHolder draws the bitmap and records this
 * item on the holder. The holder's click listener reads that item when tapped and opens the
 * matching screen through MainActivity.
 */
package ru.syvevo.odds.ui.adapters.games;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.ui.activity.MainActivity;

public class AdvertItem extends AbstractFlexibleItem<AdvertItem.AdvertViewHolder> {
    
    private final String entity;
    private final Integer id;
    private final Integer sportId;
    private final Bitmap mBitmap;
    private final String title;
    
    public AdvertItem(Integer id, String entity, String title, Integer sportId, Bitmap bitmap) {
        this.id = id;
        this.entity = entity;
        this.sportId = sportId;
        this.title = title;
        mBitmap = bitmap;
    }
    
    @Override
    public AdvertViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        
        return new AdvertViewHolder(view,adapter);
    }
    
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, AdvertViewHolder holder, int position, List payloads) {

        // Glide loads the in-memory bitmap, crops it to fill the view and skips the fade, so a
        // recycled row shows its new picture at once.
        GlideApp.with( holder.itemView.getContext() ).asBitmap().load(mBitmap).centerCrop().dontAnimate().
                into(holder.ivPicture);
        // Holders are reused across items, so the bound item is replaced on each bind; without
        // this the listener would open the previous banner's target.
        holder.boundItem = this;
    }
    
    @Override
    public boolean equals(Object o) {
        // Identity equality: two banners with identical data stay distinct items.
        return this == o;
    }
    
    @Override
    public int getLayoutRes() {
        
        return R.layout.item_advert;
    }
    
    
    class AdvertViewHolder extends FlexibleViewHolder {
        
        ImageView ivPicture;
        AdvertItem boundItem = AdvertItem.this;
        
        AdvertViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ivPicture = view.findViewById(R.id.ivPicture);
            
            // The RecyclerView's context must be a MainActivity, or this cast throws when the
            // holder is created.
            MainActivity activity = (MainActivity) adapter.getRecyclerView().getContext();
            
            this.itemView.setOnClickListener(
                    v -> {
                        
                        AdvertItem item = boundItem;
                        // Both ids are required: for example, id 12 with a null sportId makes the
                        // tap do nothing. Entity "league" opens the season screen, "event" only
                        // logs, and other values are ignored.
                        if (item.id != null && item.sportId != null ){
    
                            //открыть соответствующий экран
                            switch (item.entity){
                                case "league":
                                    activity.getMatchCenterFragment().createSeasonFragment(item.sportId, item.id, item.title);
                                    break;
                                case "event":
                                    System.out.println("entity is ENTITY_EVENT");
                                    break;
                            }
                            
                        }
                        
                    });
            
        }
        
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
        }
        
        
    }
}
