/*
 * Lists a team's upcoming games in a RecyclerView, each row inflated from item_coming_game and
 * filled by TournamentGamesBinder with a tournament part and a game part. The constructor attaches
 * the adapter and its spacing decoration only when the RecyclerView has no adapter yet.
 * setGameList keeps the given list and sets each game's favourite-tournament flag through
 * DataUtil. It then rebuilds the decoration, because the last-row offset depends on the item
 * count, and fixes the RecyclerView height to the tallest measurement. A favourites click in any
 * row reruns the flag pass and only notifies, leaving the height as it was.
 */
package ru.syvevo.odds.ui.adapters.teamprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.ui.adapters.games.general.TournamentGameViewHolder;
import ru.syvevo.odds.ui.adapters.games.general.TournamentGamesBinder;
import ru.syvevo.odds.ui.adapters.games.general.TournamentViewHolder;
import ru.syvevo.odds.ui.custom.SeparatorDecorationNext;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class ComingGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int COLOR_IN_FAVORITE = R.color.colorRBYellow5;
    private final static int COLOR_NOT_FAVORITE = R.color.colorRBGray2;

    private Context context;
    private LayoutInflater inflater;
    private List<ResultGame> gameList;
    private RecyclerView recyclerView;

    public ComingGamesAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);

        if (this.recyclerView.getAdapter() == null) {
            this.decorateRecyclerView(this.recyclerView);
            this.recyclerView.setAdapter(this);
        }
    }


    /**
     * Returns true only when the list holds at least one game; null and empty both give false but
     * still notify, so the rows are cleared. The decoration is rebuilt only while this adapter is
     * the attached one, since its last-row entry was computed from the previous item count.
     */
    public boolean setGameList(List<ResultGame> gameList) {
        this.gameList = gameList;
        if (this.recyclerView.getAdapter() == this) {
            this.decorateRecyclerView(this.recyclerView);
        }
        this.updateData(this.gameList, true);
        return this.gameList != null && !this.gameList.isEmpty();
    }

    /**
     * The boolean picks between a full remeasure, which notifies as its first step, and a plain
     * notify.
     */
    private void updateData(List<ResultGame> gameList, boolean updateSizeRecyclerView) {
        this.defineFavoriteTournament(gameList);
        this.updateRecyclerView(updateSizeRecyclerView);
    }

    /**
     * Mutates the games in place, overwriting each one's flag from its tournament; a null or empty
     * list is left alone.
     */
    private void defineFavoriteTournament(List<ResultGame> gameList) {
        if (gameList != null && !gameList.isEmpty()) {
            ResultGame row;
            for (int i = 0; i < gameList.size(); i++) {
                row = gameList.get(i);
                row.setFavoriteTournament(DataUtil.defineFavoriteTournament(row.getTournament()));
            }
        }
    }

    /**
     * Existing decorations are removed first so repeated calls do not stack offsets. Example: with
     * three games the extra entry targets index 2 with 0 as its second value; with one game it
     * targets index 0 with 16, matching the first-row entry for that index.
     */
    private void decorateRecyclerView(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        SeparatorDecorationNext separatorDecorationNext = new SeparatorDecorationNext(this.context, ContextCompat.getColor(this.context, R.color.colorRBGray4));
        separatorDecorationNext.addCustomOffset(0, 16, 8, 8, 8);
        separatorDecorationNext.setOffsets(0, 8, 8, 8);
        // A single row is both the first and the last.
        separatorDecorationNext.addCustomOffset(this.getItemCount() - 1, this.getItemCount() == 1 ? 16 : 0, 8, 16, 8);
        recyclerView.addItemDecoration(separatorDecorationNext);
    }

    private void updateRecyclerView(boolean updateSizeRecyclerView) {
        if (this.recyclerView != null) {
            if (updateSizeRecyclerView) {
                this.findCorrectHeightRv();
            } else {
                this.notifyDataSetChanged();
            }
        }
    }

    // Measures the list with each item scrolled into view and fixes the height to the largest one
    private void findCorrectHeightRv() {
        this.notifyDataSetChanged();
        if (gameList != null && !gameList.isEmpty()) {
            int correctHeight = -3;
            for (int i = 0; i < gameList.size(); i++) {
                // Scrolling to each position and notifying it gets that row bound before the
                // measure, so rows of differing height are all taken into account.
                this.recyclerView.scrollToPosition(i);
                this.notifyItemChanged(i);
                int newHeight = this.getHeightRecyclerView(this.recyclerView);
                if (newHeight > correctHeight) {
                    correctHeight = newHeight;
                }
            }
            // Returns to the top so the list is shown from its first game after the measuring
            // pass.
            this.recyclerView.scrollToPosition(0);

            this.setHeightRecyclerView(this.recyclerView, correctHeight);
        }
    }

    private int getHeightRecyclerView(RecyclerView recyclerView) {
        RBUtil.measureView(recyclerView);
        return recyclerView.getMeasuredHeight();
    }

    private void setHeightRecyclerView(RecyclerView recyclerView, int newHeightRv) {
        recyclerView.getLayoutParams().height = newHeightRv;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = this.inflater.inflate(R.layout.item_coming_game, parent, false);
        // Recomputes the flag for all games rather than just the clicked one, so every row sharing
        // a tournament reflects the change; the height is not remeasured.
        return new TournamentGameViewHolder(view, new TournamentViewHolder.OnClickFavoritesListener() {
            @Override
            public void onClickFavorites() {
                updateData(gameList, false);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TournamentGameViewHolder mHolder = ((TournamentGameViewHolder) holder);

        ResultGame row = this.gameList.get(position);
        TournamentGamesBinder.bindTournamentData(mHolder.tournament, row);
        TournamentGamesBinder.bindGameData(mHolder.game, row);
    }


    @Override
    public int getItemCount() {
        return this.gameList == null ? 0 : this.gameList.size();
    }

    /**
     * Clears the list object given to setGameList, which is the caller's own list since no copy is
     * kept.
     */
    public void removeAll() {
        this.gameList.clear();
        this.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return this.getItemCount() == 0;
    }

    public Object getItem(int position) {
        return this.gameList.get(position);
    }

    /**
     * Each position gets its own view type, so a holder created for one position is never reused
     * for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
