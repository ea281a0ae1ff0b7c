/*
 * Shows a season's player table as a RecyclerView list in one of two forms, scorers or violators.
 * setPlayers stores the sport, season and form, then converts each non-null ResultPersonSeason
 * into a RowPlayer with a running rank. When rows exist, it decorates the attached RecyclerView
 * and refreshes it. The form held in typePlayers, not the view type, picks the row layout in
 * onCreateViewHolder and the bind method in onBindViewHolder, so it must match the rows in
 * rowPlayerList. Tapping a row passes the id and name stored on its holder to the match-center
 * fragment of MainActivity.
 */
package ru.syvevo.odds.ui.adapters.players;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data.DPSCountry;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.data.DPSTeamSeason;
import ru.syvevo.odds.models.response.bcm.persons.aggregate.season.result.ResultPersonSeason;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.custom.SeparatorDecorationNext;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

public class PlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for typePlayers. Any other value makes createRowPlayerList build no rows, so
     * setPlayers returns false.
     */
    public final static int PLAYERS_SCORERS = 0;
    public final static int PLAYERS_VIOLATERS = 1;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Captured in onAttachedToRecyclerView. decorateRecyclerView uses it, so a setPlayers call
     * that builds rows must come after the adapter is attached.
     */
    private RecyclerView recyclerView;

    private List<ResultPersonSeason> resultPersons;
    private List<RowPlayer> rowPlayerList;

    private Integer sportId;
    private Integer seasonId;

    private int typePlayers;

    public PlayersAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public List<ResultPersonSeason> getPlayers() {
        return resultPersons;
    }

    /**
     * Returns true only when at least one row was built, and only then decorates and refreshes the
     * list. sportId must be non-null because equals is called on it. For a non-football sport
     * asked for violators, it returns false before building rows; by then sportId, resultPersons,
     * seasonId and typePlayers are already stored and rowPlayerList keeps its previous rows.
     */
    public boolean setPlayers(Integer sportId, List<ResultPersonSeason> resultPersons, Integer seasonId, int typePlayers) {
        boolean result;

        this.sportId = sportId;

        this.resultPersons = resultPersons;
        this.seasonId = seasonId;
        this.typePlayers = typePlayers;

        // Violators are only listed for football
        if (!sportId.equals(EnBCM.SportId.FOOTBALL) && typePlayers == PLAYERS_VIOLATERS) {
            return false;
        }
        this.rowPlayerList = createRowPlayerList(resultPersons, typePlayers);
        result = rowPlayerList != null && !rowPlayerList.isEmpty();

        if(result) {
            decorateRecyclerView();

            notifyDataSetChanged();
        }

        return result;
    }

    /**
     * Removes every existing decoration first so repeated setPlayers calls do not stack
     * separators. It then adds one SeparatorDecorationNext in the gray colour, with offsets set to
     * 0, 0, 0, 1.
     */
    private void decorateRecyclerView() {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        SeparatorDecorationNext separatorDecoration = new SeparatorDecorationNext(context, ContextCompat.getColor(context, R.color.colorRBGray5));
        separatorDecoration.setOffsets(0, 0, 0, 1);
        recyclerView.addItemDecoration(separatorDecoration);

        Drawable drawable = RBUtil.getColorizeForDrawable(context, R.drawable.divider_hl_0_1dp, R.color.colorRBGray5);
        DividerItemDecoration dividerItemDecorationVertical =  new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecorationVertical.setDrawable(drawable);
    }

    public int getTypePlayers() {
        return typePlayers;
    }

    /**
     * Changing the form without calling setPlayers leaves rowPlayerList built for the other form,
     * while the casts in onBindViewHolder rely on the two matching.
     */
    public void setTypePlayers(int typePlayers) {
        this.typePlayers = typePlayers;
    }

    /**
     * Returns null for a null or empty input; otherwise it returns one row per non-null person.
     * Rank counts only the rows actually added, so input [A, null, B] gives A rank 1 and B rank 2.
     * Each non-null person must have country data and team data for seasonId, because their image
     * paths are read without a check.
     */
    private List<RowPlayer> createRowPlayerList(List<ResultPersonSeason> resultPersons, int typePlayers) {
        if (resultPersons == null || resultPersons.isEmpty()) {
            return null;
        }

        List<RowPlayer> result = new ArrayList<>();

        // Scorer rows carry goals, assists and events, with events shown as games. Violator rows
        // carry red, yellow and yellow-red cards plus events.
        if(typePlayers == PLAYERS_SCORERS) {
            int rank = 0;
            for (int index = 0; index < resultPersons.size(); index++) {
                ResultPersonSeason resultPerson = resultPersons.get(index);

                if (resultPerson != null) {
                    ++rank;
                    DPSCountry personCountryData = resultPerson.getCountryData();

                    // seasonId, stored by setPlayers just before this call, selects the team whose
                    // image the row shows.
                    DPSTeamSeason teamSeasonData = resultPerson.getTeamSeasonData(seasonId);
                    RowPlayer rowPlayer = new RowPlayer(resultPerson.getId(),
                            resultPerson.getFullName(),
                            personCountryData.getImagePathBg(),
                            resultPerson.getGoals(),
                            resultPerson.getAssists(),
                            resultPerson.getEvents(),
                            rank,
                            teamSeasonData.getImagePathBg());

                    result.add(rowPlayer);
                }
            }
        }else if(typePlayers == PLAYERS_VIOLATERS) {
            int rank = 0;
            for (int index = 0; index < resultPersons.size(); index++) {
                ResultPersonSeason resultPerson = resultPersons.get(index);

                if (resultPerson != null) {
                    ++rank;
                    DPSCountry personCountryData = resultPerson.getCountryData();

                    DPSTeamSeason teamSeasonData = resultPerson.getTeamSeasonData(seasonId);
                    // Uses the nine-argument constructor, whose card parameters mark the row as
                    // TYPE_VIOLATERS.
                    RowPlayer rowPlayer = new RowPlayer(resultPerson.getId(),
                            resultPerson.getFullName(),
                            personCountryData.getImagePathBg(),
                            resultPerson.getRed(),
                            resultPerson.getYellow(),
                            resultPerson.getYellowRed(),
                            resultPerson.getEvents(),
                            rank,
                            teamSeasonData.getImagePathBg());

                    result.add(rowPlayer);
                }
            }
        }

        return result;
    }

    /**
     * viewType is not used here: the holder class follows typePlayers, which is the same for every
     * row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view;
        if(typePlayers == PLAYERS_SCORERS) {
            view = inflater.inflate(R.layout.item_player_scorers, parent, false);
            viewHolder = new ScorersViewHolder(view);
        }else if(typePlayers == PLAYERS_VIOLATERS){
            view = inflater.inflate(R.layout.item_player_violators, parent, false);
            viewHolder = new ViolatersViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * The casts match only while typePlayers agrees with the form that was used to build
     * rowPlayerList.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(typePlayers == PLAYERS_SCORERS) {
            bindScorersData((ScorersViewHolder) holder, position, rowPlayerList);
        }else if(typePlayers == PLAYERS_VIOLATERS) {
            bindViolatersData((ViolatersViewHolder) holder, position, rowPlayerList);
        }
    }

    private void bindScorersData(@NonNull ScorersViewHolder holder, int position, List<RowPlayer> rowPlayerList) {
        try {
            RowPlayer rowPlayer = rowPlayerList.get(position);
            // Stored on the holder so that the click listener, created once in the holder's
            // constructor, reads the person of whichever row is bound at click time.
            holder.personId = rowPlayer.getId();
            holder.personFullName = rowPlayer.getFullName();

            String logo = rowPlayer.getImagePathTeam();
            // The team logo and the country flag both load through Glide. The path first goes
            // through BCMUtil.correctUrl, and the same small no-logo image serves as both
            // placeholder and error image.
            GlideApp
                    .with(context)
                    .asDrawable()
                    .load(BCMUtil.correctUrl(logo))
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.ivLogo);

            // imagePathPlayer holds the person's country image path, taken from getCountryData in
            // createRowPlayerList.
            String countryIconUrl = rowPlayer.getImagePathPlayer();
            GlideApp
                    .with(context)
                    .asDrawable()
                    .load(BCMUtil.correctUrl(countryIconUrl))
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.ivCountry);

            holder.tvRank.setText(String.valueOf(rowPlayer.getRank()));
            holder.tvName.setText(rowPlayer.getFullName());
            holder.tvGoals.setText(String.valueOf(rowPlayer.getGoals()));
            holder.tvPass.setText(String.valueOf(rowPlayer.getAssists()));
            // Goals and assists are Integer values unboxed for the sum, so 7 goals and 3 assists
            // show 10. A null count throws here, the catch below logs it, and the games field of
            // this row stays unset.
            holder.tvGoalsPass.setText(String.valueOf(rowPlayer.getGoals()+rowPlayer.getAssists()));
            holder.tvGames.setText(String.valueOf(rowPlayer.getGamesCount()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViolatersData(@NonNull ViolatersViewHolder holder, int position, List<RowPlayer> rowPlayerList) {
        try {
            RowPlayer rowPlayer = rowPlayerList.get(position);
            holder.personId = rowPlayer.getId();
            holder.personFullName = rowPlayer.getFullName();

            String logo = rowPlayer.getImagePathTeam();
            GlideApp
                    .with(context)
                    .asDrawable()
                    .load(BCMUtil.correctUrl(logo))
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.ivLogo);

            String countryIconUrl = rowPlayer.getImagePathPlayer();
            GlideApp
                    .with(context)
                    .asDrawable()
                    .load(BCMUtil.correctUrl(countryIconUrl))
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.ivCountry);

            holder.tvRank.setText(String.valueOf(rowPlayer.getRank()));
            holder.tvName.setText(rowPlayer.getFullName());
            // The yellow column shows only plain yellow cards; yellow-red cards are counted in the
            // red column below.
            holder.tvYellowCards.setText(String.valueOf(rowPlayer.getYellowCard()));
            // The red column sums straight red and yellow-red cards, so 1 red and 2 yellow-red
            // show 3. A null in either value throws, and the catch logs it.
            holder.tvRedCards.setText(String.valueOf(rowPlayer.getRedCard()+rowPlayer.getYellowRedCards()));
            holder.tvGames.setText(String.valueOf(rowPlayer.getGamesCount()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return rowPlayerList == null ? 0 : rowPlayerList.size();
    }

    /**
     * Requires rowPlayerList to be non-null, which means an earlier setPlayers call must have
     * built rows.
     */
    public void removeAll() {
        rowPlayerList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Returns the RowPlayer wrapper, not the ResultPersonSeason it was built from.
     */
    public Object getItem(int position) {
        return rowPlayerList.get(position);
    }

    /**
     * Reports each position as its own view type, so RecyclerView pools holders per position.
     * onCreateViewHolder does not read this value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the views of one scorer row, plus the id and name of the bound person that the click
     * handler passes on.
     */
    protected class ScorersViewHolder extends RecyclerView.ViewHolder {
        Integer personId;
        String personFullName;

        TextView tvRank;
        ImageView ivLogo;
        ImageView ivCountry;
        TextView tvName;
        TextView tvGoals;
        TextView tvPass;
        TextView tvGoalsPass;
        TextView tvGames;

        ScorersViewHolder(@NonNull View itemView) {
            super(itemView);
            // Reads personId and personFullName at click time, so it follows rebinding. It casts
            // context to MainActivity, so the adapter must be created with that activity as its
            // context.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).getMatchCenterFragment().createPlayerCareerFragment(personId, personFullName);
                }
            });

            tvRank = itemView.findViewById(R.id.tvRank);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            ivCountry = itemView.findViewById(R.id.ivCountry);
            tvName = itemView.findViewById(R.id.tvName);
            tvGoals = itemView.findViewById(R.id.tvGoals);
            tvPass = itemView.findViewById(R.id.tvPass);
            tvGoalsPass = itemView.findViewById(R.id.tvGoalsPass);
            tvGames = itemView.findViewById(R.id.tvGames);
        }
    }

    /**
     * Same click behaviour as ScorersViewHolder, with the two card columns in place of the goal
     * and assist columns.
     */
    protected class ViolatersViewHolder extends RecyclerView.ViewHolder {
        String personFullName;
        Integer personId;

        TextView tvRank;
        ImageView ivLogo;
        ImageView ivCountry;
        TextView tvName;
        TextView tvYellowCards;
        TextView tvRedCards;
        TextView tvGames;

        ViolatersViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).getMatchCenterFragment().createPlayerCareerFragment(personId, personFullName);
                }
            });

            tvRank = itemView.findViewById(R.id.tvRank);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            ivCountry = itemView.findViewById(R.id.ivCountry);
            tvName = itemView.findViewById(R.id.tvName);
            tvYellowCards = itemView.findViewById(R.id.tvYellowCards);
            tvRedCards = itemView.findViewById(R.id.tvRedCards);
            tvGames = itemView.findViewById(R.id.tvGames);
        }
    }

    /**
     * One table row. The constructor used sets type: the eight-argument one fills goals and
     * assists, and the nine-argument one fills the card counts. The other form's fields stay null.
     */
    private static class RowPlayer {
        /**
         * Values stored in type by the two constructors.
         */
        static int TYPE_SCORERS = 0;
        static int TYPE_VIOLATERS = 1;

        private int type;

        private Integer id;
        private String fullName;
        private String imagePathPlayer;
        private Integer goals;
        private Integer assists;
        private Integer redCard;
        private Integer yellowCard;
        private Integer yellowRedCards;
        private Integer gamesCount;
        private Integer rank;
        private String imagePathTeam;

        RowPlayer(Integer id, String fullName, String imagePathPlayer, Integer goals, Integer assists, Integer gamesCount,Integer rank, String imagePathTeam){
            this.id = id;
            this.fullName = fullName;
            this.imagePathPlayer = imagePathPlayer;
            this.goals = goals;
            this.assists = assists;
            this.gamesCount = gamesCount;
            this.rank = rank;
            this.imagePathTeam = imagePathTeam;

            this.type = TYPE_SCORERS;
        }

        RowPlayer(Integer id, String fullName, String imagePathPlayer, Integer redCard, Integer yellowCard, Integer yellowRedCards, Integer gamesCount, Integer rank, String imagePathTeam){
            this.id = id;
            this.fullName = fullName;
            this.imagePathPlayer = imagePathPlayer;
            this.redCard = redCard;
            this.yellowCard = yellowCard;
            this.yellowRedCards = yellowRedCards;
            this.gamesCount = gamesCount;
            this.rank = rank;
            this.imagePathTeam = imagePathTeam;

            this.type = TYPE_VIOLATERS;
        }

        public Integer getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getImagePathPlayer() {
            return imagePathPlayer;
        }

        public void setImagePathPlayer(String imagePathPlayer) {
            this.imagePathPlayer = imagePathPlayer;
        }

        public Integer getGoals() {
            return goals;
        }

        public void setGoals(Integer goals) {
            this.goals = goals;
        }

        public Integer getAssists() {
            return assists;
        }

        public void setAssists(Integer assists) {
            this.assists = assists;
        }

        public Integer getRedCard() {
            return redCard;
        }

        public void setRedCard(Integer redCard) {
            this.redCard = redCard;
        }

        public Integer getYellowCard() {
            return yellowCard;
        }

        public void setYellowCard(Integer yellowCard) {
            this.yellowCard = yellowCard;
        }

        public Integer getYellowRedCards() {
            return yellowRedCards;
        }

        public void setYellowRedCards(Integer yellowRedCards) {
            this.yellowRedCards = yellowRedCards;
        }

        public Integer getGamesCount() {
            return gamesCount;
        }

        public void setGamesCount(Integer gamesCount) {
            this.gamesCount = gamesCount;
        }

        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public String getImagePathTeam() {
            return imagePathTeam;
        }

        public void setImagePathTeam(String imagePathTeam) {
            this.imagePathTeam = imagePathTeam;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
