/*
 * Shows teams grouped under sport header rows in a RecyclerView, each row with a logo, a title and
 * a tappable favorite marker. setTeams keeps the unfiltered list, filters it by sport id, flattens
 * the result into RowTeam entries (a header, then that sport's teams) and then attaches or
 * refreshes the adapter. filter re-runs setTeams on the stored list. Holders receive their RowTeam
 * at bind time. Tapping a row opens the team profile, and tapping the marker updates TeamIdDAO and
 * posts a sticky ChangeFavoritesTeamsEvent.
 */
package ru.syvevo.odds.ui.adapters.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.teams.result.ResultTeam;
import ru.syvevo.odds.objectbox.dao.TeamIdDAO;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesTeamsEvent;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.games.general.SportBinder;
import ru.syvevo.odds.ui.adapters.games.general.SportViewHolder;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class FavoritesTeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Color resource ids used to tint the favorite marker's drawable through RBUtil.
     */
    private static final int COLOR_IN_FAVORITE = R.color.colorRBYellow5;
    private static final int COLOR_NOT_FAVORITE = R.color.colorRBGray2;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Flattened header and team rows; null before the first successful setTeams and when filtering
     * leaves nothing.
     */
    private List<RowTeam> rowTeams;
    /**
     * Unfiltered input kept so filter can rebuild rows for another sport id.
     */
    private List<ResultTeam> teams;
    private Integer sportId;
    private RecyclerView recyclerView;

    public FavoritesTeamsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
    }

    /**
     * True only when at least one row was built. Any exception, from filtering, grouping or the
     * view update, is printed and gives false.
     */
    public boolean setTeams(List<ResultTeam> teams, Integer sportId) {
        try {
            this.teams = teams;
            this.sportId = sportId;
            // Teams are filtered before grouping, so createRowTeams only sees the requested sport.
            List<ResultTeam> filteredTeams = DataUtil.filterTeams(teams, sportId);
            rowTeams = createRowTeams(filteredTeams);
            // Taken before the refresh so the caller can choose an empty state from the result.
            final boolean isEmpty = rowTeams == null || rowTeams.isEmpty();
            updateRecyclerView();
            return !isEmpty;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reuses the list from the last setTeams call; only the sport id changes.
     */
    public boolean filter(Integer sportId) {
        return setTeams(teams, sportId);
    }

    /**
     * Attaches this adapter the first time the RecyclerView has none, otherwise only notifies. Any
     * adapter already set counts as attached.
     */
    private void updateRecyclerView() {
        if (null != recyclerView) {
            final RecyclerView.Adapter itemsAdapter = recyclerView.getAdapter();

            if (null == itemsAdapter) {
                decorateRecyclerView(recyclerView);
                recyclerView.setAdapter(this);
            }
            else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Null for null or empty input. Otherwise the rows are ordered football, ice hockey,
     * basketball, tennis, each group led by its header. Example: [basketball X, football Y,
     * football Z] gives [FOOTBALL, Y, Z, BASKETBALL, X].
     */
    private List<RowTeam> createRowTeams(List<ResultTeam> teams) {
        if (null == teams || teams.isEmpty()) return null;

        List<RowTeam> footballElements = new ArrayList<>(0);
        List<RowTeam> iceHockeyElements = new ArrayList<>(0);
        List<RowTeam> basketballElements = new ArrayList<>(0);
        List<RowTeam> tennisElements = new ArrayList<>(0);
        List<RowTeam> flatTeams = new ArrayList<>(0);
        RowTeam rowTeam;
        ResultTeam team;

        // A team's sport is compared by equals on getSportId(). A null sport id throws here, and
        // setTeams then returns false.
        for(int i = 0; i < teams.size(); i++) {
            team = teams.get(i);
            rowTeam = RowTeam.createTeam(team);

            // Teams in any sport other than the four listed get no group and are dropped.
            if (team.getSportId().equals(EnBCM.SportId.FOOTBALL)) {
                footballElements.add(rowTeam);
            }
            else if(team.getSportId().equals(EnBCM.SportId.ICE_HOCKEY)) {
                iceHockeyElements.add(rowTeam);
            }
            else if(team.getSportId().equals(EnBCM.SportId.BASKETBALL)) {
                basketballElements.add(rowTeam);
            }
            else if(team.getSportId().equals(EnBCM.SportId.TENNIS)) {
                tennisElements.add(rowTeam);
            }
        }

        // A header is added only for a non-empty group, so every header has at least one team
        // after it.
        if (!footballElements.isEmpty()) {
            flatTeams.add(RowTeam.createSport(EnBCM.SportId.FOOTBALL));
            flatTeams.addAll(footballElements);
        }

        if (!iceHockeyElements.isEmpty()) {
            flatTeams.add(RowTeam.createSport(EnBCM.SportId.ICE_HOCKEY));
            flatTeams.addAll(iceHockeyElements);
        }

        if (!basketballElements.isEmpty()) {
            flatTeams.add(RowTeam.createSport(EnBCM.SportId.BASKETBALL));
            flatTeams.addAll(basketballElements);
        }

        if (!tennisElements.isEmpty()) {
            flatTeams.add(RowTeam.createSport(EnBCM.SportId.TENNIS));
            flatTeams.addAll(tennisElements);
        }

        return flatTeams;
    }

    /**
     * The two view types built by createRowTeams each get their own layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View convertView;

        switch(viewType) {
            case RowTeam.SPORT:
                convertView = inflater.inflate(R.layout.item_sport, parent, false);
                viewHolder = new SportViewHolder(context, convertView);
                break;

            case RowTeam.TEAM:
                convertView = inflater.inflate(R.layout.item_favorites_team, parent, false);
                viewHolder = new TeamViewHolder(convertView);
                break;
        }

        return viewHolder;
    }

    /**
     * The view type comes from rowTeams, so the cast matches the holder that was created for that
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case RowTeam.SPORT:
                SportViewHolder sportViewHolder = (SportViewHolder) holder;
                RowTeam rowTeam = rowTeams.get(position);
                SportBinder.bindSportData(context, sportViewHolder, rowTeam.getId());
                break;

            case RowTeam.TEAM:
                bindTeamData((TeamViewHolder) holder, position);
                break;
        }
    }

    /**
     * Copies the row into the holder for the click listeners, then sets the title, logo and marker
     * tint. Failures are printed and the row stays partly bound.
     */
    private void bindTeamData(TeamViewHolder viewHolder, int position) {
        try {
            RowTeam rowTeam = rowTeams.get(position);
            // Assigned before image loading so the listeners work even if a later step throws.
            viewHolder.rowTeam = rowTeam;

            viewHolder.tvTitle.setText(rowTeam.getTitle());

            // The logo URL goes through BCMUtil.correctUrl, with ic_no_logo as placeholder and
            // error image. It is scaled with fitCenter and shown without animation.
            GlideApp.with(context)
                    .asDrawable()
                    .load(BCMUtil.correctUrl(rowTeam.getImagePath()))
                    .error(R.drawable.ic_no_logo)
                    .placeholder(R.drawable.ic_no_logo)
                    .fitCenter()
                    .dontAnimate()
                    .into(viewHolder.ivLogo);

            // The tint is set on every bind so a recycled holder drops the previous row's color.
            final int colorId = rowTeam.isFavorite() ? COLOR_IN_FAVORITE : COLOR_NOT_FAVORITE;
            RBUtil.getColorizeForDrawable(
                    context,
                    viewHolder.ivFavorites.getDrawable(),
                    colorId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // Zero while rows are null, which keeps getItemViewType from being called on a null list.
        return null != rowTeams ? rowTeams.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Unboxes the stored Integer type: 0 for a header, 1 for a team.
        return rowTeams.get(position).getType();
    }

    /**
     * Clears only the displayed rows. teams is kept, so filter can rebuild them.
     */
    public void removeAll() {
        if (null != rowTeams) rowTeams.clear();
        notifyDataSetChanged();
    }

    /**
     * Checks the unfiltered input, not the rows, so it can be false while the current filter shows
     * nothing.
     */
    public boolean isEmpty() {
        return teams == null || teams.isEmpty();
    }

    /**
     * Listeners are attached once in the constructor and read rowTeam when clicked, so they follow
     * the holder's current binding.
     */
    protected class TeamViewHolder extends RecyclerView.ViewHolder {

        View vTeam;
        ImageView ivLogo;
        TextView tvTitle;
        ImageView ivFavorites;
        /**
         * Set by bindTeamData. It is null until the first bind.
         */
        RowTeam rowTeam;

        TeamViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            vTeam = itemView.findViewById(R.id.vTeam);
            ivFavorites = itemView.findViewById(R.id.ivFavorites);

            // The context must be a MainActivity. The team's own sport id, id and title are passed
            // to open the team profile.
            vTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)context)
                        .getMatchCenterFragment()
                        .createTeamProfileFragment(rowTeam.getTeamSportId(), rowTeam.getId(), rowTeam.getTitle());
                }
            });

            ivFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result of putTeamId becomes the new favorite state. On false the id is
                    // also removed and the row is drawn as not favorite.
                    final boolean b = TeamIdDAO.putTeamId(rowTeam.getId());
                    int colorId;

                    if (b) {
                        colorId = COLOR_IN_FAVORITE;
                    }
                    else {
                        TeamIdDAO.removeTeamId(rowTeam.getId());
                        colorId = COLOR_NOT_FAVORITE;
                    }

                    // Updates the shared row so a later rebind shows the same state as the stored
                    // id set.
                    rowTeam.setFavorite(b);

                    RBUtil.getColorizeForDrawable(
                            context,
                            ivFavorites.getDrawable(),
                            colorId);

                    // Posted as sticky on the app event bus.
                    ODDSApp.getEventBus().postSticky(new ChangeFavoritesTeamsEvent());
                }
            });
        }
    }

    /**
     * Serves as a SPORT header, where id is the sport id, or as a TEAM row, where id is the team
     * id and teamSportId holds its sport.
     */
    static class RowTeam {
        static final int SPORT = 0;
        static final int TEAM = 1;

        private Integer id;
        private Integer teamSportId;
        private Integer type;

        private String title;
        private String imagePath;
        private boolean isFavorite;

        /**
         * Header rows set only id and type. Name, image and favorite keep their defaults.
         */
        static RowTeam createSport(Integer sportId) {
            RowTeam rowTeam = new RowTeam();
            rowTeam.setId(sportId);
            rowTeam.setType(SPORT);

            return rowTeam;
        }

        /**
         * The title goes through Guava's nullToEmpty. The image path is null when the team has no
         * season data. The favorite flag is read once from TeamIdDAO.
         */
        static RowTeam createTeam(ResultTeam team) {
            Integer teamId = team.getId();
            Integer teamSportId = team.getSportId();
            String title = Strings.nullToEmpty(team.getTitle());
            // Guards against missing season data so building the row does not throw.
            String imagePathBg = null != team.getTeamSeasonData() ? team.getTeamSeasonData().getImagePathBg() : null;

            RowTeam rowTeam = new RowTeam();
            rowTeam.setId(team.getId());
            rowTeam.setTeamSportId(teamSportId);
            rowTeam.setType(TEAM);
            rowTeam.setTitle(title);
            rowTeam.setImagePath(imagePathBg);
            // A snapshot when the row is built. Later changes come only from the marker click
            // handler.
            rowTeam.setFavorite(TeamIdDAO.isContainsTeamId(teamId));

            return rowTeam;
        }

        Integer getId() {
            return id;
        }

        void setId(Integer id) {
            this.id = id;
        }

        Integer getTeamSportId() {
            return teamSportId;
        }

        void setTeamSportId(Integer teamSportId) {
            this.teamSportId = teamSportId;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        String getTitle() {
            return title;
        }

        void setTitle(String title) {
            this.title = title;
        }

        String getImagePath() {
            return imagePath;
        }

        void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        boolean isFavorite() {
            return isFavorite;
        }

        void setFavorite(boolean favorite) {
            isFavorite = favorite;
        }
    }

    private void decorateRecyclerView(RecyclerView recyclerView) {
    }
}
