/*
 * Holds the views of one game row and wires all of its taps. init looks up every child view and
 * installs listeners that read the public game field when tapped. The row opens the game report
 * and the forecast count opens tips. The star toggles the favorite through GameIdDAO and posts
 * sticky EventBus events, and each outcome cell opens its bookmaker's referral link in a browser.
 * The show and hide methods toggle optional parts of the row, and setStatus styles the score for
 * live games.
 */
package ru.syvevo.odds.ui.adapters.games.general;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.common.base.Strings;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.oddsapi.Outcome1x2;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.objectbox.dao.GameIdDAO;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesGamesEvent;
import ru.syvevo.odds.share.eventbus.FlexibleItemEvent;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.utils.RBUtil;

public class GameViewHolder extends FlexibleViewHolder {
    
    
    /**
     * Odds texts for home win, draw and away win; the W1, X and W2 naming repeats across the
     * bookmaker text, logo and tappable cell fields below.
     */
    public TextView tvCoefficientW1;
    public TextView tvCoefficientX;
    public TextView tvCoefficientW2;
    
    public TextView tvCountForecasts;
    public TextView tvStatus;
    public TextView tvBookmakerW1;
    public TextView tvBookmakerW2;
    public TextView tvBookmakerX;
    public TextView tvScore;
    public TextView tvTeamName1;
    public TextView tvTeamName2;
    public View vDivider;
    public View vW1;
    public View vW2;
    public View vX;
    public ConstraintLayout clRoot;
    public ImageView ivBookmakerW1;
    public ImageView ivBookmakerW2;
    public ImageView ivBookmakerX;
    public ImageView ivFavorites;
    public View vGame;
    /**
     * Must be assigned before the user can tap, because every listener reads it when the click
     * happens, not when the listener is installed.
     */
    public ResultGame game;
    /**
     * Mirrors the last showCoefficients or hideCoefficients call, so callers can query the current
     * state.
     */
    public boolean isShowCoefficients = true;
    private Context context;
    
    
    
    public GameViewHolder(View view) {
        // For use outside a FlexibleAdapter, such as inside TournamentGameViewHolder; a
        // placeholder adapter with no items satisfies the superclass.
        super(view,new FlexibleAdapter(null));
        init(view);
    }
    
    public GameViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        init(view);
    }
    
    
    private void init(View view) {
        
        // Taken from the row view, so the casts to MainActivity below require the row to be
        // inflated in that activity's context.
        context = view.getContext();
        
        clRoot = view.findViewById(R.id.clRoot);
        
        tvCountForecasts = view.findViewById(R.id.tvCountForecasts);
        tvStatus = view.findViewById(R.id.tvStatus);
        
        ivFavorites = view.findViewById(R.id.ivFavorites);
        
        tvTeamName1 = view.findViewById(R.id.tvTeamName1);
        tvScore = view.findViewById(R.id.tvScore);
        tvTeamName2 = view.findViewById(R.id.tvTeamName2);
        vGame = view.findViewById(R.id.vGame);
        vDivider = view.findViewById(R.id.vDivider);
        tvCoefficientW1 = view.findViewById(R.id.tvCoefficientW1);
        ivBookmakerW1 = view.findViewById(R.id.ivBookmakerW1);
        tvBookmakerW1 = view.findViewById(R.id.tvBookmakerW1);
        vW1 = view.findViewById(R.id.vW1);
        tvCoefficientX = view.findViewById(R.id.tvCoefficientX);
        ivBookmakerX = view.findViewById(R.id.ivBookmakerX);
        tvBookmakerX = view.findViewById(R.id.tvBookmakerX);
        vX = view.findViewById(R.id.vX);
        tvCoefficientW2 = view.findViewById(R.id.tvCoefficientW2);
        ivBookmakerW2 = view.findViewById(R.id.ivBookmakerW2);
        tvBookmakerW2 = view.findViewById(R.id.tvBookmakerW2);
        vW2 = view.findViewById(R.id.vW2);
        
        vGame.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Integer sportId = game.getTournamentSportId();
                Integer gameId = game.getId();
                Integer providerId = game.getProviderId();
                // Built from a string resource pattern filled with the home and away team titles,
                // in that order.
                String gameName = String.format(context.getString(R.string.pattern_game_name),
                        game.getTeamSeasonHome().getTitle(), game.getTeamSeasonAway().getTitle());
    
                // Tells the report screen whether the game has finished; getStatusInner must
                // return non-null here.
                Boolean isEnded = game.getStatusInner().isEnded();
                MainActivity mainActivity = (MainActivity)context;
                mainActivity.getMatchCenterFragment().createGameReportFragment(sportId,gameId, providerId, gameName,isEnded);
            }
        });
        
        tvCountForecasts.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            
                //Откроем фрагмент прогнозов
                Integer gameId = game.getId();
                MainActivity mainActivity = (MainActivity)context;
                mainActivity.getMatchCenterFragment().createTipsFragment(gameId);
            }
        });
        
        ivFavorites.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //добавляем или удаляем Избранное
                boolean isClickFavorite = GameIdDAO.putGameId(game.getId());
                // A true result from putGameId marks the game as favorite and paints the star
                // yellow; a false result removes the id from storage and paints the star gray.
                int resColorId;
                if (isClickFavorite)
                    resColorId = R.color.colorRBYellow5;
                else {
                    GameIdDAO.removeGameId(game.getId());
                    resColorId = R.color.colorRBGray2;
                }
                // Keeps the in-memory game in step with what was just stored.
                game.setFavoriteGame(isClickFavorite);
                Drawable drawableFavorites = ivFavorites.getDrawable();
                
                RBUtil.getColorizeForDrawable(context, drawableFavorites, resColorId);
                ChangeFavoritesGamesEvent favoritesEvent = new ChangeFavoritesGamesEvent();
                // Sticky posting keeps the last event for subscribers that register after the tap.
                ODDSApp.getEventBus().postSticky(favoritesEvent);
    
    
                //обновляем элемент списка
                FlexibleAdapter adapter = GameViewHolder.this.mAdapter;
                // Looks up the item at the holder's current adapter position so subscribers get
                // the row to refresh; nothing is posted when no item is found there.
                IFlexible item = adapter.getItem(getFlexibleAdapterPosition());
                if (item != null) {
                    FlexibleItemEvent event = new FlexibleItemEvent((AbstractFlexibleItem)item);
                    ODDSApp.getEventBus().postSticky(event);
                }
            }
        });
    
        vW1.setOnClickListener(new View.OnClickListener() {
        
            @Override
            public void onClick(View v) {
                
                Outcome1x2 outcome1x2 = game.getOutcome1x2();
                
                String uriReferral = null;
                // Either the outcome or its bookmaker may be missing, and the link stays null
                // then.
                if (outcome1x2 != null && outcome1x2.getBookmakerW1() != null )
                    uriReferral = outcome1x2.getBookmakerW1().getUriReferral();
    
                // A null or empty referral link makes the tap do nothing.
                if (!Strings.isNullOrEmpty(uriReferral)) {
                    RBUtil.openWebBrowser(context, uriReferral);
                }
            }
        });
        
        // Same null checks as the home-win cell, applied to the draw bookmaker.
        vX.setOnClickListener(new View.OnClickListener() {
        
            @Override
            public void onClick(View v) {
                Outcome1x2 outcome1x2 = game.getOutcome1x2();
                
                String uriReferral = null;
                if (outcome1x2 != null && outcome1x2.getBookmakerX() != null )
                    uriReferral = outcome1x2.getBookmakerX().getUriReferral();
    
                if (!Strings.isNullOrEmpty(uriReferral)) {
                    
                    RBUtil.openWebBrowser(context, uriReferral);
                }
            }
        });
        
        vW2.setOnClickListener(new View.OnClickListener() {
            
            
            @Override
            public void onClick(View v) {
    
    
                Outcome1x2 outcome1x2 = game.getOutcome1x2();
    
                String uriReferral = null;
                if (outcome1x2 != null && outcome1x2.getBookmakerW2() != null)
                    uriReferral = outcome1x2.getBookmakerW2().getUriReferral();
    
                if (!Strings.isNullOrEmpty(uriReferral)) {
                    RBUtil.openWebBrowser(context, uriReferral);
                }
            }
        });
    }
    
    /**
     * Shows the divider and all three outcome cells together, so the odds block appears or
     * disappears as one unit.
     */
    public void showCoefficients() {
        
        vDivider.setVisibility(View.VISIBLE);
    
        vW1.setVisibility(View.VISIBLE);
        vX.setVisibility(View.VISIBLE);
        vW2.setVisibility(View.VISIBLE);
        
        isShowCoefficients = true;
    }
    
    public void hideCoefficients() {
        
        vDivider.setVisibility(View.GONE);
        vW1.setVisibility(View.GONE);
        vX.setVisibility(View.GONE);
        vW2.setVisibility(View.GONE);
        
        isShowCoefficients = false;
    }
    
    public void showFavorites() {
        
        ivFavorites.setVisibility(View.VISIBLE);
        // Clickability follows visibility in each show and hide pair here.
        ivFavorites.setClickable(true);
    }
    
    public void hideFavorites() {
        
        ivFavorites.setVisibility(View.GONE);
        ivFavorites.setClickable(false);
    }
    
    public void showCountForecasts() {
        
        tvCountForecasts.setVisibility(View.VISIBLE);
        tvCountForecasts.setClickable(true);
    }
    
    public void hideCountForecasts() {
        
        tvCountForecasts.setVisibility(View.GONE);
        tvCountForecasts.setClickable(false);
    }
    
    public void showStatus() {
        
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setClickable(true);
    }
    
    public void hideStatus() {
        
        // Uses INVISIBLE rather than GONE, unlike the other hide methods, so the status keeps its
        // space and the row layout does not shift.
        tvStatus.setVisibility(View.INVISIBLE);
        tvStatus.setClickable(false);
    }
    
    public void showElevationRootLayout() {
        
        // One density-independent pixel is converted to pixels for the current screen before it is
        // used as elevation.
        clRoot.setElevation(RBUtil.dpToPx(context, 1));
    }
    
    public void hideElevationRootLayout() {
    
        clRoot.setElevation(0);
    }
    
    /**
     * Live games get the live background with white score text. Otherwise resource 0 clears the
     * background and the text turns black, which also resets a recycled row that was live.
     */
    public void setStatus(Spannable status, boolean isLive) {
        
        tvStatus.setText(status);
        if (isLive ){
            tvScore.setBackgroundResource(R.drawable.ic_rect_live);
            tvScore.setTextColor(ContextCompat.getColor(context, R.color.colorRBWhite));
        } else {
            tvScore.setBackgroundResource(0);
            tvScore.setTextColor(ContextCompat.getColor(context, R.color.colorRBBlack));
        }
        
    }
}
