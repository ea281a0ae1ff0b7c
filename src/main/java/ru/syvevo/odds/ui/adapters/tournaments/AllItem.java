/*
 * One fixed "all" row in a Groupie list. Tapping it asks the match-center fragment of the hosting
 * MainActivity to open the full tournament list for the stored sport, passing otherList. The
 * context given to the constructor must be a MainActivity, or the cast in the click handler throws
 * ClassCastException.
 */
package ru.syvevo.odds.ui.adapters.tournaments;

import android.content.Context;
import android.view.View;

import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import java.util.ArrayList;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.data.bcm.tournaments.ResultGeographyTournaments;
import ru.syvevo.odds.ui.activity.MainActivity;

public class AllItem extends Item<AllItem.AllViewHolder> {
    private Context context;
    private Integer sportId;

    private ArrayList<ResultGeographyTournaments> otherList;

    public AllItem(Context context, Integer sportId, ArrayList<ResultGeographyTournaments> otherList) {
        this.context = context;
        this.sportId = sportId;
        this.otherList = otherList;
    }

    class AllViewHolder extends com.xwray.groupie.ViewHolder {
        AllViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) context).getMatchCenterFragment().createTournamentsAllFragment(sportId, otherList);
                }
            });
        }
    }

    @Override
    public AllViewHolder createViewHolder(View itemView) {
        return new AllViewHolder(itemView);
    }

    /**
     * Nothing is bound because the layout is static. The click handler is attached once when the
     * holder is created.
     */
    @Override
    public void bind(AllViewHolder viewHolder, int position) {

    }

    @Override
    public int getLayout() {
        return R.layout.item_groupie_all;
    }
}
