/*
 * Shows one sports season as a RecyclerView list: a selector header (stage, round, season years),
 * one row per game ordered by scheduled time, then a row linking to league summary, standings and
 * players, or a no-data row when there are no games. setGamesBySeason must run first, after the
 * adapter is attached: it stores the sport, games and season, picks the season's last stage and
 * that stage's last round, builds the full row list, and filters it into the visible list.
 * filterByStage and filterByRound rebuild the visible list from the same full list, then redo the
 * item decorations and the last-game mark. The selector holder bound most recently is kept so
 * callers can rotate its arrow icons while a dropdown is open.
 */
package ru.syvevo.odds.ui.adapters.seasons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.games.general.GameViewHolder;
import ru.syvevo.odds.ui.adapters.games.general.TournamentGamesBinder;
import ru.syvevo.odds.ui.custom.SeparatorDecorationNext;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter view types; they use the same values 0 to 4 as the RowSeason TYPE_ constants, and
     * getItemViewType maps one to the other.
     */
    private static final int SELECTOR = 0;
    private static final int GAME = 1;
    private static final int OTHER = 2;
    private static final int NOT_DATA = 3;
    private static final int LOADING = 4;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set in onAttachedToRecyclerView and used by setGamesBySeason, the filters and
     * showProgressBar, so those need the adapter to be attached first.
     */
    private RecyclerView recyclerView;
    /**
     * Holder most recently bound to the selector row; the open and close icon methods do nothing
     * while it is null.
     */
    private SelectorViewHolder selectorViewHolder;

    /**
     * Visible rows, derived from fullRowSeasonList by findRowSeason; a separate list, so clearing
     * it leaves the full list intact for later filtering.
     */
    private List<RowSeason> rowSeasonList;
    private List<RowSeason> fullRowSeasonList;
    private ResultSeason season; //текущий сезон

    /**
     * Current filter. Both ids are initialised from the season's last stage and round, then
     * replaced by filterByStage and filterByRound.
     */
    private Integer stageId; //id стадии
    private Integer roundId; //id раунда
    private String year; //год

    private View.OnClickListener stageOnClickListener;
    private View.OnClickListener roundOnClickListener;
    private View.OnClickListener seasonOnClickListener;

    private Integer sportId;
    private List<ResultGame> games;

    public SeasonAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Returns false without building rows when sportId or season is null; the three fields are
     * stored first, so getSeason returns the passed season even then.
     */
    public boolean setGamesBySeason(Integer sportId, List<ResultGame> games, ResultSeason season) {

        this.sportId = sportId;

        this.games = games;

        this.season = season;

        if (sportId == null || season == null)
            return false;

        // The default filter is the last stage and that stage's last round, so the list opens on
        // the latest round.
        stageId = season.getStageIdLast();
        String stageTitle = season.getStageTitle(stageId);
        roundId = season.getStageLastRound(stageId);
        String roundTitle = season.getStageRoundTitle(roundId);
        year = DataUtil.getYearsSeason(season.getStartDate(), season.getEndDate());

        // The full list is built with the unfiltered titles; findRowSeason then rewrites the
        // selector titles depending on how many stages and rounds there are.
        fullRowSeasonList = createRowSeasonList(games, stageTitle, roundTitle, year);

        if (fullRowSeasonList == null || fullRowSeasonList.isEmpty())
            return false;

        rowSeasonList = findRowSeason(fullRowSeasonList, stageId, stageTitle, year, roundId, roundTitle);

        // Decorations depend on rowSeasonList's size, so this must follow the filtering.
        decorateRecyclerView(recyclerView);
        findLastGame();

        RBUtil.enableRecyclerViewScrolling(recyclerView);

        notifyDataSetChanged();
        return true;
    }

    /**
     * Replaces every existing decoration so repeated refreshes don't stack separators. Index 1
     * (first row after the selector) and index size - 2 get their own offsets; with five rows
     * (selector, three games, OTHER) size - 2 is index 3, the last game just above OTHER.
     */
    private void decorateRecyclerView(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0)
            recyclerView.removeItemDecorationAt(0);

        SeparatorDecorationNext cellDecoration = new SeparatorDecorationNext(context, ContextCompat.getColor(context, R.color.colorRBGray4));
        int sizeMinusTwo = rowSeasonList.size() - 1;

        cellDecoration.addCustomOffset(1, 0, 0, 0, 0);
        cellDecoration.setOffsets(0, 4, 0, 0);
        cellDecoration.addCustomOffset(sizeMinusTwo - 1, 0, 4, 0, 8);
        recyclerView.addItemDecoration(cellDecoration);
    }

    public ResultSeason getSeason() {
        return season;
    }

    /**
     * Replaces the visible rows with a single LOADING row and blocks scrolling; nothing happens
     * while the list is null or empty. fullRowSeasonList is untouched, so a later filter call can
     * restore the games.
     */
    public void showProgressBar() {
        if (rowSeasonList != null && !rowSeasonList.isEmpty()) {
            rowSeasonList.clear();
            rowSeasonList.add(new RowSeason(RowSeason.TYPE_LOADING));
            RBUtil.disableRecyclerViewScrolling(recyclerView);
            notifyDataSetChanged();
        }
    }

    /**
     * Uses season and fullRowSeasonList, so it relies on an earlier setGamesBySeason that returned
     * true. Changing the stage also resets the round to that stage's last round.
     */
    public void filterByStage(Integer stageId) {

        this.stageId = stageId;
        String stageTitle = season.getStageTitle(stageId);
        this.roundId = season.getStageLastRound(this.stageId);
        String roundTitle = season.getStageRoundTitle(this.roundId);

        rowSeasonList = findRowSeason(fullRowSeasonList, this.stageId, stageTitle, year, this.roundId, roundTitle);

        decorateRecyclerView(recyclerView);

        findLastGame();

        notifyDataSetChanged();
    }

    public void filterByRound(Integer roundId) {
        // The stage stays as it is; only the round changes.
        String stageTitle = season.getStageTitle(this.stageId);
        this.roundId = roundId;
        String roundTitle = season.getStageRoundTitle(this.roundId);

        rowSeasonList = findRowSeason(fullRowSeasonList, this.stageId, stageTitle, year, this.roundId, roundTitle);

        decorateRecyclerView(recyclerView);

        findLastGame();

        notifyDataSetChanged();
    }

    public Integer getFilteredStage() {
        return stageId;
    }

    public Integer getFilteredRound() {
        return roundId;
    }

    /**
     * Rebuilds the visible rows from the full list. The selector row is always kept and OTHER is
     * kept. Game rows are kept only if they match the given stage and/or round, so with both ids
     * null no game survives. NOT_DATA rows are kept too; LOADING rows are never copied.
     */
    private List<RowSeason> findRowSeason(List<RowSeason> list, Integer stageId, String stageTitle, String year, Integer roundId, String roundTitle) {
        List<RowSeason> result = new ArrayList<>();
        // The selector row in the full list is the same object that goes into the result, so its
        // titles are overwritten on each filter.
        for (RowSeason rowSeason : list) {
            if (rowSeason.getType() == RowSeason.TYPE_SELECTOR) {
                // Counts for the menus: with a single stage the stage title becomes null and
                // bindSelectorData hides the stage control; the round count is taken for the stage
                // being filtered.
                List<Integer> stages = season.getStages();
                int stageMenu = stages != null ? stages.size() : 0;
                List<Integer> stageRounds = season.getStageRounds(stageId);
                int roundMenu = stageRounds != null ? stageRounds.size() : 0;

                // titles are shown only when there is more than one option to choose from
                String selectorStageTitle = stageMenu > 1 ? stageTitle : null;
                String selectorRoundTitle = roundMenu > 1 ? roundTitle : null;

                result.add(setRowSeasonSelector(rowSeason, selectorStageTitle, selectorRoundTitle, year));

            } else if (rowSeason.getType() == RowSeason.TYPE_GAME) {
                ResultGame game = rowSeason.getGame();
                // Equal stage and round are both needed when both ids are set; with only one id
                // set, only that id is compared.
                if (stageId != null && roundId != null) {
                    if (game.getStage().equals(stageId) && game.getRound().equals(roundId)) {
                        result.add(rowSeason);
                    }
                } else if (stageId != null) {
                    if (game.getStage().equals(stageId))
                        result.add(rowSeason);
                } else if (roundId != null) {
                    if (game.getRound().equals(roundId))
                        result.add(rowSeason);
                }
            } else if (rowSeason.getType() == RowSeason.TYPE_OTHER || rowSeason.getType() == RowSeason.TYPE_NOT_DATA) {
                result.add(rowSeason);
            }
        }
        return result;
    }

    /**
     * The open methods turn the holder's arrow to 180 degrees and the close methods turn it back
     * to 0.
     */
    public void openSelectorSeasonIcon() {
        if (selectorViewHolder != null)
            selectorViewHolder.openSeasonIcon();
    }

    public void closeSelectorSeasonIcon() {
        if (selectorViewHolder != null)
            selectorViewHolder.closeSeasonIcon();
    }

    public void openSelectorStageIcon() {
        if (selectorViewHolder != null)
            selectorViewHolder.openStageIcon();
    }

    public void closeSelectorStageIcon() {
        if (selectorViewHolder != null)
            selectorViewHolder.closeStageIcon();
    }

    public void openSelectorRoundIcon() {
        if (selectorViewHolder != null)
            selectorViewHolder.openRoundIcon();
    }

    public void closeSelectorRoundIcon() {
        if (selectorViewHolder != null)
            selectorViewHolder.closeRoundIcon();
    }

    public View.OnClickListener getStageOnClickListener() {
        return stageOnClickListener;
    }

    /**
     * Listeners are read when a SelectorViewHolder is constructed, so set them before the selector
     * row is first created; later changes don't reach existing holders.
     */
    public void setStageOnClickListener(View.OnClickListener stageOnClickListener) {
        this.stageOnClickListener = stageOnClickListener;
    }

    public View.OnClickListener getRoundOnClickListener() {
        return roundOnClickListener;
    }

    public void setRoundOnClickListener(View.OnClickListener roundOnClickListener) {
        this.roundOnClickListener = roundOnClickListener;
    }

    public View.OnClickListener getSeasonOnClickListener() {
        return seasonOnClickListener;
    }

    public void setSeasonOnClickListener(View.OnClickListener seasonOnClickListener) {
        this.seasonOnClickListener = seasonOnClickListener;
    }

    /**
     * The row before the last one is checked because the last row is normally OTHER; with five
     * rows that is index 3. Lists of fewer than three rows (selector and OTHER, or selector and
     * NOT_DATA) are skipped.
     */
    private void findLastGame() {
        if (rowSeasonList.size() < 3)
            return;

        RowSeason rowSeason = rowSeasonList.get(rowSeasonList.size() - 2);

        if (rowSeason.getType() == RowSeason.TYPE_GAME) {
            rowSeason.setLastGame(true);
        }
    }

    /**
     * Builds the full list: selector first, then either one NOT_DATA row or every game followed by
     * one OTHER row.
     */
    private List<RowSeason> createRowSeasonList(List<ResultGame> gameList, String stageTitle, String roundTitle, String year) {
        List<RowSeason> list = new ArrayList<>();

        list.add(setRowSeasonSelector(new RowSeason(RowSeason.TYPE_SELECTOR), stageTitle, roundTitle, year));

        if (gameList == null || gameList.isEmpty()) {
            list.add(new RowSeason(RowSeason.TYPE_NOT_DATA));
            RBUtil.disableRecyclerViewScrolling(recyclerView);

        } else {
            // Sorts the caller's list in place, so the same list stored in games, and later passed
            // to the league summary, is sorted too. A missing scheduled time is compared as an
            // empty string.
            Collections.sort(gameList, new Comparator<ResultGame>() {
                @Override
                public int compare(ResultGame o1, ResultGame o2) {
                    return MoreObjects.firstNonNull(o1.getScheduledTime(), "").compareTo(MoreObjects.firstNonNull(o2.getScheduledTime(), ""));
                }
            });

            for (int i = 0; i < gameList.size(); i++) {
                ResultGame game = gameList.get(i);
                list.add(new RowSeason(game));
            }
            list.add(new RowSeason(RowSeason.TYPE_OTHER));
        }
        return list;
    }

    /**
     * Null input gives null, and a row that isn't a selector comes back unchanged. For a selector
     * row it also stores the year in the adapter field, besides writing the three titles into the
     * row.
     */
    private RowSeason setRowSeasonSelector(RowSeason rowSeason, String stage, String round, String year) {
        if (rowSeason == null)
            return null;

        if (rowSeason.getType() != RowSeason.TYPE_SELECTOR)
            return rowSeason;

        this.year = year;

        rowSeason.getSelector().setStage(stage);
        rowSeason.getSelector().setRound(round);
        rowSeason.getSelector().setYear(year);

        return rowSeason;
    }

    /**
     * Creates a holder for each of the five view types; the layout chosen follows the type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case SELECTOR: {
                view = inflater.inflate(R.layout.item_selector_seasons, parent, false);
                viewHolder = new SelectorViewHolder(view);
                break;
            }
            case GAME: {
                view = inflater.inflate(R.layout.item_game, parent, false);
                viewHolder = new GameViewHolder(view);
                break;
            }
            case OTHER: {
                view = inflater.inflate(R.layout.item_other_seasons, parent, false);
                viewHolder = new OtherViewHolder(view);
                break;
            }
            case NOT_DATA: {
                view = inflater.inflate(R.layout.layout_not_data, parent, false);
                viewHolder = new NotDataViewHolder(view);
                break;
            }
            case LOADING: {
                view = inflater.inflate(R.layout.item_loading_fill, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * OTHER and NOT_DATA rows need no binding: their layouts are fixed and OTHER's click handlers
     * are set when its holder is created.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case SELECTOR: {
                SelectorViewHolder holder = (SelectorViewHolder) viewHolder;
                bindSelectorData(holder, position, rowSeasonList);
                break;
            }
            case GAME: {
                GameViewHolder holder = (GameViewHolder) viewHolder;
                TournamentGamesBinder.bindGameData(holder, rowSeasonList.get(position).getGame());
                break;
            }
            case OTHER: {
                break;
            }
            case LOADING:
                LoadingViewHolder holder = (LoadingViewHolder) viewHolder;
                break;
        }
    }

    /**
     * Remembers the holder for the icon methods. A null title hides the whole control (arrow, text
     * and click area) rather than showing blank text.
     */
    private void bindSelectorData(@NonNull SelectorViewHolder holder, int position, List<RowSeason> rowSeasonList) {
        selectorViewHolder = holder;
        Selector selector = rowSeasonList.get(position).getSelector();

        if (selector.getRound() == null) {
            holder.hideRound();
        } else {
            holder.showRound();
            holder.tvRound.setText(selector.getRound());
        }

        if (selector.getStage() == null) {
            holder.hideStage();
        } else {
            holder.showStage();
            holder.tvStage.setText(selector.getStage());
        }

        if (selector.getYear() == null) {
            holder.hideSeason();
        } else {
            holder.showSeason();
            holder.tvSeason.setText(selector.getYear());
        }
    }

    @Override
    public int getItemCount() {
        return rowSeasonList == null ? 0 : rowSeasonList.size();
    }

    /**
     * Nested checks translating the row's type into the adapter view type.
     */
    @Override
    public int getItemViewType(int position) {
        return (rowSeasonList.get(position).getType() == RowSeason.TYPE_SELECTOR) ? SELECTOR :
                (rowSeasonList.get(position).getType() == RowSeason.TYPE_GAME) ? GAME :
                        (rowSeasonList.get(position).getType() == RowSeason.TYPE_OTHER) ? OTHER :
                                (rowSeasonList.get(position).getType() == RowSeason.TYPE_NOT_DATA) ? NOT_DATA : (rowSeasonList.get(position).getType() == RowSeason.TYPE_LOADING) ? LOADING : -1;
    }

    /**
     * Clears the visible rows only; the full list is kept.
     */
    public void removeAll() {
        rowSeasonList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Returns the RowSeason at that position, typed as Object.
     */
    public Object getItem(int position) {
        return rowSeasonList.get(position);
    }

    /**
     * Header with three dropdown controls, each an arrow icon, a text and a clickable area.
     */
    private class SelectorViewHolder extends RecyclerView.ViewHolder {

        ImageView ivRound;
        ImageView ivStage;
        ImageView ivSeason;

        TextView tvRound;
        TextView tvStage;
        TextView tvSeason;

        View vRound;
        View vStage;
        View vSeason;

        SelectorViewHolder(View view) {
            super(view);
            ivRound = (ImageView) view.findViewById(R.id.ivRound);
            tvRound = (TextView) view.findViewById(R.id.tvRound);
            vRound = (View) view.findViewById(R.id.vRound);

            ivStage = (ImageView) view.findViewById(R.id.ivStage);
            tvStage = (TextView) view.findViewById(R.id.tvStage);
            vStage = (View) view.findViewById(R.id.vStage);

            ivSeason = (ImageView) view.findViewById(R.id.ivSeason);
            tvSeason = (TextView) view.findViewById(R.id.tvSeason);
            vSeason = (View) view.findViewById(R.id.vSeason);

            // Click listeners come from the adapter fields as they are at construction time.
            vSeason.setOnClickListener(seasonOnClickListener);
            vStage.setOnClickListener(stageOnClickListener);
            vRound.setOnClickListener(roundOnClickListener);
        }

        void showStage() {
            ivStage.setVisibility(View.VISIBLE);
            tvStage.setVisibility(View.VISIBLE);
            vStage.setVisibility(View.VISIBLE);
        }

        void hideStage() {
            ivStage.setVisibility(View.GONE);
            tvStage.setVisibility(View.GONE);
            vStage.setVisibility(View.GONE);
        }

        void showSeason() {
            ivSeason.setVisibility(View.VISIBLE);
            tvSeason.setVisibility(View.VISIBLE);
            vSeason.setVisibility(View.VISIBLE);
        }

        void hideSeason() {
            ivSeason.setVisibility(View.GONE);
            tvSeason.setVisibility(View.GONE);
            vSeason.setVisibility(View.GONE);
        }

        void showRound() {
            ivRound.setVisibility(View.VISIBLE);
            tvRound.setVisibility(View.VISIBLE);
            vRound.setVisibility(View.VISIBLE);
        }

        void hideRound() {
            ivRound.setVisibility(View.GONE);
            tvRound.setVisibility(View.GONE);
            vRound.setVisibility(View.GONE);
        }

        void openSeasonIcon() {
            ivSeason.setRotation(180f);
        }

        void closeSeasonIcon() {
            ivSeason.setRotation(0f);
        }

        void openStageIcon() {
            ivStage.setRotation(180f);
        }

        void closeStageIcon() {
            ivStage.setRotation(0f);
        }

        void openRoundIcon() {
            ivRound.setRotation(180f);
        }

        void closeRoundIcon() {
            ivRound.setRotation(0f);
        }
    }

    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    protected class NotDataViewHolder extends RecyclerView.ViewHolder {
        public NotDataViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Links to the league summary, standings and players screens.
     */
    private class OtherViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clLeagueScores;
        ConstraintLayout clStandings;
        ConstraintLayout clPlayers;

        OtherViewHolder(View itemView) {
            super(itemView);
            clLeagueScores = itemView.findViewById(R.id.clLeagueScores);
            clStandings = itemView.findViewById(R.id.clStandings);
            clPlayers = itemView.findViewById(R.id.clPlayers);

            clLeagueScores.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires the context to be MainActivity; a failed cast or any other
                    // exception is caught and printed, so the click does nothing. sportId, games
                    // and season are read at click time, so they reflect the latest
                    // setGamesBySeason.
                    try {
                        ((MainActivity) context).getMatchCenterFragment().createLeagueSummaryFragment(sportId, games);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            clStandings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((MainActivity) context).getMatchCenterFragment().createStandingsFragment(sportId, season.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            clPlayers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((MainActivity) context).getMatchCenterFragment().createPlayersFragment(sportId, season.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Selector row texts; a null field hides the matching control when bound.
     */
    private static class Selector {

        private String year; //год
        private String stage; //стадия
        private String round; //раунд

        Selector() {
            this(null, null, null);
        }

        /**
         * The third argument is stored as the year.
         */
        Selector(String stage, String round, String startTime) {
            this.stage = stage;
            this.round = round;
            this.year = startTime;
        }

        String getYear() {
            return year;
        }

        void setYear(String year) {
            this.year = year;
        }

        String getStage() {
            return stage;
        }

        void setStage(String stage) {
            this.stage = stage;
        }

        String getRound() {
            return round;
        }

        void setRound(String round) {
            this.round = round;
        }
    }

    /**
     * A row of the list; its type says which of selector or game it carries, and OTHER, NOT_DATA
     * and LOADING rows carry neither.
     */
    static class RowSeason {

        static int TYPE_SELECTOR = 0;
        static int TYPE_GAME = 1;
        static int TYPE_OTHER = 2;
        static int TYPE_NOT_DATA = 3;
        static int TYPE_LOADING = 4;

        private Selector selector;
        private ResultGame game;
        private int type;
        private boolean isLastGame = false;

        /**
         * TYPE_SELECTOR starts with an empty Selector and TYPE_GAME with an empty ResultGame; any
         * other value only sets the type. The Integer is unboxed for the comparisons.
         */
        RowSeason(Integer type) {
            if (type == TYPE_SELECTOR) {
                selector = new Selector();
                this.type = TYPE_SELECTOR;

            } else if (type == TYPE_GAME) {
                game = new ResultGame();
                this.type = TYPE_GAME;
            } else {
                this.type = type;
            }
        }

        /**
         * Rows built from a game are always TYPE_GAME.
         */
        RowSeason(ResultGame game) {
            this.game = game;
            this.type = TYPE_GAME;
        }

        RowSeason(Selector selector) {
            this.selector = selector;
            this.type = TYPE_SELECTOR;
        }

        public Selector getSelector() {
            return selector;
        }

        public void setSelector(Selector selector) {
            this.selector = selector;
        }

        public ResultGame getGame() {
            return game;
        }

        public void setGame(ResultGame game) {
            this.game = game;
        }

        /**
         * Set by findLastGame on the game just before the final row.
         */
        public boolean isLastGame() {
            return isLastGame;
        }

        public void setLastGame(boolean lastGame) {
            this.isLastGame = lastGame;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
