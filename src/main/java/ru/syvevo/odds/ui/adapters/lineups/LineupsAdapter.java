/*
 * Builds and shows a match lineup as a list: a team header row followed by that team's participant
 * rows, home side first and away side second. setGame has createRowLineupList pick, for each side,
 * the game's participants whose starting flag matches the requested lineup type. For any side
 * where the game yields none, it falls back to the separately loaded ResponseParticipants data.
 * While building, it records in typeLineups the requested type and in timeLineups whether the last
 * added rows came from the game or from the fallback. Binding uses each row's type to choose a
 * team or participant layout. Participant rows load an image with Glide, list their event views in
 * a collapsible layout, and open a player career screen on tap.
 */
package ru.syvevo.odds.ui.adapters.lineups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.result.RGParticipant;
import ru.syvevo.odds.models.response.bcm.games.result.RGParticipantInfo;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.ResponseParticipants;
import ru.syvevo.odds.models.response.bcm.participants.aggregate.event.data.DEParticipant;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.custom.CollapseLinearLayout;
import ru.syvevo.odds.utils.BCMUtil;

public class LineupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for timeLineups: CURRENT when rows came from the game's own participant lists, EARLY
     * when they came from the ResponseParticipants fallback.
     */
    public static final int CURRENT_LINEUPS_TIME = 0;
    public static final int EARLY_LINEUPS_TIME = 1;
    /**
     * Values for typeLineups: STARTED keeps participants whose starting flag is true, and
     * NOT_STARTED keeps those whose flag is false.
     */
    public final static int NOT_STARTED_LINEUPS_TYPE = 1;
    public static final int STARTED_LINEUPS_TYPE = 0;
    /**
     * View types returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    final static int PARTICIPANT = 1;
    final static int TEAM = 0;
    private List<RowLineup> rowLineupList;
    private ResultGame game;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only an added participant row changes this value, so a build that adds nothing leaves the
     * value from the previous build.
     */
    private int timeLineups = CURRENT_LINEUPS_TIME;
    private int typeLineups;

    public LineupsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ResultGame getGame() {
        return game;
    }

    /**
     * Always refreshes. Returns true only when at least one side produced rows. Returns false when
     * game or participants are null or nothing matched.
     */
    public boolean setGame(ResultGame game, ResponseParticipants dataParticipants, int typeLineups) {
        this.game = game;
        this.rowLineupList = createRowLineupList(game, dataParticipants, typeLineups);
        notifyDataSetChanged();
        if (this.rowLineupList == null || this.rowLineupList.isEmpty()) {
            return false;
        }
        return true;
    }

    public int getTypeLineups() {
        return typeLineups;
    }

    private void setTypeLineups(int typeLineups) {
        this.typeLineups = typeLineups;
    }

    public int getTimeLineups() {
        return timeLineups;
    }

    private void setTimeLineups(int timeLineups) {
        this.timeLineups = timeLineups;
    }

    private List<RowLineup> createRowLineupList(ResultGame game, ResponseParticipants dataParticipants, int typeLineups) {
        // Stored before the null check, so the requested type is kept even when the build returns
        // null.
        setTypeLineups(typeLineups);
        if (game == null || dataParticipants == null) {
            return null;
        }

        List<RowLineup> rowLineupList = new ArrayList<>(0);

        // Any typeLineups other than 0 or 1 leaves this false, so such a value behaves like
        // NOT_STARTED.
        Boolean isStartingParticipant = false;
        if (typeLineups == STARTED_LINEUPS_TYPE) {
            isStartingParticipant = true;
        } else if (typeLineups == NOT_STARTED_LINEUPS_TYPE) {
            isStartingParticipant = false;
        }

        List<RowLineup> homeStartLineup = new ArrayList<>(0);
        List<RowLineup> awayStartLineup = new ArrayList<>(0);

        RGTeamSeason dataTeamSeasonHome = game.getTeamSeasonHome();
        String teamTitleHome = null;
        String teamImagePathHome = null;
        if (dataTeamSeasonHome != null) {
            teamTitleHome = dataTeamSeasonHome.getTitle();
            teamImagePathHome = dataTeamSeasonHome.getImagePathBg();
        }
        // The header row is built even when the team season is null, with a null title and image
        // path. It is only added later if the home side ends up with participants.
        RowLineup rowTeamHome = RowLineup.createTeam(context, teamTitleHome, teamImagePathHome);

        RGParticipant dataParticipantsHome = game.getParticipantsHome();
        RowLineup rowLineupParticipantHome;
        if (dataParticipantsHome != null) {
            List<RGParticipantInfo> participantsInfoHome = dataParticipantsHome.getParticipantsInfo();
            if (participantsInfoHome != null) {
                for (int i = 0; i < participantsInfoHome.size(); i++) {
                    RGParticipantInfo participantInfoHome = participantsInfoHome.get(i);
                    rowLineupParticipantHome = RowLineup.createParticipant(context, participantInfoHome, game);
                    if (rowLineupParticipantHome != null) {
                        if (rowLineupParticipantHome.isParticipantStarting().equals(isStartingParticipant)) {
                            Integer participantRoleId = rowLineupParticipantHome.getParticipantRoleId();
                            // A starting list drops only participants with role UNDEFINED, and a
                            // non-starting list drops only coaches. For example, with STARTED a
                            // coach whose starting flag is true is kept, while a starter with role
                            // UNDEFINED is not.
                            if ((isStartingParticipant || !participantRoleId.equals(EnBCM.PersonRole.COACH)) && (!isStartingParticipant || !participantRoleId.equals(EnBCM.PersonRole.UNDEFINED))) {
                                homeStartLineup.add(rowLineupParticipantHome);
                                setTimeLineups(CURRENT_LINEUPS_TIME);
                            }
                        }
                    }
                }
            }
        }
        // Used only when the game gave no matching home participant. The same starting and role
        // filters apply, and each added row switches timeLineups to EARLY.
        if (CollectionUtils.isEmpty(homeStartLineup)) {
            List<DEParticipant> participantsData = dataParticipants.getResultHome().getParticipantsData();
            for (int i = 0; i < participantsData.size(); i++) {
                DEParticipant participant = participantsData.get(i);
                rowLineupParticipantHome = RowLineup.createParticipant(context, participant, game);
                if (rowLineupParticipantHome != null) {
                    if (rowLineupParticipantHome.isParticipantStarting().equals(isStartingParticipant)) {
                        Integer participantRoleId = rowLineupParticipantHome.getParticipantRoleId();
                        if ((isStartingParticipant || !participantRoleId.equals(EnBCM.PersonRole.COACH)) && (!isStartingParticipant || !participantRoleId.equals(EnBCM.PersonRole.UNDEFINED))) {
                            homeStartLineup.add(rowLineupParticipantHome);
                            setTimeLineups(EARLY_LINEUPS_TIME);
                        }
                    }
                }
            }
        }

        RGTeamSeason dataTeamSeasonAway = game.getTeamSeasonAway();
        String teamTitleAway = null;
        String teamImagePathAway = null;
        if (dataTeamSeasonAway != null) {
            teamTitleAway = dataTeamSeasonAway.getTitle();
            teamImagePathAway = dataTeamSeasonAway.getImagePathBg();
        }
        RowLineup rowTeamAway = RowLineup.createTeam(context, teamTitleAway, teamImagePathAway);

        RGParticipant dataParticipantsAway = game.getParticipantsAway();
        RowLineup rowLineupParticipantAway;
        if (dataParticipantsAway != null) {
            List<RGParticipantInfo> participantsInfoAway = dataParticipantsAway.getParticipantsInfo();
            if (participantsInfoAway != null) {
                for (int i = 0; i < participantsInfoAway.size(); i++) {
                    RGParticipantInfo participantInfoAway = participantsInfoAway.get(i);
                    rowLineupParticipantAway = RowLineup.createParticipant(context, participantInfoAway, game);
                    if (rowLineupParticipantAway != null) {
                        if (rowLineupParticipantAway.isParticipantStarting().equals(isStartingParticipant)) {
                            // Away rows from the game use a narrower filter than the home side.
                            // Only coaches in a non-starting list are skipped, and participants
                            // with role UNDEFINED stay in a starting list.
                            if (!isStartingParticipant && rowLineupParticipantAway.getParticipantRoleId().equals(EnBCM.PersonRole.COACH)) {
                                continue;
                            }
                            awayStartLineup.add(rowLineupParticipantAway);
                            setTimeLineups(CURRENT_LINEUPS_TIME);
                        }
                    }
                }
            }
        }

        // The away fallback mirrors the home one, with both role filters. timeLineups is
        // overwritten on every add, so its final value comes from the away side whenever away has
        // rows. For example, home filled from the fallback (EARLY) and then away filled from the
        // game leaves CURRENT.
        if (CollectionUtils.isEmpty(awayStartLineup)) {
            List<DEParticipant> participantsData = dataParticipants.getResultAway().getParticipantsData();
            for (int i = 0; i < participantsData.size(); i++) {
                DEParticipant participant = participantsData.get(i);
                rowLineupParticipantAway = RowLineup.createParticipant(context, participant, game);
                if (rowLineupParticipantAway != null) {
                    if (rowLineupParticipantAway.isParticipantStarting().equals(isStartingParticipant)) {
                        Integer participantRoleId = rowLineupParticipantAway.getParticipantRoleId();
                        if ((isStartingParticipant || !participantRoleId.equals(EnBCM.PersonRole.COACH)) && (!isStartingParticipant || !participantRoleId.equals(EnBCM.PersonRole.UNDEFINED))) {
                            awayStartLineup.add(rowLineupParticipantAway);
                            setTimeLineups(EARLY_LINEUPS_TIME);
                        }
                    }
                }
            }
        }

        // The final order is home header, sorted home rows, away header, sorted away rows. A side
        // with no rows contributes no header either, so a list with only one filled side has a
        // single header.
        if (!homeStartLineup.isEmpty()) {
            rowLineupList.add(rowTeamHome);
            RowLineup.sortTypeParticipantByPosition(homeStartLineup);
            rowLineupList.addAll(homeStartLineup);
        }
        if (!awayStartLineup.isEmpty()) {
            rowLineupList.add(rowTeamAway);
            RowLineup.sortTypeParticipantByPosition(awayStartLineup);
            rowLineupList.addAll(awayStartLineup);
        }

        return rowLineupList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is only TEAM or PARTICIPANT, as produced by getItemViewType from the row's own
        // type.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TEAM:
                View teamView = inflater.inflate(R.layout.item_lineup_team, parent, false);
                holder = new TeamViewHolder(teamView);
                break;
            case PARTICIPANT:
                View participantView = inflater.inflate(R.layout.item_lineup_participant, parent, false);
                holder = new ParticipantViewHolder(participantView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderView, final int position) {
        switch (getItemViewType(position)) {
            case TEAM: {
                TeamViewHolder holder = ((TeamViewHolder) holderView);
                bindTeamData(holder, position, rowLineupList);
                break;
            }
            case PARTICIPANT:
                ParticipantViewHolder holder = ((ParticipantViewHolder) holderView);
                bindParticipantData(holder, position, rowLineupList);
                break;
        }
    }

    /**
     * A failure at any step, such as an out-of-range position, stops binding at that step and the
     * exception is only printed.
     */
    private void bindTeamData(final TeamViewHolder holder, final int position, List<RowLineup> rowLineupList) {
        try {
            RowLineup rowLineup = rowLineupList.get(position);
            // The path goes through BCMUtil.correctUrl before loading. Glide shows
            // ic_no_logo_small while loading and when the load fails.
            String teamImageUrl = BCMUtil.correctUrl(rowLineup.getTeamImagePath());
            GlideApp
                    .with(context)
                    .asDrawable()
                    .load(teamImageUrl)
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.ivLogo);

            holder.tvTitle.setText(rowLineup.getTeamTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindParticipantData(final ParticipantViewHolder holder, final int position, List<RowLineup> rowLineupList) {
        try {
            RowLineup rowLineup = rowLineupList.get(position);
            // Kept on the holder because its click listener is set once at creation and must open
            // the career screen for whichever row is currently bound.
            holder.personId = rowLineup.getPersonId();
            holder.personFullName = rowLineup.getPersonFullName();

            String participantImageUrl = BCMUtil.correctUrl(rowLineup.getPersonCountryImagePath());
            GlideApp
                    .with(context)
                    .asDrawable()
                    .load(participantImageUrl)
                    .error(R.drawable.ic_no_logo_small)
                    .placeholder(R.drawable.ic_no_logo_small)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.ivLogo);

            holder.tvShirtNumber.setText(rowLineup.getParticipantShirtNumberString());
            holder.tvPosition.setText(rowLineup.getParticipantRoleTitleShort());
            holder.tvFullName.setText(rowLineup.getPersonFullName());

            // Holders are reused, so the previous row's event views are cleared before this row's
            // are added.
            holder.llEvents.removeAllViews();
            List<View> eventViewList = rowLineup.getEventViewList();
            if (eventViewList != null) {
                for (int i = 0; i < eventViewList.size(); i++) {
                    View eventView = eventViewList.get(i);
                    // An Android View can have only one parent, and the event views stay stored in
                    // the RowLineup between binds. A view still attached to an earlier holder is
                    // therefore detached first, and its parent is cast to LinearLayout for that.
                    if (eventView.getParent() != null) {
                        ((LinearLayout) eventView.getParent()).removeView(eventView);
                    }

                    holder.llEvents.addViewWithCollapse(eventView);
                }
            }

            // Coaches show no shirt number or events. The else branch restores both because a
            // recycled holder may have hidden them for a coach.
            if (rowLineup.getParticipantRoleIsCoach()) {
                holder.tvShirtNumber.setVisibility(View.GONE);
                holder.llEvents.setVisibility(View.GONE);
            } else {
                holder.tvShirtNumber.setVisibility(View.VISIBLE);
                holder.llEvents.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return rowLineupList == null ? 0 : rowLineupList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type decides the layout, so header and participant rows can sit at any
        // position in the list.
        if (rowLineupList.get(position).getType() == RowLineup.TYPE_TEAM) {
            return TEAM;
        } else {
            return PARTICIPANT;
        }
    }

    /**
     * Clears the rows in place but keeps game, timeLineups and typeLineups as they were.
     */
    public void removeAll() {
        if (rowLineupList != null) {
            rowLineupList.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Object getItem(int position) {
        return rowLineupList.get(position);
    }

    protected class ParticipantViewHolder extends RecyclerView.ViewHolder {

        Integer personId;
        String personFullName;

        TextView tvShirtNumber;
        ImageView ivLogo;
        TextView tvPosition;
        TextView tvFullName;
        CollapseLinearLayout llEvents;

        ParticipantViewHolder(View view) {
            super(view);

            // The context passed to the adapter must be a MainActivity, or this cast fails when
            // the row is tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).getMatchCenterFragment().createPlayerCareerFragment(personId, personFullName);
                }
            });

            tvShirtNumber = view.findViewById(R.id.tvShirtNumber);
            ivLogo = view.findViewById(R.id.ivLogo);
            tvPosition = view.findViewById(R.id.tvPosition);
            tvFullName = view.findViewById(R.id.tvFullName);
            llEvents = view.findViewById(R.id.llEvents);

            // Each holder inflates one collapse row from item_event with a down-arrow icon. Its
            // icon and clock text are handed to llEvents as the arrow and further views, with a
            // collapse limit of 3.
            View eventView = inflater.inflate(R.layout.item_event, (ViewGroup) view, false);
            EventViewHolder eventViewHolder = new EventViewHolder(eventView);
            eventViewHolder.ivLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down));

            llEvents.setCollapse(eventView);
            llEvents.setArrow(eventViewHolder.ivLogo);
            llEvents.setFurther(eventViewHolder.tvClock);
            llEvents.setLimitCollapse(3);
        }
    }

    protected class TeamViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivLogo;
        public TextView tvTitle;

        TeamViewHolder(View view) {
            super(view);

            ivLogo = view.findViewById(R.id.ivLogo);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * In this adapter it only serves to look up the icon and clock views of a participant holder's
     * collapse row.
     */
    protected static class EventViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivLogo;
        public TextView tvClock;

        public EventViewHolder(View view) {
            super(view);

            ivLogo = view.findViewById(R.id.ivLogo);
            tvClock = view.findViewById(R.id.tvClock);
        }
    }
}
