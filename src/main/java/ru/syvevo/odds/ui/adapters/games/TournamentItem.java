/*
 * Section header for the games of one tournament, built from any ResultGame of that tournament.
 * The tournament id read from that game becomes the header's identity, and binding passes the game
 * to TournamentGamesBinder to draw the tournament row.
 */
package ru.syvevo.odds.ui.adapters.games;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.ui.adapters.games.general.TournamentGamesBinder;
import ru.syvevo.odds.ui.adapters.games.general.TournamentViewHolder;

public class TournamentItem extends AbstractHeaderItem<TournamentViewHolder> {
    
    private ResultGame tournament;
    private Integer id;
    
    
    public TournamentItem(ResultGame tournament) {
        
        this.tournament = tournament;
        // Two headers made from different games of the same tournament share this id and so
        // compare equal.
        this.id = tournament.getTournament();
        
    }
    
    @Override
    public boolean equals(Object o) {
        
        if (o instanceof TournamentItem) {
            TournamentItem inItem = (TournamentItem) o;
            // Unboxes both ids, so neither may be null.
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
    
    public Integer getSportId() {
        
        // Read from the source game on each call, not cached like the id.
        return tournament.getTournamentSportId();
        
    }
    
    @Override
    public TournamentViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        
        return new TournamentViewHolder(view, adapter);
    }
    
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, TournamentViewHolder holder, int position, List payloads) {
        
        TournamentGamesBinder.bindTournamentData(holder, tournament);
    }
    
    @Override
    public int getLayoutRes() {
        
        return R.layout.item_tournament;
    }
    
}
