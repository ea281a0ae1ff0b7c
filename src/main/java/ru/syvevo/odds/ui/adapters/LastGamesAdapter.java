/*
 * Lists a team's past games in a RecyclerView: one header row, then one row per game, optionally
 * limited to home or away games. setGamesMeetings builds RowLastGame rows from ResultGame objects
 * through RowLastGame.createGame. That method resolves the team's season entry, the opponent, the
 * home or away side, the score strings and the win/loss/draw mark through DataUtil, and drops
 * games it cannot resolve. Each row's type decides its view type, and only item rows are bound
 * with data. When no rows can be built, setGamesMeetings returns false and does not notify the
 * list.
 */
package ru.syvevo.odds.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class LastGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // table types
    public static final int ALL_LAST_GAMES = 0;
    /**
     * The filter values 1 and 2 equal RowLastGame.HOME_GROUND and AWAY_GROUND, so a filter can be
     * compared directly with a row's ground.
     */
    public static final int HOME_LAST_GAMES = 1;
    public static final int AWAY_LAST_GAMES = 2;

    // date settings
    private static final String SCHEDULED_DATE_FORMAT_UI = "dd.MM.yyyy";

    // view types
    private static final int HEADER = 0;
    private static final int ITEM = 1;

    private List<ResultGame> games;
    private Context context;
    private LayoutInflater inflater;

    private List<RowLastGame> rowLastGameList;

    public LastGamesAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<ResultGame> getGamesMeetings() {
        return games;
    }

    public boolean setGamesMeetings(Integer teamId, List<ResultGame> games, int tableTypeFilter) {
        // The raw games are stored even when no rows can be built from them.
        this.games = games;
        rowLastGameList = createRowLastGameList(teamId, games, tableTypeFilter);

        // Returns false when teamId is null or games is null or empty. A list holding only the
        // header still counts as a success: for example, all-home games with the away filter give
        // a one-row list and a true result.
        if (rowLastGameList == null || rowLastGameList.isEmpty()) {
            return false;
        }

        notifyDataSetChanged();
        return true;
    }

    private List<RowLastGame> createRowLastGameList(Integer teamId, List<ResultGame> games, int tableTypeFilter) {
        if (teamId == null || games == null || games.isEmpty()) {
            return null;
        }

        List<RowLastGame> result = new ArrayList<>();

        // add header
        result.add(RowLastGame.createHeader());

        for (ResultGame game : games) {
            RowLastGame row = RowLastGame.createGame(context, teamId, game);
            if (row != null) {
                Integer tableType = row.getGround();
                if (tableTypeFilter == ALL_LAST_GAMES) {
                    result.add(row);
                } else {
                    // Example: with filter 2, only rows whose ground is AWAY_GROUND (2) are kept.
                    if (tableType.equals(tableTypeFilter)) {
                        result.add(row);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;

        switch (viewType) {
            case HEADER:
                v = inflater.inflate(R.layout.item_header_last_game, viewGroup, false);
                holder = new HeaderViewHolder(v);
                break;
            // Item and header layouts are chosen by the view types returned from getItemViewType.
            case ITEM:
                v = inflater.inflate(R.layout.item_last_game, viewGroup, false);
                holder = new LastGameViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                // The header layout is static, so it has nothing to bind.
                break;
            case ITEM:
                LastGameViewHolder itemViewHolder = (LastGameViewHolder) viewHolder;
                bindLastGameData(itemViewHolder, position, rowLastGameList);
                break;
        }
    }

    private void bindLastGameData(LastGameViewHolder viewHolder, int position, List<RowLastGame> list) {
        // Any exception while binding is caught and printed, which leaves the row showing whatever
        // was set before the failure.
        try {
            RowLastGame rowLastGame = list.get(position);

            viewHolder.tvSeason.setText(rowLastGame.getSeasonTitle());
            viewHolder.tvOpponentTitle.setText(rowLastGame.getOpponentTitle());
            // The stored scheduled string is passed with its server pattern and UTC, alongside the
            // display pattern and the device's default time zone.
            String formattedDate = RBUtil.dateToString(rowLastGame.getScheduled(),
                    "yyyy-MM-dd'T'HH:mm:ssZ", SCHEDULED_DATE_FORMAT_UI,
                    TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
            viewHolder.tvScheduled.setText(formattedDate);
            viewHolder.ivGroundIcon.setImageDrawable(rowLastGame.getGroundIcon());
            viewHolder.tvScoreGame.setText(rowLastGame.getScoreFullTime());
            viewHolder.tvScorePenExtra.setText(rowLastGame.getScorePenExtra());

            // GONE rather than INVISIBLE, so an empty penalty/extra score takes no space in the
            // row.
            if (Strings.isNullOrEmpty(rowLastGame.getScorePenExtra())) {
                viewHolder.tvScorePenExtra.setVisibility(View.GONE);
            } else {
                viewHolder.tvScorePenExtra.setVisibility(View.VISIBLE);
            }
            viewHolder.tvTrend.setText(rowLastGame.getTrend());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return rowLastGameList == null ? 0 : rowLastGameList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read from the row's type field, not from the position. The header is
        // recognised by TYPE_HEADER.
        if (rowLastGameList.get(position).getType() == RowLastGame.TYPE_HEADER) {
            return HEADER;
        } else {
            return ITEM;
        }
    }

    protected class LastGameViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSeason;
        public TextView tvOpponentTitle;
        public TextView tvScheduled;
        public ImageView ivGroundIcon;
        public TextView tvScoreGame;
        public TextView tvScorePenExtra;
        public TextView tvTrend;

        public LastGameViewHolder(View itemView) {
            super(itemView);

            tvSeason = itemView.findViewById(R.id.tvSeason);
            tvOpponentTitle = itemView.findViewById(R.id.tvOpponentTitle);
            tvScheduled = itemView.findViewById(R.id.tvScheduled);
            ivGroundIcon = itemView.findViewById(R.id.ivGroundIcon);
            tvScoreGame = itemView.findViewById(R.id.tvScoreFullTime);
            tvScorePenExtra = itemView.findViewById(R.id.tvScorePenExtra);
            tvTrend = itemView.findViewById(R.id.tvTrend);
        }
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    //-------------------------
    //----- Helpers
    //-------------------------

    public void removeAll() {
        // Clears the shared row list in place, so getItemCount drops to 0 after the notify.
        rowLastGameList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Object getItem(int position) {
        // Positions include the header, so position 0 returns the header row.
        return rowLastGameList.get(position);
    }

    /**
     * Row model for the list. A header row carries only its type; a game row holds display-ready
     * strings, an icon and a styled trend mark.
     */
    static class RowLastGame {

        /**
         * These are plain public static fields and are not final. The adapter's filter matching
         * relies on HOME_GROUND being 1 and AWAY_GROUND being 2.
         */
        public static int HOME_GROUND = 1;
        public static int AWAY_GROUND = 2;
        public static int TYPE_HEADER = 0;
        public static int TYPE_LAST_GAME = 1;

        private String seasonTitle;
        private String opponentTitle;
        private String scheduled;
        private Drawable groundIcon;
        private String scoreFullTime;
        private String scorePenExtra;
        private SpannableString trend;
        private Integer ground, header;
        private boolean isLast = false;
        private int type;

        /**
         * A header row sets only header to 0 and type to TYPE_HEADER; every other field stays null
         * or false.
         */
        static RowLastGame createHeader() {
            RowLastGame row = new RowLastGame();
            row.setHeader(0);
            row.setType(TYPE_HEADER);
            return row;
        }

        /**
         * Returns null when the game is null, the team has no season entry in it, or that entry's
         * id is not contained in the game. Callers skip null rows.
         */
        static RowLastGame createGame(Context context, Integer teamId, ResultGame game) {
            if (game == null) {
                return null;
            }

            RGTeamSeason teamSeason = DataUtil.getTeamSeason(teamId, game);
            if (teamSeason == null) {
                return null;
            }
            Integer teamSeasonId = teamSeason.getId();
            if(!DataUtil.isContainTeamSeason(teamSeasonId, game)) {
                return null;
            }

            RowLastGame row = new RowLastGame();
            row.setSeasonTitle(game.getSeasonTitle());

            RGTeamSeason opponentTeamSeason = DataUtil.getOpponentTeamSeason(teamId, game);
            // With no opponent found, the title stays null, and getOpponentTitle turns that into
            // an empty string.
            if (opponentTeamSeason != null) {
                row.setOpponentTitle(opponentTeamSeason.getTitle());
            }

            // ground
            Boolean isHomeTeamGame = DataUtil.isHomeTeamGame(teamId, game);
            Boolean isAwayTeamGame = DataUtil.isAwayTeamGame(teamId, game);
            Drawable groundIcon = null;
            // The DataUtil results are Booleans and are null-checked first. Only home games get an
            // icon; away games get a ground value but no icon. When neither check is true, both
            // ground and icon stay null.
            if (isHomeTeamGame != null && isHomeTeamGame) {
                groundIcon = ContextCompat.getDrawable(context, R.drawable.ic_home);
                row.setGround(HOME_GROUND);
            } else if (isAwayTeamGame != null && isAwayTeamGame) {
                row.setGround(AWAY_GROUND);
            }
            row.setGroundIcon(groundIcon);

            row.setScheduled(game.getScheduledTime());
            // The two score calls differ only in their two boolean flags. The first fills the
            // full-time score and the second fills the penalty/extra score.
            row.setScoreFullTime(DataUtil.getGameScorePrint(context, game, ":", true, false, null));
            row.setScorePenExtra(DataUtil.getGameScorePrint(context, game, ":", false, true, null));

            // create trend
            SpannableString trend = null;
            // Win is checked first, then loss, then draw, and the first match sets the mark. When
            // none match, the trend stays null. The cast expects getFormattedTrend to return a
            // SpannableString.
            if (DataUtil.isWinsTeamGame(teamId, game)) {
                String win = context.getString(R.string.text_wins_abbreviated);
                trend = (SpannableString) RBUtil.getFormattedTrend(win, R.style.RBTextMedium, 18);
            } else if (DataUtil.isLossTeamGame(teamId, game)) {
                String loss = context.getString(R.string.text_loss_abbreviated);
                trend = (SpannableString) RBUtil.getFormattedTrend(loss, R.style.RBTextMedium, 18);
            } else if (DataUtil.isDraw(game)) {
                String draw = context.getString(R.string.text_draw_abbreviated);
                trend = (SpannableString) RBUtil.getFormattedTrend(draw, R.style.RBTextMedium, 18);
            }
            row.setTrend(trend);

            // The type is set last, after every field the bind step reads.
            row.setType(TYPE_LAST_GAME);

            return row;
        }

        public Integer getHeader() {
            return header;
        }

        public void setHeader(Integer header) {
            this.header = header;
        }

        public String getSeasonTitle() {
            return seasonTitle;
        }

        public void setSeasonTitle(String seasonTitle) {
            this.seasonTitle = seasonTitle;
        }

        public String getOpponentTitle() {
            // Never returns null, so setText always receives a string here.
            return Strings.nullToEmpty(opponentTitle);
        }

        public void setOpponentTitle(String opponentTitle) {
            this.opponentTitle = opponentTitle;
        }

        public String getScheduled() {
            return scheduled;
        }

        public void setScheduled(String scheduled) {
            this.scheduled = scheduled;
        }

        public Drawable getGroundIcon() {
            return groundIcon;
        }

        public void setGroundIcon(Drawable groundIcon) {
            this.groundIcon = groundIcon;
        }

        public String getScoreFullTime() {
            return scoreFullTime;
        }

        public void setScoreFullTime(String scoreFullTime) {
            this.scoreFullTime = scoreFullTime;
        }

        public String getScorePenExtra() {
            return scorePenExtra;
        }

        public void setScorePenExtra(String scorePenExtra) {
            this.scorePenExtra = scorePenExtra;
        }

        public SpannableString getTrend() {
            return trend;
        }

        public void setTrend(SpannableString trend) {
            this.trend = trend;
        }

        public Integer getGround() {
            return ground;
        }

        public void setGround(Integer ground) {
            this.ground = ground;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }
    }

}
