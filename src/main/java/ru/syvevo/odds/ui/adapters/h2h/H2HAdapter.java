/*
 * Turns the current game and its past meetings into a head-to-head list for a RecyclerView.
 * setMeetings flattens the meetings into RowH2H rows: one summary row, then season header and game
 * rows, then a text row and a teams row. getItemViewType maps each row's type to one of five view
 * holders, and the bind methods fill them. Wins are counted against the current game's two team
 * ids, not against the home and away sides of each meeting. setMeetings needs the adapter already
 * attached, because decorating reads the RecyclerView stored in onAttachedToRecyclerView.
 */
package ru.syvevo.odds.ui.adapters.h2h;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.games.meetings.result.ResultMeetings;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.games.general.TournamentViewHolder;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class H2HAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter view types. getItemViewType maps RowH2H.TYPE_* to these explicitly, even though the
     * numbers happen to match.
     */
    private static final int SUMMARY    = 0;
    private static final int TOURNAMENT = 1;
    private static final int GAME       = 2;
    private static final int TEAMS_TEXT = 3;
    private static final int TEAMS      = 4;

    /**
     * Display pattern for the match date; the source string is parsed with its own pattern in
     * bindGameData.
     */
    private static final String SCHEDULED_DATE_FORMAT_UI = "dd.MM.yyyy";

    /**
     * Null until the adapter is attached; decorateRecyclerView reads it, so it must be set before
     * setMeetings runs.
     */
    private RecyclerView recyclerView;

    private Context context;
    private LayoutInflater inflater;

    // Элементы списка
    private List<RowH2H> rowH2HList;

    /**
     * Kept so the team-row click handlers can pass the same game and meetings on to the last-games
     * screen.
     */
    private ResultMeetings meetings;
    private ResultGame game;

    public ResultMeetings getMeetings() {
        return meetings;
    }

    public H2HAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    // Присвоение RecyclerView
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Stores the game first because createRowH2HList reads this.game for team ids and titles.
     * Returns false only when the meetings carry no h2h list. An empty h2h list still yields the
     * summary, teams-text and teams rows, so it returns true.
     */
    public boolean setMeetings(ResultGame game, ResultMeetings meetings) {
        this.game = game;
        this.meetings = meetings;

        rowH2HList = createRowH2HList(meetings);

        if (rowH2HList == null || rowH2HList.isEmpty()) {
            return false;
        }

        decorateRecyclerView();
        notifyDataSetChanged();

        return true;
    }

    private void decorateRecyclerView() {
        // Clears every existing decoration so repeated setMeetings calls do not stack dividers on
        // top of each other.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(RBUtil.getColorizeForDrawable(context, R.drawable.divider_hl_0_1dp, R.color.colorRBGray33));

        // The trailing 2 limits the divider to view type GAME, so summary, header and team rows
        // get none.
        FlexibleItemDecoration itemDecoration = new FlexibleItemDecoration(context)
                .withDivider(R.drawable.divider_hl_1dp_gray33, 2)
                .withDrawOver(true);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Walks the meetings in the order given, counting results and inserting a season header before
     * each run of games from the same season. Returns null only when getH2h() is null.
     */
    private List<RowH2H> createRowH2HList(ResultMeetings meetings) {
        List<ResultGame> list = meetings.getH2h();
        if (list == null) {
            return null;
        }

        List<RowH2H> result = new ArrayList<>(0);
        List<RowH2H> games = new ArrayList<>(0);
        // Статистика H2H
        Integer homeWins = 0;
        Integer draw = 0;
        Integer awayWins = 0;

        ResultGame g;
        Integer teamIdHome;
        Integer teamIdAway;
        Integer winnerTeamId;

        Integer seasonId = null;
        boolean isLastGameInTournament;

        // Team ids of the game being viewed; every meeting's winner is compared against these,
        // whichever side each team played on.
        teamIdHome = this.game.getTeamSeasonHome().getTeamId();
        teamIdAway = this.game.getTeamSeasonAway().getTeamId();

        for (int j = 0; j < list.size(); j++) {
            g = list.get(j);

            // Определение победителя
            winnerTeamId = null;
            // winnerTeamId stays null when none of the three checks holds. Such a game still gets
            // a row but adds to no total.
            if (DataUtil.isHomeWins(g)) {
                winnerTeamId = g.getTeamSeasonHome().getTeamId();
            } else if (DataUtil.isDraw(g)) {
                winnerTeamId = RowH2H.DRAW_ID;
            } else if (DataUtil.isAwayWins(g)) {
                winnerTeamId = g.getTeamSeasonAway().getTeamId();
            }
            // Подсчет статистики
            if (winnerTeamId != null) {
                // Example: the current game is A at home to B, and in a past meeting B hosted A
                // and lost. winnerTeamId is then A's id, so homeWins grows even though the away
                // side won that meeting.
                if (winnerTeamId.equals(teamIdHome)) {
                    homeWins++;
                } else if (winnerTeamId.equals(teamIdAway)) {
                    awayWins++;
                } else if (winnerTeamId.equals(RowH2H.DRAW_ID)) {
                    draw++;
                }
            }

            // ... первый ли матч в сезоне?
            RowH2H rowT = RowH2H.createTournament(g);
            // Only consecutive changes count. Seasons 10, 10, 12 give header 10, game, game,
            // header 12, game. Seasons 10, 12, 10 give three headers, with season 10 shown twice.
            if (seasonId == null || !seasonId.equals(rowT.getSeasonId())) {
                games.add(rowT);
                seasonId = rowT.getSeasonId();

                // ... стоит ли перед новым сезоном матч предыдущего сезона?
                int index = games.size() - 1;
                index--;
                isLastGameInTournament = index >= 0 && games.get(index).getType() == RowH2H.TYPE_GAME;
            } else {
                isLastGameInTournament = false;
            }

            games.add(RowH2H.createGame(context, g, winnerTeamId, isLastGameInTournament));
        }


        // Summary titles come from the current game, matching the team ids the totals were counted
        // against.
        RowH2H summary = RowH2H.createSummary(this.game.getTeamSeasonHome().getTitle(),this.game.getTeamSeasonAway().getTitle(), homeWins, draw, awayWins);
        RowH2H teamsText = RowH2H.createTeamsText();
        RowH2H teams = RowH2H.createTeams(this.game);

        // Summary first and team rows last. The bind methods read rows by position, so this order
        // is what the screen shows.
        result.add(summary); // Статистика H2H
        result.addAll(games); // Все матчи
        result.add(teamsText); // Текстовая строка
        result.add(teams); // Команды

        return result;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Stays null only for a type outside 0–4, which getItemViewType never returns.
        RecyclerView.ViewHolder result = null;
        View view;

        switch (type) {
            case SUMMARY:
                view = inflater.inflate(R.layout.item_summary_h2h, parent, false);
                result = new SummaryViewHolder(view);
                break;

            case TOURNAMENT:
                view = inflater.inflate(R.layout.item_tournament, parent, false);
                result = new TournamentViewHolder(view);
                break;

            case GAME:
                view = inflater.inflate(R.layout.item_game_h2h, parent, false);
                result = new GameViewHolder(view);
                break;

            case TEAMS_TEXT:
                view = inflater.inflate(R.layout.item_teams_text_h2h, parent, false);
                // The text row has nothing to bind, so a plain anonymous holder is enough, and
                // onBindViewHolder has no TEAMS_TEXT case.
                result = new RecyclerView.ViewHolder(view) {};
                break;

            case TEAMS:
                view = inflater.inflate(R.layout.item_teams_h2h, parent, false);
                result = new H2HAdapter.TeamsViewHolder(view);
                break;
        }

        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the row at this position, so each cast below matches the
        // holder onCreateViewHolder made for that type.
        int type = getItemViewType(position);

        switch (type) {
            case SUMMARY:
                bindSummaryData((SummaryViewHolder) holder, position, rowH2HList);
                break;

            case TOURNAMENT:
                bindTournamentData((TournamentViewHolder) holder, position, rowH2HList);
                break;

            case GAME:
                bindGameData((GameViewHolder) holder, position, rowH2HList);
                break;

            case TEAMS:
                bindTeamsData((H2HAdapter.TeamsViewHolder) holder, position, rowH2HList);
                break;
        }
    }

    /**
     * Any exception is printed and swallowed. The holder then keeps whatever text it showed for
     * its previous row.
     */
    private void bindSummaryData(SummaryViewHolder ownHolder, int position, List<RowH2H> list) {
        try {
            RowH2H rowH2H = list.get(position);

            ownHolder.tvWinsHome.setText(rowH2H.getWinsHomeString());
            ownHolder.tvTeamHome.setText(rowH2H.getTitleHome());
            ownHolder.tvDraw.setText(rowH2H.getDrawString());
            ownHolder.tvWinsAway.setText(rowH2H.getWinsAwayString());
            ownHolder.tvTeamAway.setText(rowH2H.getTitleAway());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindTournamentData(TournamentViewHolder ownHolder, int position, List<RowH2H> list) {
        try {
            RowH2H rowH2H = list.get(position);

            // Логотип
            String url = rowH2H.getSeasonImagePath();
            url = BCMUtil.correctUrl(url);
            GlideApp.with(context)
                    .asDrawable()
                    .load(url)
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(ownHolder.ivLogoSeason);

            ownHolder.tvNameSeason.setText(rowH2H.getSeasonTitle());

            // Season headers on this screen have no favorites and no click, so the shared
            // tournament holder is stripped of both. Clearing the listener matters because holders
            // are recycled from other adapters' layouts.
            ownHolder.hideFavorites();

            ownHolder.vSeason.setOnClickListener(null);
            ownHolder.vSeason.setClickable(false);
            ownHolder.vSeason.setFocusable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindGameData(GameViewHolder ownHolder, int position, List<RowH2H> list) {
        try {
            RowH2H rowH2H = list.get(position);

            String titleHome = rowH2H.getTitleHome();
            String titleAway = rowH2H.getTitleAway();

            ownHolder.tvTeamHome.setText(titleHome);
            ownHolder.tvTeamAway.setText(titleAway);
            ownHolder.tvScore.setText(rowH2H.getScoreResult());

            // Parses the scheduled string as UTC and formats it in the device's zone. Example:
            // "2019-05-03T22:30:00+0000" shown at UTC+3 becomes "04.05.2019", because the date can
            // shift a day.
            String dateInUI = RBUtil.dateToString(rowH2H.getScheduled(),
                    "yyyy-MM-dd'T'HH:mm:ssZ", SCHEDULED_DATE_FORMAT_UI,
                    TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
            ownHolder.tvTimeInfo.setText(dateInUI);

            rowH2H.isLastGameInTournament();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds both team logos and titles. Tapping either side opens the last-games view for that
     * team's id, with the current game and meetings.
     */
    private void bindTeamsData(TeamsViewHolder ownHolder, int position, List<RowH2H> list) {
        try {
            final RowH2H rowH2H = list.get(position);
            String url;

            // Home Team
            url = rowH2H.getImageHome();
            url = BCMUtil.correctUrl(url);
            GlideApp.with(context)
                    .asDrawable()
                    .load(url)
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(ownHolder.ivTeamHome);
            ownHolder.tvTeamHome.setText(rowH2H.getTitleHome());
            // Casts the context to MainActivity. An adapter built with any other context throws
            // ClassCastException on tap.
            ownHolder.clTeamHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).getMatchCenterFragment().createLastGamesFragment(rowH2H.getTeamIdHome(), H2HAdapter.this.game, H2HAdapter.this.meetings);
                }
            });
            // Away Team
            url = rowH2H.getImageAway();
            url = BCMUtil.correctUrl(url);
            GlideApp.with(context)
                    .asDrawable()
                    .load(url)
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(ownHolder.ivTeamAway);
            ownHolder.tvTeamAway.setText(rowH2H.getTitleAway());
            ownHolder.clTeamAway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).getMatchCenterFragment().createLastGamesFragment(rowH2H.getTeamIdAway(), H2HAdapter.this.game, H2HAdapter.this.meetings);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero before setMeetings, and also after a call that found no h2h list.
        return rowH2HList == null ? 0 : rowH2HList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type not matched here, including an unknown one, falls through to TEAMS.
        if (rowH2HList.get(position).getType() == RowH2H.TYPE_SUMMARY) {
            return SUMMARY;
        } else if (rowH2HList.get(position).getType() == RowH2H.TYPE_TOURNAMENT) {
            return TOURNAMENT;
        } else if (rowH2HList.get(position).getType() == RowH2H.TYPE_GAME) {
            return GAME;
        } else if (rowH2HList.get(position).getType() == RowH2H.TYPE_TEAMS_TEXT) {
            return TEAMS_TEXT;
        } else {
            return TEAMS;
        }
    }

    /**
     * Needs rowH2HList to be non-null, which holds only after a setMeetings call that returned
     * true.
     */
    public void removeAll() {
        rowH2HList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Object getItem(int position) {
        return rowH2HList.get(position);
    }

    /**
     * One list row of any of the five kinds. Only the fields its factory method sets are filled;
     * the rest stay null, and the win counters read as 0.
     */
    static class RowH2H {
        /**
         * Row kinds compared in getItemViewType and createRowH2HList. These are mutable statics,
         * not constants.
         */
        static int TYPE_SUMMARY = 0;
        static int TYPE_TOURNAMENT = 1;
        static int TYPE_GAME = 2;
        static int TYPE_TEAMS_TEXT = 3;
        static int TYPE_TEAMS = 4;
        /**
         * Marker stored in winnerTeamId for a draw. It works only while no real team id equals −1.
         */
        static int DRAW_ID = -1;

        private String titleHome;
        private String titleAway;

        private Integer teamIdHome;
        private Integer teamIdAway;
        private String imageHome;
        private String imageAway;

        private Integer scoreHome;
        private Integer scoreAway;
        private String scoreResult;

        // Сезон турнира
        private Integer seasonId;
        private String seasonTitle;
        private String seasonImagePath;

        /**
         * Set only on the summary row. The getters turn null into 0 for every other row.
         */
        private Integer winsHome;
        private Integer draw;
        private Integer winsAway;

        private String scheduled;
        private Integer winnerTeamId;

        private int type;
        private Integer teamSeasonIdHome;
        private Integer teamSeasonIdAway;

        private boolean lastGameInTournament = false;

        /**
         * Builds the summary row from totals already counted in createRowH2HList; no counting
         * happens here.
         */
        static RowH2H createSummary(String titleHome, String titleAway, Integer winsHome, Integer draw, Integer winsAway) {
            RowH2H row = new RowH2H();

            row.setTitleHome(titleHome);
            row.setTitleAway(titleAway);

            row.setWinsHome(winsHome);
            row.setDraw(draw);
            row.setWinsAway(winsAway);

            row.setType(TYPE_SUMMARY);

            return row;
        }

        /**
         * Uses the season image when it is non-empty, and otherwise the tournament geography
         * image, which may itself be null.
         */
        static RowH2H createTournament(ResultGame game) {
            String seasonImagePathBg = game.getSeasonImagePathBg();
            String tournamentGeographyImagePathBg = game.getTournamentGeographyImagePathBg();
            String url;

            if (Strings.isNullOrEmpty(seasonImagePathBg)) {
                url = tournamentGeographyImagePathBg;
            } else {
                url = seasonImagePathBg;
            }

            String seasonTitleFull = game.getSeasonTitleFull();

            RowH2H row = new RowH2H();

            row.setSeasonId(game.getSeason());
            row.setSeasonTitle(seasonTitleFull);
            row.setSeasonImagePath(url);
            row.setType(TYPE_TOURNAMENT);

            return row;
        }

        /**
         * Carries the winner id and the season-change flag from createRowH2HList. seasonTitle here
         * comes from getSeasonTitle, not the full title used on headers.
         */
        static RowH2H createGame(Context context, ResultGame game, Integer winnerTeamId, boolean isLastGameInTournament) {
            String titleHome = game.getTeamSeasonHome().getTitle();
            String titleAway = game.getTeamSeasonAway().getTitle();

            Integer scoreHome = DataUtil.getSignificantScore(game.getScoreFullHome());
            Integer scoreAway = DataUtil.getSignificantScore(game.getScoreFullAway());
            String gameScorePrint = DataUtil.getGameScorePrint(context, game, "-", true, true, " ");

            Integer teamIdHome = game.getTeamSeasonHome().getTeamId();
            Integer teamIdAway = game.getTeamSeasonAway().getTeamId();

            String scheduledTime = game.getScheduledTime();

            String seasonTitle = game.getSeasonTitle();

            RowH2H row = new RowH2H();

            row.setTitleHome(titleHome);
            row.setTitleAway(titleAway);

            row.setScoreHome(scoreHome);
            row.setScoreAway(scoreAway);
            row.setScoreResult(gameScorePrint);

            row.setScheduled(scheduledTime);

            row.setTeamIdHome(teamIdHome);
            row.setTeamIdAway(teamIdAway);
            row.setWinnerTeamId(winnerTeamId);

            row.setSeasonTitle(seasonTitle);

            row.setType(TYPE_GAME);

            row.setLastGameInTournament(isLastGameInTournament);

            return row;
        }

        static RowH2H createTeamsText() {
            RowH2H row = new RowH2H();
            row.setType(TYPE_TEAMS_TEXT);

            return row;
        }

        /**
         * The teams row uses the current game, not a meeting, so its ids match those the summary
         * was counted against.
         */
        static RowH2H createTeams(ResultGame game) {
            String titleHome = game.getTeamSeasonHome().getTitle();
            String titleAway = game.getTeamSeasonAway().getTitle();

            Integer teamIdHome = game.getTeamSeasonHome().getTeamId();
            Integer teamIdAway = game.getTeamSeasonAway().getTeamId();

            String imagePathBgHome = game.getTeamSeasonHome().getImagePathBg();
            String imagePathBgAway = game.getTeamSeasonAway().getImagePathBg();

            RowH2H row = new RowH2H();

            row.setTitleHome(titleHome);
            row.setTitleAway(titleAway);

            row.setTeamIdHome(teamIdHome);
            row.setTeamIdAway(teamIdAway);

            row.setImageHome(imagePathBgHome);
            row.setImageAway(imagePathBgAway);

            row.setType(TYPE_TEAMS);

            return row;
        }

        /**
         * Null-safe, so summary text shows "0" rather than "null" when a count was never set.
         */
        Integer getWinsHome() {
            return winsHome == null ? 0 : winsHome;
        }

        String getWinsHomeString() {
            return String.valueOf(getWinsHome());
        }

        void setWinsHome(Integer winsHome) {
            this.winsHome = winsHome;
        }

        Integer getDraw() {
            return draw == null ? 0 : draw;
        }

        String getDrawString() {
            return String.valueOf(getDraw());
        }

        void setDraw(Integer draw) {
            this.draw = draw;
        }

        Integer getWinsAway() {
            return winsAway == null ? 0 : winsAway;
        }

        String getWinsAwayString() {
            return String.valueOf(getWinsAway());
        }

        void setWinsAway(Integer winsAway) {
            this.winsAway = winsAway;
        }

        /**
         * Example: 3 home wins, 2 draws and 1 away win give 6. Games with no detected winner are
         * not included.
         */
        public Integer getTotal() {
            return getWinsHome() + getDraw() + getWinsAway();
        }

        String getScheduled() {
            return scheduled;
        }

        void setScheduled(String scheduled) {
            this.scheduled = scheduled;
        }

        Integer getSeasonId() {
            return seasonId;
        }

        void setSeasonId(Integer seasonId) {
            this.seasonId = seasonId;
        }

        String getSeasonTitle() {
            return seasonTitle;
        }

        void setSeasonTitle(String seasonTitle) {
            this.seasonTitle = seasonTitle;
        }

        String getSeasonImagePath() {
            return seasonImagePath;
        }

        void setSeasonImagePath(String seasonImagePath) {
            this.seasonImagePath = seasonImagePath;
        }

        Integer getScoreHome() {
            return scoreHome;
        }

        void setScoreHome(Integer scoreHome) {
            this.scoreHome = scoreHome;
        }

        Integer getScoreAway() {
            return scoreAway;
        }

        void setScoreAway(Integer scoreAway) {
            this.scoreAway = scoreAway;
        }

        String getScoreResult() {
            return scoreResult;
        }

        void setScoreResult(String scoreResult) {
            this.scoreResult = scoreResult;
        }

        Integer getTeamIdHome() {
            return teamIdHome;
        }

        void setTeamIdHome(Integer teamIdHome) {
            this.teamIdHome = teamIdHome;
        }

        Integer getTeamIdAway() {
            return teamIdAway;
        }

        void setTeamIdAway(Integer teamIdAway) {
            this.teamIdAway = teamIdAway;
        }

        public Integer getWinnerTeamId() {
            return winnerTeamId;
        }

        void setWinnerTeamId(Integer winnerTeamId) {
            this.winnerTeamId = winnerTeamId;
        }

        String getTitleHome() {
            return titleHome;
        }

        void setTitleHome(String titleHome) {
            this.titleHome = titleHome;
        }

        String getTitleAway() {
            return titleAway;
        }

        void setTitleAway(String titleAway) {
            this.titleAway = titleAway;
        }

        String getImageHome() {
            return imageHome;
        }

        void setImageHome(String imageHome) {
            this.imageHome = imageHome;
        }

        String getImageAway() {
            return imageAway;
        }

        void setImageAway(String imageAway) {
            this.imageAway = imageAway;
        }

        int getType() {
            return type;
        }

        void setType(int type) {
            this.type = type;
        }

        public boolean isLastGameInTournament() {
            return lastGameInTournament;
        }

        public void setLastGameInTournament(boolean lastGameInTournament) {
            this.lastGameInTournament = lastGameInTournament;
        }
    }

    /**
     * Each team block is a ConstraintLayout so the whole area, not just the logo, takes the tap.
     */
    protected class TeamsViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clTeamHome;
        ImageView ivTeamHome;
        TextView tvTeamHome;
        ConstraintLayout clTeamAway;
        ImageView ivTeamAway;
        TextView tvTeamAway;

        TeamsViewHolder(View itemView) {
            super(itemView);

            clTeamHome = itemView.findViewById(R.id.clTeamHome);
            ivTeamHome = itemView.findViewById(R.id.ivTeamHome);
            tvTeamHome = itemView.findViewById(R.id.tvTeamHome);

            clTeamAway = itemView.findViewById(R.id.clTeamAway);
            ivTeamAway = itemView.findViewById(R.id.ivTeamAway);
            tvTeamAway = itemView.findViewById(R.id.tvTeamAway);
        }
    }

    protected class GameViewHolder extends RecyclerView.ViewHolder {
        View root;

        TextView tvTimeInfo;

        TextView tvTeamHome;
        TextView tvScore;
        TextView tvTeamAway;

        GameViewHolder(View itemView) {
            super(itemView);

            root = itemView;

            tvTimeInfo      = itemView.findViewById(R.id.tvTimeInfo);

            tvTeamHome      = itemView.findViewById(R.id.tvTeamHome);
            tvScore         = itemView.findViewById(R.id.tvScore);
            tvTeamAway      = itemView.findViewById(R.id.tvTeamAway);
        }

        /**
         * Converts 1dp to pixels for the current display density before setting elevation.
         */
        void enableElevation() {
            root.setElevation(RBUtil.dpToPx(context, 1));
        }
        void disableElevation() {
            root.setElevation(0);
        }
    }

    /**
     * Holds the three count views and the two team titles that bindSummaryData fills from the
     * summary row.
     */
    protected class SummaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvWinsHome;
        TextView tvTeamHome;
        TextView tvDraw;
        TextView tvWinsAway;
        TextView tvTeamAway;

        SummaryViewHolder(View itemView) {
            super(itemView);

            tvWinsHome  = itemView.findViewById(R.id.tvWinsHome);
            tvTeamHome  = itemView.findViewById(R.id.tvTeamHome);
            tvDraw      = itemView.findViewById(R.id.tvDraw);
            tvWinsAway  = itemView.findViewById(R.id.tvWinsAway);
            tvTeamAway  = itemView.findViewById(R.id.tvTeamAway);
        }
    }
}
