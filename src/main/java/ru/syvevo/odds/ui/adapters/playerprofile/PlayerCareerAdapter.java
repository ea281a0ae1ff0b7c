/*
 * Shows a player's career as a RecyclerView list with one row per team and season. setPlayedTeams
 * converts the DPTeam list into RowPlayedTeam display rows, whose logo path, title, period and
 * statistics are already text, then resets the list decorations and refreshes the view. Binding
 * reads only these prepared rows. The adapter must already be attached to a RecyclerView before
 * data is set, because decorating uses the view stored on attach.
 */
package ru.syvevo.odds.ui.adapters.playerprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPSeason;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPTeam;
import ru.syvevo.odds.ui.custom.SeparatorDecorationNext;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

public class PlayerCareerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	/**
	 * Set only in onAttachedToRecyclerView; decorateRecyclerView dereferences it, so
	 * setPlayedTeams before attaching throws.
	 */
	private RecyclerView recyclerView;
	private LayoutInflater inflater;
	private List<DPTeam> teamsData; //данные
	/**
	 * Null when there are no teams; getItemCount then reports 0.
	 */
	private List<RowPlayedTeam> rowsPlayedTeam;

	public PlayerCareerAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	/**
	 * Установить данные
	 *
	 * @param teams данные
	 * @return true, если есть строки для отображения
	 */
	public boolean setPlayedTeams(List<DPTeam> teams) {
		// Replaces all rows and decorations and redraws everything. It returns false for a null or
		// empty list, so the caller can hide the career block.
		teamsData = teams;
		rowsPlayedTeam = createRowPlayedTeamList(teamsData);
		decorateRecyclerView();
		notifyDataSetChanged();
		return rowsPlayedTeam != null;
	}

	private List<RowPlayedTeam> createRowPlayedTeamList(List<DPTeam> teams) {
		// Empty input also maps to null, so an empty career counts as nothing to show.
		if (teams == null || teams.isEmpty()) {
			return null;
		}
		//
		return RowPlayedTeam.createList(teams);
	}

	/**
	 * Обновить декорации для ресайкла
	 */
	private void decorateRecyclerView() {
		//удаляем декорации
		while (recyclerView.getItemDecorationCount() > 0) {
			// Removes every decoration on the view, including ones added elsewhere, so repeated
			// calls to setPlayedTeams do not stack separators.
			recyclerView.removeItemDecorationAt(0);
		}
		//декорация отступы между блоками
		SeparatorDecorationNext marginPlayedTeamItem = new SeparatorDecorationNext(
				context,
				ContextCompat.getColor(context, R.color.colorRBGray4));
		marginPlayedTeamItem.addCustomOffset(0, 0, 10, 0, 0);
		recyclerView.addItemDecoration(marginPlayedTeamItem);
		//декорация разделители между строками
		SeparatorDecorationNext divider = new SeparatorDecorationNext(
				context,
				ContextCompat.getColor(context, R.color.colorRBGray5));
		divider.setOffsets(0, 0, 0, 1);
		recyclerView.addItemDecoration(divider);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View playedTeamView = inflater.inflate(R.layout.item_played_team, parent, false);
		return new PlayedTeamViewHolder(playedTeamView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder creates only PlayedTeamViewHolder.
		PlayedTeamViewHolder viewHolder = (PlayedTeamViewHolder) holder;
		bindPlayedTeamData(viewHolder, position);
	}

	private void bindPlayedTeamData(PlayedTeamViewHolder viewHolder, int p) {
		// Any exception while binding is printed and swallowed, so a failing row may keep some
		// texts from its last binding.
		try {
			RowPlayedTeam rowPlayedTeam = rowsPlayedTeam.get(p);
			// A missing or failing logo shows the small no-logo drawable, also while loading.
			GlideApp.with(context)
					.asDrawable()
					.load(BCMUtil.correctUrl(rowPlayedTeam.getImagePath()))
					.error(R.drawable.ic_no_logo_small)
					.placeholder(R.drawable.ic_no_logo_small)
					.fitCenter()
					.dontAnimate()
					.into(viewHolder.ivLogo);
			viewHolder.tvTitleWithSeason.setText(rowPlayedTeam.getTitleWithSeason());
			viewHolder.tvPeriod.setText(rowPlayedTeam.getPeriod());
			viewHolder.tvGames.setText(rowPlayedTeam.getEventCount());
			viewHolder.tvGoals.setText(rowPlayedTeam.getGoalsCount());
			viewHolder.tvRedCards.setText(rowPlayedTeam.getRedCardsCount());
			viewHolder.tvYellowCards.setText(rowPlayedTeam.getYellowCardsCount());
			//Для последней строки elevation для визуальной "сепарации"
			if (rowPlayedTeam.isLast()) {
				// Only the final career row gets a 1 dp elevation; other rows are set to 0
				// explicitly so a reused holder does not keep it.
				viewHolder.itemView.setElevation(RBUtil.dpToPx(context, 1));
			} else {
				viewHolder.itemView.setElevation(0);
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return rowsPlayedTeam == null ? 0 : rowsPlayedTeam.size();
	}

	/**
	 * Clears the row list in place, and it still notifies when there were no rows.
	 */
	public void removeAll() {
		if (rowsPlayedTeam != null) {
			rowsPlayedTeam.clear();
		}
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	/**
	 * Throws when no rows are set or the position is out of range.
	 */
	public Object getItem(int position) {
		return rowsPlayedTeam.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type; onCreateViewHolder ignores the type, so holders are
		// never shared between different positions.
		return position;
	}

	public class PlayedTeamViewHolder extends RecyclerView.ViewHolder {
		ImageView ivLogo;
		TextView tvTitleWithSeason; //название команды + сезон
		TextView tvPeriod; //период действия
		//Статистика
		//Игр, Голов, Карт: Желтые, Красные
		TextView tvGames, tvGoals, tvRedCards, tvYellowCards;

		PlayedTeamViewHolder(View v) {
			super(v);
			ivLogo = v.findViewById(R.id.ivLogo);
			tvTitleWithSeason = v.findViewById(R.id.tvTitleWithSeason);
			tvPeriod = v.findViewById(R.id.tvPeriod);
			tvGames = v.findViewById(R.id.tvGames);
			tvGoals = v.findViewById(R.id.tvGoals);
			tvRedCards = v.findViewById(R.id.tvRedCards);
			tvYellowCards = v.findViewById(R.id.tvYellowCards);
		}
	}

	/**
	 * Display-ready career row: every value is stored as text so binding only copies strings into
	 * views.
	 */
	private static class RowPlayedTeam {
		private String imagePath;
		private String titleWithSeason; //название команды + сезон
		private String period; //период действия
		//Статистика
		//Игр, Голов, Карт: Желтые, Красные
		private String eventCount, goalsCount, yellowCardsCount, redCardsCount;

		private boolean isLast;

		/**
		 * Each DPTeam must carry team season data with a season whose title and title with period
		 * are non-null, or this method throws.
		 */
		static List<RowPlayedTeam> createList(List<DPTeam> teams) {
			if (teams == null) {
				return null;
			}
			//
			List<RowPlayedTeam> rowPlayedTeamList = new ArrayList<>();
			for (int i = 0; i < teams.size(); i++) {
				RowPlayedTeam playedTeam = new RowPlayedTeam();
				DPTeam dpTeam = teams.get(i);
				playedTeam.setImagePath(dpTeam.getTeamSeasonData().getImagePathBg());
				DPSeason season = dpTeam.getTeamSeasonData().getSeasonData();
				String teamTitle = dpTeam.getTitle();
				String seasonTitle = season.getTitle();
				String seasonTitleWithPeriod = season.getTitleWithPeriod();
				// Period is the season title with period minus the season title and a space:
				// season "S1" with "S1 Aug-May" gives "Aug-May"; every occurrence of "S1 " is
				// removed.
				String period = seasonTitleWithPeriod.replace(seasonTitle.concat(" "), "");
				// Title joins team and season, as "Team - S1".
				String titleWithPeriod = teamTitle.concat(" - ").concat(seasonTitle);
				playedTeam.setTitleWithSeason(titleWithPeriod);
				playedTeam.setPeriod(period);
				playedTeam.setEventCount(dpTeam.getEventCount());
				playedTeam.setGoalsCount(dpTeam.getGoalsCount());
				playedTeam.setYellowCardsCount(dpTeam.getYellowCardsCount());
				playedTeam.setRedCardsCount(dpTeam.getRedCardsCount());
				// Only the final list index is marked last, which the adapter uses for the
				// elevation.
				playedTeam.setLast(i == teams.size() - 1);
				//
				rowPlayedTeamList.add(playedTeam);
			}
			return rowPlayedTeamList;
		}

		String getImagePath() {
			return imagePath;
		}

		void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		String getTitleWithSeason() {
			return titleWithSeason;
		}

		void setTitleWithSeason(String titleWithSeason) {
			this.titleWithSeason = titleWithSeason;
		}

		String getPeriod() {
			return period;
		}

		void setPeriod(String period) {
			this.period = period;
		}

		String getEventCount() {
			return eventCount;
		}

		void setEventCount(Integer eventCount) {
			// A null count is shown as the empty string and 7 as "7"; the cast to Object selects
			// String.valueOf(Object).
			this.eventCount = String.valueOf((Object) MoreObjects.firstNonNull(eventCount, ""));
		}

		String getGoalsCount() {
			return goalsCount;
		}

		void setGoalsCount(Integer goalsCount) {
			this.goalsCount = String.valueOf((Object) MoreObjects.firstNonNull(goalsCount, ""));
		}

		String getYellowCardsCount() {
			return yellowCardsCount;
		}

		void setYellowCardsCount(Integer yellowCardsCount) {
			this.yellowCardsCount = String.valueOf((Object) MoreObjects.firstNonNull(yellowCardsCount, ""));
		}

		String getRedCardsCount() {
			return redCardsCount;
		}

		void setRedCardsCount(Integer redCardsCount) {
			this.redCardsCount = String.valueOf((Object) MoreObjects.firstNonNull(redCardsCount, ""));
		}

		public boolean isLast() {
			return isLast;
		}

		public void setLast(boolean last) {
			isLast = last;
		}
	}
}
