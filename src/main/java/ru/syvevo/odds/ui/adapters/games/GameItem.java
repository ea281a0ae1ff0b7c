/*
 * Wraps one ResultGame as a row under a TournamentItem section header. Its identity is the game id
 * captured at construction, and binding hands the game to TournamentGamesBinder to fill the shared
 * GameViewHolder.
 */
package ru.syvevo.odds.ui.adapters.games;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.ui.adapters.games.general.GameViewHolder;
import ru.syvevo.odds.ui.adapters.games.general.TournamentGamesBinder;

public class GameItem extends AbstractSectionableItem<GameViewHolder, TournamentItem> {
    
    private ResultGame game;
    private Integer id;
    /**
     * Only stored and exposed here; nothing in this class reads it while binding.
     */
    private boolean isLastGameInSeason = false;
    
    public GameItem(TournamentItem header,ResultGame game) {
        super(header);
        this.header = header;
        this.game = game;
        this.id = game.getId();
        setSelectable(false);
    }
    
    public Integer getId() {
        return id;
    }
    
    /**
     * Changing the id changes which items this one equals, since equality compares ids only.
     */
    public void setId(Integer id) {
        this.id = id;
    }
    
    
    public Integer getSportId() {
        
        return game.getTournamentSportId();
    }
    
    public Integer getTournamentId() {
        
        return game.getTournament();
    }
    
    public boolean isLastGameInSeason() { return isLastGameInSeason; }

    public void setLastGameInSeason(boolean lastGameInSeason) {
        
        isLastGameInSeason = lastGameInSeason;
        
    }
    
    
    @Override
    public boolean equals(Object o) {
        if (o instanceof GameItem) {
            GameItem inItem = (GameItem) o;
            // Compares unboxed ids, so both items need a non-null id; the same game placed under
            // two different headers still counts as one item.
            return this.getId().intValue() == inItem.getId().intValue();
        }
        return false;
    }
    
    @Override
    public GameViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        
        return new GameViewHolder(view, adapter);
    }
    
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, GameViewHolder holder, int position, List payloads) {
        
        // Binding uses only the game given at construction; the section header draws itself
        // separately.
        TournamentGamesBinder.bindGameData(holder,game);
    }
    
    @Override
    public int getLayoutRes() {
        
        return R.layout.item_game;
    }
    
    
}
