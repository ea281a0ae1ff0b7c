/*
 * Maps sport ids, compared against the EnBCM.SportId constants, to localized names and to tinted
 * icons, and rewrites protocol-relative URLs to https. Names and drawables are loaded through the
 * application context from ODDSApp, so no caller context is needed. The four drawable lookups
 * share loadColorizeDrawable, which loads the resource and recolors it through RBUtil. Each lookup
 * returns null for an id other than football, ice hockey, basketball or tennis, and throws on a
 * null id because equals is called on it.
 */
package ru.syvevo.odds.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.URLUtil;

import androidx.appcompat.content.res.AppCompatResources;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;

public class BCMUtil {

    public static String correctUrl(String url){
        if(url != null && !URLUtil.isValidUrl(url)) {
            return url.replaceFirst("^//", "https://");
        }
        return url;
    }

    public static String getSportName(Integer sport) {
        Context context = ODDSApp.getAppContext();
        String sportName = null;
        // Unmatched ids leave sportName null, so callers must handle null for any other sport.
        if(sport.equals(EnBCM.SportId.FOOTBALL))sportName = context.getString(R.string.text_football);
        else if(sport.equals(EnBCM.SportId.ICE_HOCKEY))sportName = context.getString(R.string.text_hockey);
        else if(sport.equals(EnBCM.SportId.BASKETBALL))sportName = context.getString(R.string.text_basketball);
        else if(sport.equals(EnBCM.SportId.TENNIS))sportName = context.getString(R.string.text_tennis);
        return sportName;
    }


    public static Drawable getSportLogo(Integer sport) {
        Drawable logo = null;
        if(sport.equals(EnBCM.SportId.FOOTBALL))logo = loadColorizeDrawable(R.drawable.ic_sport_football, android.R.color.white);
        else if(sport.equals(EnBCM.SportId.ICE_HOCKEY))logo = loadColorizeDrawable(R.drawable.ic_sport_hockey, android.R.color.white);
        else if(sport.equals(EnBCM.SportId.BASKETBALL))logo = loadColorizeDrawable(R.drawable.ic_sport_basketball, android.R.color.white);
        else if(sport.equals(EnBCM.SportId.TENNIS))logo = loadColorizeDrawable(R.drawable.ic_sport_tennis, android.R.color.white);
        return logo;
    }


    /**
     * Uses the same sport order and goal drawables as getNoGoalIcon below, which differs only by
     * tinting with colorRBGray35 instead of colorRBBlack.
     */
    public static Drawable getChangeScoreIcon(Integer sport) {
        Drawable icon = null;
        if(sport.equals(EnBCM.SportId.FOOTBALL))icon = loadColorizeDrawable(R.drawable.ic_goal_football, R.color.colorRBBlack);
        else if(sport.equals(EnBCM.SportId.ICE_HOCKEY))icon = loadColorizeDrawable(R.drawable.ic_goal_hockey, R.color.colorRBBlack);
        else if(sport.equals(EnBCM.SportId.BASKETBALL))icon = loadColorizeDrawable(R.drawable.ic_goal_basketball, R.color.colorRBBlack);
        else if(sport.equals(EnBCM.SportId.TENNIS))icon = loadColorizeDrawable(R.drawable.ic_goal_tennis, R.color.colorRBBlack);
        return icon;
    }


    public static Drawable getNoGoalIcon(Integer sport) {
        Drawable icon = null;
        if(sport.equals(EnBCM.SportId.FOOTBALL))icon = loadColorizeDrawable(R.drawable.ic_goal_football, R.color.colorRBGray35);
        else if(sport.equals(EnBCM.SportId.ICE_HOCKEY))icon = loadColorizeDrawable(R.drawable.ic_goal_hockey, R.color.colorRBGray35);
        else if(sport.equals(EnBCM.SportId.BASKETBALL))icon = loadColorizeDrawable(R.drawable.ic_goal_basketball, R.color.colorRBGray35);
        else if(sport.equals(EnBCM.SportId.TENNIS))icon = loadColorizeDrawable(R.drawable.ic_goal_tennis, R.color.colorRBGray35);
        return icon;
    }


    private static Drawable loadColorizeDrawable(int resId, int color) {
        Context context = ODDSApp.getAppContext();
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        // A color of zero or less skips tinting and returns the drawable as loaded; every caller
        // in this class passes a color resource id, not a color value.
        if(color > 0){
            drawable = RBUtil.getColorizeForDrawable(context, drawable, color);
        }
        return drawable;
    }

}
