/*
 * Holds the views of a tournament header row and handles its two taps. Tapping the season area
 * opens that tournament's season screen through the hosting activity's match center fragment.
 * Tapping the star flips the stored favorite state, recolors the icon and posts sticky events,
 * then notifies an optional listener. Both handlers read the tournament field, which the binder
 * sets, so a row must be bound before it is tapped.
 */
package ru.syvevo.odds.ui.adapters.games.general;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.objectbox.dao.TournamentIdDAO;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesGamesEvent;
import ru.syvevo.odds.share.eventbus.FlexibleItemEvent;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.utils.RBUtil;

public class TournamentViewHolder extends FlexibleViewHolder {

    // UI
    public TextView tvNameSeason;
    public ImageView ivLogoSeason;
    public View vSeason;
    public ImageView ivFavorites;

    // VARS
    private Context context;
    public ResultGame tournament;

    public TournamentViewHolder(View view, FlexibleAdapter adapter) {
        // This form passes the real list adapter, so the favorites click can look up its item by
        // adapter position.
        super(view, adapter, true);
        init(view);
    }

    public TournamentViewHolder(View view) {
        // This form builds an empty throwaway FlexibleAdapter so the holder can exist outside a
        // real list.
        super(view, new FlexibleAdapter<>(null), false);
        init(view);
    }

    private void init(View view) {
        context = view.getContext();
        ivLogoSeason = view.findViewById(R.id.ivLogoSeason);
        tvNameSeason = view.findViewById(R.id.tvNameSeason);
        vSeason = view.findViewById(R.id.vSeason);
        ivFavorites = view.findViewById(R.id.ivFavorites);
        // The view's context must be a MainActivity, or the cast in this handler throws.
        vSeason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer sportId = tournament.getTournamentSportId();
                Integer tournamentId = tournament.getTournament();
                String title = tournament.getTournamentTitle();

                ((MainActivity) context).getMatchCenterFragment()
                        .createSeasonFragment(sportId, tournamentId, title);
            }
        });
        ivFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When putTournamentId reports false, the id is removed instead and the star turns
                // gray; either way the returned flag becomes the tournament's favorite state, so
                // repeated taps toggle it.
                boolean success = TournamentIdDAO.putTournamentId(tournament.getTournament());
                int colorId;
                if (success) {
                    colorId = R.color.colorRBYellow5;
                } else {
                    TournamentIdDAO.removeTournamentId(tournament.getTournament());
                    colorId = R.color.colorRBGray2;
                }
                tournament.setFavoriteTournament(success);
                RBUtil.getColorizeForDrawable(context, ivFavorites.getDrawable(), colorId);

                // Sticky posting lets subscribers that register later still receive the latest
                // change.
                ODDSApp.getEventBus().postSticky(new ChangeFavoritesGamesEvent());

                if (clickFavoritesListener != null) {
                    clickFavoritesListener.onClickFavorites();
                }

                // The item at this holder's current adapter position is also posted, and only when
                // the adapter has one there.
                IFlexible item = mAdapter.getItem(getFlexibleAdapterPosition());
                if (item != null) {
                    ODDSApp.getEventBus().postSticky(new FlexibleItemEvent((AbstractFlexibleItem) item));
                }
            }
        });
    }

    public void showFavorites() {
        ivFavorites.setVisibility(View.VISIBLE);
    }

    public void hideFavorites() {
        ivFavorites.setVisibility(View.GONE);
    }

    /**
     * Optional; it is null until set, and the favorites click checks for null before calling it.
     */
    private OnClickFavoritesListener clickFavoritesListener;
    public void setClickFavoritesListener(OnClickFavoritesListener clickFavoritesListener) {
        this.clickFavoritesListener = clickFavoritesListener;
    }

    public interface OnClickFavoritesListener {
        void onClickFavorites();
    }
}
