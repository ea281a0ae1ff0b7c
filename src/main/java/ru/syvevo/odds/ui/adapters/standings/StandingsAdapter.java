/*
 * Turns standings result groups into rows for a RecyclerView table and binds them to header or
 * team views. setStandings drives createRowStandingsList, which sorts the groups by title and the
 * teams in each group by rank. Each team's standing parameters become display strings through
 * RowStandings.createTeam, and header rows are added when more than one group is given. The
 * sportId held by the adapter picks both the team layout and the columns that get filled. Rows for
 * the selected or other team get a green background, and tapping a team row asks MainActivity's
 * match center fragment to open that team's profile.
 */
package ru.syvevo.odds.ui.adapters.standings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.groups.data.DG1Event;
import ru.syvevo.odds.models.response.bcm.groups.data.DG1TeamSeason;
import ru.syvevo.odds.models.response.bcm.groups.result.RG1Standing;
import ru.syvevo.odds.models.response.bcm.groups.result.RG1StandingTotal;
import ru.syvevo.odds.models.response.bcm.groups.result.RG1TeamSeason;
import ru.syvevo.odds.models.response.bcm.groups.result.ResultGroup;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.widget.TrendsLayout;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class StandingsAdapter
	extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Set in onAttachedToRecyclerView and read only by decorateRecyclerView, so the adapter must
	 * be attached before setStandings produces rows.
	 */
	private RecyclerView recyclerView;
	
	/**
	 * Kept as the caller's own list; createRowStandingsList sorts it in place, so the caller sees
	 * the new title order too.
	 */
	private List<ResultGroup> resultGroups;
	
	/**
	 * Read by onCreateViewHolder to choose the team layout; only football, ice hockey and
	 * basketball have a team layout here.
	 */
	private Integer sportId;
	/**
	 * Rows in display order; null until setStandings runs, which getItemCount counts as zero
	 * items.
	 */
	private List<RowStandings> rowStandingsList;

	public StandingsAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Kept so the divider decoration can be replaced on the list this adapter is shown in.
		this.recyclerView = recyclerView;
	}

	public List<ResultGroup> getResultGroups() {
		return resultGroups;
	}
	
	/**
	 * Stores the sport and groups, then rebuilds the rows. Returns false when no team row could be
	 * built. In that case the row list is still replaced and the change is notified, but
	 * decorations are not touched. sportId must be non-null, because view creation and row building both
	 * call equals on it.
	 */
	public boolean setStandings(
		Integer sportId, List<ResultGroup> resultGroups, Integer selectedTeamId, Integer otherTeamId)
	{
		this.sportId = sportId;
		this.resultGroups = resultGroups;
		
		this.rowStandingsList =
			createRowStandingsList(sportId, resultGroups, selectedTeamId, otherTeamId);
		// Null only when resultGroups is null; empty when no group has a team with a standing for
		// that group.
		if (this.rowStandingsList == null || this.rowStandingsList.isEmpty()) {
			notifyDataSetChanged();
			return false;
		}
		else {
			// Decorations are replaced before the notify so the redraw already uses the single new
			// divider.
			decorateRecyclerView();
			notifyDataSetChanged();
			return true;
		}
	}
	
	/**
	 * Removes decorations from index 0 until none remain, then adds one divider drawn over the
	 * items, so repeated setStandings calls never stack dividers.
	 */
	private void decorateRecyclerView() {
		while (recyclerView.getItemDecorationCount() > 0) {
			recyclerView.removeItemDecorationAt(0);
		}
		recyclerView.addItemDecoration(
			new FlexibleItemDecoration(context)
				.withDivider(R.drawable.divider_hl_1dp_gray5, 2)
				.withDrawOver(true));
	}
	
	/**
	 * Builds the flat row list: groups by title, teams by rank, and for each team with a standing
	 * one team row, with a header before each group's rows when more than one group was passed.
	 */
	private List<RowStandings> createRowStandingsList(
		Integer sportId, List<ResultGroup> resultGroups, Integer selectedTeamId, Integer otherTeamId)
	{
		if (resultGroups == null) {
			return null;
		}
		
		// Titles are compared as text with null read as empty, so untitled groups sort first; for
		// example null, "B", "A" becomes null, "A", "B".
		Collections.sort(resultGroups, new Comparator<ResultGroup>() {
			@Override
			public int compare(ResultGroup lhs, ResultGroup rhs) {
				String lhsTitle = MoreObjects.firstNonNull(lhs.getTitle(), "");
				String rhsTitle = MoreObjects.firstNonNull(rhs.getTitle(), "");
				
				return lhsTitle.compareTo(rhsTitle);
			}
		});
		
		List<RowStandings> rowStandingsList = new ArrayList<>();
		List<DG1TeamSeason> teamSeasonsData;
		for (int i = 0; i < resultGroups.size(); i++) {
			final ResultGroup resultGroup = resultGroups.get(i);
			
			teamSeasonsData = resultGroup.getTeamSeasonsData();
			if (teamSeasonsData != null && !teamSeasonsData.isEmpty()) {
				List<RowStandings> itemRowStandingsList = new ArrayList<>(0);
				RG1Standing standing;
				// Sorts teams by ascending rank within this group. A missing standing makes the
				// rank read throw; the exception is logged and the rank counts as 0, which puts
				// that team before rank 1. For example ranks 3, missing, 1 become missing, 1, 3.
				Collections.sort(teamSeasonsData, new Comparator<DG1TeamSeason>() {
					@Override
					public int compare(DG1TeamSeason lhs, DG1TeamSeason rhs) {
						Integer lhsRank = null;
						Integer rhsRank = null;
						try {
							lhsRank =
								getStanding(lhs, resultGroup.getId()).getParameterValue(
									EnBCM.StandingParameterType.RANK);
						} catch (Exception e) {
							Log.e(getClass().getSimpleName(), "no ranks");
						}
						try {
							rhsRank =
								getStanding(rhs, resultGroup.getId()).getParameterValue(
									EnBCM.StandingParameterType.RANK);
						} catch (Exception e) {
							Log.e(getClass().getSimpleName(), "no ranks");
						}
						return MoreObjects.firstNonNull(lhsRank, 0)
							.compareTo(MoreObjects.firstNonNull(rhsRank, 0));
					}
				});
				for (DG1TeamSeason teamSeason : teamSeasonsData) {
					standing = getStanding(teamSeason, resultGroup.getId());
					// Teams without a standing for this group are left out of the rows, even
					// though they took part in the sort above.
					if (standing == null) {
						continue;
					}
					
					final Integer teamId = teamSeason.getTeam();
					final String teamName = teamSeason.getTitle();
					final String imagePath = teamSeason.getImagePathBg();
					
					List<DG1Event> eventsData = teamSeason.getEventsData();
					if (eventsData != null) {
						// Sorts the team's own events list in place, newest first, by comparing
						// the scheduled-time strings as text; null times count as empty and go
						// last. The trend mask below reads this same list in this order.
						Collections.sort(eventsData, new Comparator<DG1Event>() {
							@Override
							public int compare(DG1Event lhs, DG1Event rhs) {
								String lhsScheduledTime = MoreObjects.firstNonNull(lhs.getScheduledTime(), "");
								String rhsScheduledTime = MoreObjects.firstNonNull(rhs.getScheduledTime(), "");
								
								return rhsScheduledTime.compareTo(lhsScheduledTime);
							}
						});
						
						// Keeps the first five after the newest-first sort, that is, the five
						// latest events.
						List<DG1Event> latestEvents = new ArrayList<>(0);
						for (DG1Event event : eventsData) {
							if (latestEvents.size() == 5) {
								break;
							}
							latestEvents.add(event);
						}
						
						// Puts the kept events back in oldest-first order.
						Collections.sort(latestEvents, new Comparator<DG1Event>() {
							@Override
							public int compare(DG1Event lhs, DG1Event rhs) {
								String lhsScheduledTime = MoreObjects.firstNonNull(lhs.getScheduledTime(), "");
								String rhsScheduledTime = MoreObjects.firstNonNull(rhs.getScheduledTime(), "");
								
								return lhsScheduledTime.compareTo(rhsScheduledTime);
							}
						});
						
						// One abbreviation per kept event: a draw when there is no winner;
						// otherwise a win when the winner equals the team's order in that event,
						// else a loss. For example, winner 1 and team order 2 gives a loss. Events
						// without this team season or its order add nothing.
						List<String> additions = new ArrayList<>(0);
						for (DG1Event event : latestEvents) {
							if (event.getWinner() == null)  {
								additions.add(
									context.getString(R.string.text_draw_abbreviated));
							}
							else {
								RG1TeamSeason teamSeasonS =
									event.getTeamSeasons(teamSeason.getId());
								if (teamSeasonS != null) {
									Integer teamOrder = teamSeasonS.getTeamOrder();
									if (teamOrder != null) {
										additions.add(
											event.getWinner().equals(teamOrder)
												? context.getString(R.string.text_wins_abbreviated)
												: context.getString(R.string.text_loss_abbreviated));
									}
								}
							}
						}
					}
					
					// The trend mask is built by DataUtil from the full events list for this team
					// season, with a limit of 5. A row is selected when its teamId equals either
					// given id; a null teamId is never selected.
					itemRowStandingsList.add(RowStandings.createTeam(
						sportId, teamId, teamName, imagePath, standing,
						DataUtil.getMaskTrendsGroups(
							eventsData, teamSeason.getId(), 5),
						teamId != null && (teamId.equals(selectedTeamId) || teamId.equals(otherTeamId))));
				}
				// A group that produced no team rows adds nothing, not even its header. Whether
				// headers appear depends on how many groups were passed in, not on how many
				// produced rows.
				if (!itemRowStandingsList.isEmpty()) {
					if (resultGroups.size() > 1) {
						rowStandingsList.add(
							RowStandings.createGroupName(resultGroup.getTitle()));
						
						rowStandingsList.addAll(itemRowStandingsList);
					}
					else {
						rowStandingsList.addAll(itemRowStandingsList);
					}
				}
			}
		}
		return rowStandingsList;
	}
	
	/**
	 * Returns the team season's current standing in the given group, or null when any step is
	 * missing. A group id of 0 counts as no group; the id is unboxed for that comparison, so it
	 * must not be null.
	 */
	private RG1Standing getStanding(DG1TeamSeason teamSeason, Integer resultGroupId) {
		if (teamSeason == null) {
			return null;
		}
		else if (resultGroupId == 0) {
			return null;
		}
		else {
			RG1StandingTotal standingTotal = teamSeason.getCurrentStandingTotal(resultGroupId);
			if (standingTotal == null) {
				return null;
			}
			else {
				RG1Standing standing = standingTotal.getStanding();
				if (standing == null) {
					return null;
				}
				else {
					return standing;
				}
			}
		}
	}
	
	/**
	 * Each team layout may leave out some columns, which is why bindTeamData null-checks the
	 * optional text views.
	 */
	@Override
	public RecyclerView.ViewHolder
	onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder viewHolder = null;
		
		View convertView = null;
		switch (viewType) {
			case RowStandings.TYPE_GROUP_NAME: {
				convertView = inflater.inflate(
					R.layout.item_standings_group, parent, false);
				viewHolder = new GroupViewHolder(convertView);
				break;
			}
			case RowStandings.TYPE_TEAM: {
				if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
					convertView = inflater.inflate(
						R.layout.item_standings_football, parent, false);
				}
				else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
					convertView = inflater.inflate(
						R.layout.item_standings_hockey, parent, false);
				}
				else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
					convertView = inflater.inflate(
						R.layout.item_standings_basketball, parent, false);
				}
				viewHolder = new TeamViewHolder(context, sportId, convertView);
				break;
			}
		}
		return viewHolder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// getItemViewType maps every non-header row to TYPE_TEAM, so the casts below match the
		// holders built by onCreateViewHolder.
		int viewType = getItemViewType(position);
		switch (viewType) {
			case RowStandings.TYPE_GROUP_NAME: {
				bindGroupData((GroupViewHolder) holder, position, rowStandingsList);
				break;
			}
			case RowStandings.TYPE_TEAM: {
				bindTeamData((TeamViewHolder) holder, position, rowStandingsList);
				break;
			}
		}
	}
	
	/**
	 * Any exception while setting the title is printed and the row is left as it is.
	 */
	private void bindGroupData(GroupViewHolder holder, int position,
		List<RowStandings> rowStandingsList)
	{
		RowStandings rowStandings = rowStandingsList.get(position);
		try {
			holder.tvGroupName.setText(rowStandings.getGroupName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An exception at any step is printed and stops binding the rest of this row.
	 */
	private void bindTeamData(TeamViewHolder holder, int position,
		List<RowStandings> rowStandingsList)
	{
		try {
			RowStandings rowStandings = rowStandingsList.get(position);
			// Stored on the holder because the click listener reads them at click time, so a
			// recycled holder opens the team it is currently bound to.
			holder.teamId = rowStandings.getTeamId();
			holder.teamName = rowStandings.getTeamName();
			holder.tvName.setText(rowStandings.getTeamName());
			holder.tvRank.setText(rowStandings.getValueRank());
			holder.tvPlayed.setText(rowStandings.getValuePlayed());
			// The image path goes through BCMUtil.correctUrl first; the no-logo icon shows while
			// loading and on error.
			GlideApp.with(context).asDrawable()
				.load(BCMUtil.correctUrl(rowStandings.getImagePath()))
				.error(R.drawable.ic_no_logo_small)
				.placeholder(R.drawable.ic_no_logo_small).fitCenter()
				.dontAnimate()
				.into(holder.ivLogo);
			
			holder.tvWin.setText(rowStandings.getValueWin());
			if (holder.tvWinOt != null) {
				holder.tvWinOt.setText(rowStandings.getValueWinOt());
			}
			if (holder.tvWinB != null) {
				holder.tvWinB.setText(rowStandings.getValueWinB());
			}
			holder.tvLoss.setText(rowStandings.getValueLoss());
			if (holder.tvLossOt != null) {
				holder.tvLossOt.setText(rowStandings.getValueLossOt());
			}
			if (holder.tvLossB != null) {
				holder.tvLossB.setText(rowStandings.getValueLossB());
			}
			if (holder.tvGoals != null) {
				holder.tvGoals.setText(rowStandings.getValueGoals());
			}
			if (holder.tvDraw != null) {
				holder.tvDraw.setText(rowStandings.getValueDraw());
			}
			// Gets the same valueGoals string as tvGoals; for basketball that string holds points
			// for and against.
			if (holder.tvBalls != null) {
				holder.tvBalls.setText(rowStandings.getValueGoals());
			}
			holder.tvPoints.setText(rowStandings.getValuePoints());
			holder.trendsLayout.setMaskTrends(rowStandings.getMaskTrends());
			
			// Both branches set the background, because recycled holders may still carry the other
			// state. The drawable is replaced only when the colour differs, and the cast requires
			// the row background to be a ColorDrawable.
			if (rowStandings.isSelected()) {
				int itemViewBackColor =
					ContextCompat.getColor(context, R.color.colorRBGreen3);
				ColorDrawable colorDrawable =
					(ColorDrawable) holder.itemView.getBackground();
				if (colorDrawable.getColor() != itemViewBackColor) {
					holder.itemView.setBackground(
						new ColorDrawable(itemViewBackColor));
				}
				// The rank badge background is recoloured through RBUtil: green for selected rows,
				// the second white shade otherwise.
				Drawable rankBackground = holder.vRankLogo.getBackground();
				RBUtil.getColorizeForDrawable(context, rankBackground,
					R.color.colorRBGreen4);
			}
			else {
				int itemViewBackColor =
					ContextCompat.getColor(context, R.color.colorRBWhite);
				ColorDrawable colorDrawable =
					(ColorDrawable) holder.itemView.getBackground();
				if (colorDrawable.getColor() != itemViewBackColor) {
					holder.itemView.setBackground(
						new ColorDrawable(itemViewBackColor));
				}
				Drawable rankBackground = holder.vRankLogo.getBackground();
				RBUtil.getColorizeForDrawable(context, rankBackground,
					R.color.colorRBWhite2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return rowStandingsList == null ? 0 : rowStandingsList.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Any type other than the header type counts as a team row.
		return rowStandingsList.get(position).getType()
			== RowStandings.TYPE_GROUP_NAME
			? RowStandings.TYPE_GROUP_NAME : RowStandings.TYPE_TEAM;
	}
	
	/**
	 * Clears the rows in place and redraws; sportId and resultGroups are kept, and the row list
	 * must already exist.
	 */
	public void removeAll() {
		this.rowStandingsList.clear();
		notifyDataSetChanged();
	}
	
	public boolean isEmpty() {
		return getItemCount() == 0;
	}
	
	/**
	 * Returns the RowStandings at that position, typed as Object.
	 */
	public Object getItem(int position) {
		return this.rowStandingsList.get(position);
	}
	
	protected class GroupViewHolder extends RecyclerView.ViewHolder {
		TextView tvGroupName;
		
		GroupViewHolder(View itemView) {
			super(itemView);
			this.tvGroupName = itemView.findViewById(R.id.tvGroupName);
		}
	}
	
	/**
	 * Views are looked up by id, so views missing from a sport's layout stay null.
	 */
	public static class TeamViewHolder
		extends RecyclerView.ViewHolder
	{
		public ConstraintLayout clRoot;
		public View vRankLogo;
		public LinearLayout llRank;
		public TextView tvRank;
		public TextView tvName;
		public TextView tvPlayed;
		public ImageView ivLogo;
		public TextView tvWin;
		public TextView tvWinOt;
		public TextView tvWinB;
		public LinearLayout llDraw;
		public TextView tvDraw;
		public TextView tvLoss;
		public TextView tvLossOt;
		public TextView tvLossB;
		public TextView tvGoals;
		public TextView tvBalls;
		public TextView tvPoints;
		public TrendsLayout trendsLayout;
		
		public Integer teamId;
		String teamName;
		
		public TeamViewHolder(Context context, Integer sportId, View itemView) {
			super(itemView);
			
			this.clRoot = itemView.findViewById(R.id.clRoot);
			this.vRankLogo = itemView.findViewById(R.id.vRankLogo);
			this.llRank = itemView.findViewById(R.id.llRank);
			this.tvRank = itemView.findViewById(R.id.tvRank);
			this.tvName = itemView.findViewById(R.id.tvName);
			this.tvPlayed = itemView.findViewById(R.id.tvPlayed);
			this.ivLogo = itemView.findViewById(R.id.ivLogo);
			this.tvWin = itemView.findViewById(R.id.tvWin);
			this.tvWinOt = itemView.findViewById(R.id.tvWinOt);
			this.tvWinB = itemView.findViewById(R.id.tvWinB);
			this.ivLogo = itemView.findViewById(R.id.ivLogo);
			this.llDraw = itemView.findViewById(R.id.llDraw);
			this.tvDraw = itemView.findViewById(R.id.tvDraw);
			this.tvLoss = itemView.findViewById(R.id.tvLoss);
			this.tvLossOt = itemView.findViewById(R.id.tvLossOt);
			this.tvLossB = itemView.findViewById(R.id.tvLossB);
			this.tvGoals = itemView.findViewById(R.id.tvGoals);
			this.tvBalls = itemView.findViewById(R.id.tvBalls);
			this.tvPoints = itemView.findViewById(R.id.tvPoints);
			this.trendsLayout = itemView.findViewById(R.id.trendsLayout);
			this.trendsLayout.customize(R.drawable.ic_trend_circle, 2);
			
			// The cast requires the context to be MainActivity. The listener reads the holder's
			// teamId and teamName fields when tapped.
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((MainActivity) context).getMatchCenterFragment()
						.createTeamProfileFragment(sportId, teamId, teamName);
				}
			});
		}
		
		/**
		 * A null name is shown as empty text; nothing happens when the layout has no name view.
		 */
		public void setTeamName(String teamName) {
			if (this.tvName != null) {
				this.tvName.setText(Strings.nullToEmpty(teamName));
			}
		}
		
		public void setValueRank(String valueRank) {
			if (this.tvRank != null) {
				this.tvRank.setText(Strings.nullToEmpty(valueRank));
			}
		}
		
		public void setValuePlayed(String valuePlayed) {
			if (this.tvPlayed != null) {
				this.tvPlayed.setText(Strings.nullToEmpty(valuePlayed));
			}
		}
	}
	
	/**
	 * One table row, either a group header or a team; type decides which fields are meaningful.
	 */
	public static class RowStandings {
		static final int TYPE_GROUP_NAME = 1;
		static final int TYPE_TEAM = 2;
		
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String groupName;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private Integer sportId;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private Integer teamId;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String teamName;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String imagePath;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueRank;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valuePlayed;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueWin;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueWinOt;		// hockey
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueWinB;		// hockey
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueDraw;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueLoss;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueLossOt;		// hockey
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueLossB;		// hockey
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valueGoals;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private String valuePoints;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private List<Integer> maskTrends;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private int type;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private boolean isLast = false;
		@Getter(AccessLevel.PACKAGE) @Setter(AccessLevel.PACKAGE) private boolean isSelected = false;

		/**
		 * Header rows carry only the group title.
		 */
		static RowStandings createGroupName(String title) {
			RowStandings item = new RowStandings(TYPE_GROUP_NAME);
			item.setGroupName(title);
			return item;
		}
		
		/**
		 * Copies identity fields and turns the standing parameters into display strings, with any
		 * missing value shown as empty text. sportId must be non-null because its equals call
		 * picks which parameters are read.
		 */
		@SuppressWarnings("UnusedAssignment")
		static RowStandings createTeam(
			Integer sportId, Integer teamId, String teamName, String imagePath, RG1Standing standing,
			List<Integer> maskTrends, boolean selected)
		{
			RowStandings item = new RowStandings(TYPE_TEAM);
			item.setSportId(sportId);
			item.setTeamId(teamId);
			item.setTeamName(teamName == null ? "" : teamName);
			item.setImagePath(imagePath);

			Integer valueRank = standing.getParameterValue(EnBCM.StandingParameterType.RANK);
			Integer valuePlayed = standing.getParameterValue(EnBCM.StandingParameterType.PLAYED);
			Integer valuePoints = standing.getParameterValue(EnBCM.StandingParameterType.POINTS);

			Integer valueWin = null;
			Integer valueDraw = null;
			Integer valueLoss = null;
			String valueGoals = null;
			Integer valueWinOt = null;
			Integer valueWinB = null;
			Integer valueLossOt = null;
			Integer valueLossB = null;

			// Football reads win, draw and loss directly. Goals become "for:against" only when
			// both are present; for example 12 and 5 give "12:5".
			if (sportId.equals(EnBCM.SportId.FOOTBALL)) {
				valueWin = standing.getParameterValue(EnBCM.StandingParameterType.WIN);
				valueDraw = standing.getParameterValue(EnBCM.StandingParameterType.DRAW);
				valueLoss = standing.getParameterValue(EnBCM.StandingParameterType.LOSS);

				Integer valueGoalsFor = standing.getParameterValue(EnBCM.StandingParameterType.GOALS_FOR);
				Integer valueGoalsAgainst = standing.getParameterValue(EnBCM.StandingParameterType.GOALS_AGAINST);
				if (valueGoalsFor != null && valueGoalsAgainst != null) {
					valueGoals = String.valueOf(valueGoalsFor)
						.concat(":")
						.concat(String.valueOf(valueGoalsAgainst));
				}
			}
			else if (sportId.equals(EnBCM.SportId.ICE_HOCKEY)) {
				// Hockey wins are normal-time, overtime and shootout wins added up, for example 10
				// + 2 + 1 = 13. A null part makes the unboxed sum throw; the catch prints it and
				// keeps whatever was already set. If normal-time wins are null, overtime and
				// shootout wins stay set, but the win total, losses and goals stay null.
				Integer valueWinNt;
				Integer valueLossNt;
				Integer valueGoalsFor;
				Integer valueGoalsAgainst;

				try {
					valueWinNt = standing.getParameterValue(EnBCM.StandingParameterType.WIN_NORMALTIME);
					valueWinOt = standing.getParameterValue(EnBCM.StandingParameterType.WIN_OVERTIME);
					valueWinB = standing.getParameterValue(EnBCM.StandingParameterType.WIN_SHOOTOUT);
					valueWin = valueWinNt + valueWinOt + valueWinB;

					valueLossNt = standing.getParameterValue(EnBCM.StandingParameterType.LOSS_NORMALTIME);
					valueLossOt = standing.getParameterValue(EnBCM.StandingParameterType.LOSS_OVERTIME);
					valueLossB = standing.getParameterValue(EnBCM.StandingParameterType.LOSS_SHOOTOUT);
					valueLoss = valueLossNt + valueLossOt + valueLossB;

					valueGoalsFor = standing.getParameterValue(
						EnBCM.StandingParameterType.GOALS_FOR);
					valueGoalsAgainst = standing.getParameterValue(
						EnBCM.StandingParameterType.GOALS_AGAINST);
					valueGoals = (valueGoalsFor != null && valueGoalsAgainst != null)
						? String.valueOf(valueGoalsFor)
						.concat(":")
						.concat(String.valueOf(valueGoalsAgainst))
						: null;
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			else if (sportId.equals(EnBCM.SportId.BASKETBALL)) {
				valueWin = standing.getParameterValue(EnBCM.StandingParameterType.WIN);
				valueDraw = standing.getParameterValue(EnBCM.StandingParameterType.DRAW);
				valueLoss = standing.getParameterValue(EnBCM.StandingParameterType.LOSS);

				Integer valuePointsFor = standing.getParameterValue(
					EnBCM.StandingParameterType.POINTS_FOR);
				Integer valuePointsAgainst = standing.getParameterValue(
					EnBCM.StandingParameterType.POINTS_AGAINST);
				if (valuePointsFor != null && valuePointsAgainst != null) {
					valueGoals = String.valueOf(valuePointsFor)
						.concat(":")
						.concat(String.valueOf(valuePointsAgainst));
				}
			}

			// Each value becomes text, with null turned into an empty string, so the binding never
			// shows "null".
			item.setValueRank(Objects.toString(valueRank, ""));
			item.setValuePlayed(Objects.toString(valuePlayed, ""));
			item.setValueWin(Objects.toString(valueWin, ""));
			item.setValueWinOt(Objects.toString(valueWinOt, ""));
			item.setValueWinB(Objects.toString(valueWinB, ""));
			item.setValueDraw(Objects.toString(valueDraw, ""));
			item.setValueLoss(Objects.toString(valueLoss, ""));
			item.setValueLossOt(Objects.toString(valueLossOt, ""));
			item.setValueLossB(Objects.toString(valueLossB, ""));
			item.setValueGoals(Strings.nullToEmpty(valueGoals));
			item.setValuePoints(Objects.toString(valuePoints, ""));
			item.setMaskTrends(maskTrends);
			item.setSelected(selected);
			return item;
		}
		
		/**
		 * type is fixed at creation and selects the view type in getItemViewType.
		 */
		RowStandings(int type) {
			this.type = type;
		}
	}
}
