/*
 * Combines a tournament header and one game row in a single plain RecyclerView holder. It finds
 * the two included layouts in the item view and wraps each in the standalone constructor of its
 * own holder. The second constructor also sets the tournament holder's favorites listener.
 */
package ru.syvevo.odds.ui.adapters.games.general;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.syvevo.odds.R;

public class TournamentGameViewHolder extends RecyclerView.ViewHolder {

    public TournamentViewHolder tournament;
    public GameViewHolder game;

    public TournamentGameViewHolder(View view) {
        super(view);
        View tournament_include = view.findViewById(R.id.include_tournament);
        tournament = new TournamentViewHolder(tournament_include);

        View game_include = view.findViewById(R.id.include_game);
        game = new GameViewHolder(game_include);
    }

    public TournamentGameViewHolder(View view, TournamentViewHolder.OnClickFavoritesListener onClickFavoritesListener) {
        this(view);
        tournament.setClickFavoritesListener(onClickFavoritesListener);
    }
}
