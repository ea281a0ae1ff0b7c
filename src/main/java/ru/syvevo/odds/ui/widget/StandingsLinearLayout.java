/*
 * Builds a vertical standings table by inflating one row per team season, picking the row layout
 * by sport and filling it from that team's first standing total. Rows are bound through a subclass
 * of the adapter's team view holder that turns off click and focus, so the list's row layouts work
 * as static rows here. setTeamsSeason first clears old rows, then appends one row per team that
 * has both a supported sport and a standing, and reports whether any row was added. Each row also
 * gets a logo loaded through Glide and a trend strip built from the team's last five events.
 */
package ru.syvevo.odds.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Strings;

import java.util.List;
import java.util.Objects;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.result.RGStanding;
import ru.syvevo.odds.models.response.bcm.games.result.RGStandingTotal;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.ui.adapters.standings.StandingsAdapter;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class StandingsLinearLayout extends LinearLayout
{
    /**
     * Field initializers run after the super constructor, so getContext() is already set when this
     * inflater is created.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());
    /**
     * Overwritten on each setTeamsSeason call with the sport passed there.
     */
    private Integer sportId;

    //region Constructor

    public StandingsLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Reuses the parent holder's view lookups for one row; rows here are plain children of this
     * layout, not list items.
     */
    protected class TeamViewHolder extends StandingsAdapter.TeamViewHolder
    {
        TeamViewHolder(Context context, Integer sportId, View itemView)
        {
            super(context, sportId, itemView);
            // Set after super(...) so these are the last click and focus settings applied to the
            // row view.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            itemView.setFocusable(false);
        }
    }

    //endregion

    //region Method

    public boolean setTeamsSeason(Context context, Integer sportId, List<RGTeamSeason> teamSeasons)
    {
        this.sportId = sportId;
        // Rows are removed before the null check, so a null list leaves the table empty and
        // returns false.
        removeAllViews();
        if(teamSeasons==null) return false;

        for(int i = 0; i < teamSeasons.size(); i++)
        {
            RGTeamSeason teamSeason = teamSeasons.get(i);
            View view = null;

            // Only football, ice hockey and basketball have a row layout; for any other sport
            // every team is skipped and the method returns false. sportId must be non-null, since
            // equals is called on it.
            if(sportId.equals(EnBCM.SportId.FOOTBALL)) view = inflater.inflate(R.layout.item_standings_football, null);
            else if(sportId.equals(EnBCM.SportId.ICE_HOCKEY)) view = inflater.inflate(R.layout.item_standings_hockey, null);
            else if(sportId.equals(EnBCM.SportId.BASKETBALL)) view = inflater.inflate(R.layout.item_standings_basketball, null);
            if(view==null) continue;

            TeamViewHolder viewHolder = new TeamViewHolder(context, sportId, view);
            // The name is bound before the standing check, but a team without a standing is
            // skipped before addView, so its row is never shown.
            viewHolder.tvName.setText(Strings.nullToEmpty(teamSeason.getTitle()));

            RGStanding standing = null;
            // Only the first standings-total entry is read, and it is cast to RGStandingTotal; an
            // empty or null list gives no standing.
            if(teamSeason.getStandingsTotal()!=null&&!teamSeason.getStandingsTotal().isEmpty()) standing = ((RGStandingTotal) teamSeason.getStandingsTotal().get(0)).getStanding();
            if(standing==null) continue;

            // Each parameter may come back null; the setters below turn null into an empty cell.
            Integer rank = standing.getParameterValue(EnBCM.StandingParameterType.RANK);
            Integer played = standing.getParameterValue(EnBCM.StandingParameterType.PLAYED);
            String imagePathBg = teamSeason.getImagePathBg();
            Integer points = standing.getParameterValue(EnBCM.StandingParameterType.POINTS);
            Integer win = null, draw = null,
            winOt = null, winB = null,
            lossOt = null, lossB = null, loss = null;
            String goals = null;

            // Football reads win, draw and loss directly and formats goals as "for:against", e.g.
            // 12 scored and 5 conceded gives "12:5"; goals stays null unless both values are
            // present.
            if(sportId.equals(EnBCM.SportId.FOOTBALL))
            {
                win = standing.getParameterValue(EnBCM.StandingParameterType.WIN);
                draw = standing.getParameterValue(EnBCM.StandingParameterType.DRAW);
                loss = standing.getParameterValue(EnBCM.StandingParameterType.LOSS);
                Integer goalsFor = standing.getParameterValue(EnBCM.StandingParameterType.GOALS_FOR);
                Integer goalsAgainst = standing.getParameterValue(EnBCM.StandingParameterType.GOALS_AGAINST);
                if(goalsFor!=null&&goalsAgainst!=null) goals = String.valueOf(goalsFor).concat(":").concat(String.valueOf(goalsAgainst));
            }
            else if(sportId.equals(EnBCM.SportId.ICE_HOCKEY))
            {
                // Hockey wins are the sum of normal-time, overtime and shootout wins, e.g. 10 + 2
                // + 1 = 13, and losses are summed the same way. A null part makes the unboxing in
                // the sum throw; the catch keeps the row, values read before the throw keep their
                // values and everything after stays null.
                try
                {
                    Integer winN = standing.getParameterValue(EnBCM.StandingParameterType.WIN_NORMALTIME);
                    winOt = standing.getParameterValue(EnBCM.StandingParameterType.WIN_OVERTIME);
                    winB = standing.getParameterValue(EnBCM.StandingParameterType.WIN_SHOOTOUT);
                    win = winN + winOt + winB;
                    Integer lossN = standing.getParameterValue(EnBCM.StandingParameterType.LOSS_NORMALTIME);
                    lossOt = standing.getParameterValue(EnBCM.StandingParameterType.LOSS_OVERTIME);
                    lossB = standing.getParameterValue(EnBCM.StandingParameterType.LOSS_SHOOTOUT);
                    loss = lossN + lossOt + lossB;
                    Integer goalsFor = standing.getParameterValue(EnBCM.StandingParameterType.GOALS_FOR);
                    Integer goalsAgainst = standing.getParameterValue(EnBCM.StandingParameterType.GOALS_AGAINST);
                    if(goalsFor!=null&&goalsAgainst!=null) goals = String.valueOf(goalsFor).concat(":").concat(String.valueOf(goalsAgainst));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if(sportId.equals(EnBCM.SportId.BASKETBALL))
            {
                // Basketball fills the same goals string from points for and against, e.g. 1890
                // and 1802 gives "1890:1802".
                win = standing.getParameterValue(EnBCM.StandingParameterType.WIN);
                draw = standing.getParameterValue(EnBCM.StandingParameterType.DRAW);
                loss = standing.getParameterValue(EnBCM.StandingParameterType.LOSS);
                Integer pointsFor = standing.getParameterValue(EnBCM.StandingParameterType.POINTS_FOR);
                Integer pointsAgainst = standing.getParameterValue(EnBCM.StandingParameterType.POINTS_AGAINST);
                if(pointsFor!=null&&pointsAgainst!=null) goals = String.valueOf(pointsFor).concat(":").concat(String.valueOf(pointsAgainst));
            }

            // Objects.toString with a default shows an empty cell for a missing value.
            viewHolder.tvRank.setText(Objects.toString(rank, ""));
            viewHolder.tvPlayed.setText(Objects.toString(played, ""));
            // The same no-logo icon serves as placeholder and as error image, so a missing or
            // failing URL still shows a logo.
            GlideApp.with(getContext()).asDrawable().load(BCMUtil.correctUrl(imagePathBg)).error(R.drawable.ic_no_logo_small).placeholder(R.drawable.ic_no_logo_small).fitCenter().dontAnimate().into(viewHolder.ivLogo);
            viewHolder.tvWin.setText(Objects.toString(win, ""));
            // Overtime, shootout, goals, draw and balls cells are null-checked because they exist
            // only in some sport layouts; win, loss, rank, played and points are set without a
            // check.
            if(viewHolder.tvWinOt!=null) viewHolder.tvWinOt.setText(Objects.toString(winOt, ""));
            if(viewHolder.tvWinB!=null) viewHolder.tvWinB.setText(Objects.toString(winB, ""));
            viewHolder.tvLoss.setText(Objects.toString(loss, ""));
            if(viewHolder.tvLossOt!=null) viewHolder.tvLossOt.setText(Objects.toString(lossOt, ""));
            if(viewHolder.tvLossB!=null) viewHolder.tvLossB.setText(Objects.toString(lossB, ""));
            // The one score string fills whichever of tvGoals or tvBalls the row layout has.
            if(viewHolder.tvGoals!=null) viewHolder.tvGoals.setText(Strings.nullToEmpty(goals));
            if(viewHolder.tvDraw!=null) viewHolder.tvDraw.setText(Objects.toString(draw, ""));
            if(viewHolder.tvBalls!=null) viewHolder.tvBalls.setText(Strings.nullToEmpty(goals));
            viewHolder.tvPoints.setText(Objects.toString(points, ""));

            // Builds a trend mask from the team's last five events; TrendsLayout shows one icon
            // per entry.
            List<Integer> trends = DataUtil.getMaskTrendsEvents(teamSeason.getEventsData(), teamSeason.getTeamId(), 5);
            viewHolder.trendsLayout.setMaskTrends(trends);

            addView(view);
        }

        // True only when at least one row was added.
        return getChildCount()>0;
    }

    //endregion
}
