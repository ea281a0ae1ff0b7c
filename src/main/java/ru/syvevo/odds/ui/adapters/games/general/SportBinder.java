/*
 * Fills a sport row from a sport id: the id is stored on the holder, and the title and logo come
 * from BCMUtil lookups keyed by that id.
 */
package ru.syvevo.odds.ui.adapters.games.general;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ru.syvevo.odds.utils.BCMUtil;

public class SportBinder {
    
    
    public static void bindSportData(Context context, SportViewHolder holder, Integer sportId) {
        
        holder.sportId = sportId;
        
        String sportTitle = BCMUtil.getSportName(sportId);
        Drawable logoDrawable = BCMUtil.getSportLogo(sportId);
        
        holder.tvName.setText(sportTitle);
        
        holder.ivLogo.setImageDrawable(logoDrawable);
        
    }
}
