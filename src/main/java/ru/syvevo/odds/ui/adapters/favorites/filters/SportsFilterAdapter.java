/*
 * Shows a single-choice list of sport ids as radio rows and reports the chosen sport to an
 * OnSportSelectedListener. setSports replaces the list and finds the index of the preselected id,
 * which lastSelectedPosition keeps for binding and for the callback. A tap on a row or its radio
 * button rebinds the previously checked row, stores the new index and fires the listener with the
 * sport id and its lower-cased name. The undefined sport id stands for all sports and takes its
 * name from string resources instead of BCMUtil.
 */
package ru.syvevo.odds.ui.adapters.favorites.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.utils.BCMUtil;

public class SportsFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type keys; getItemViewType returns ITEM for every position.
	 */
	private static final int ITEM = 0;
	private static final int LOADING = 1;

	private boolean isLoadingView = false;

	@Nullable
	private List<Integer> sports;

	private RecyclerView recyclerView;
	/**
	 * Index into sports of the checked row, or -1 when none is checked; bindFilterData reads it to
	 * set each radio, and the callback reads it to pick the sport.
	 */
	private int lastSelectedPosition = -1;

	private Context context;

	private Integer selectedSport;
	private OnSportSelectedListener onSportSelectedListener;

	public SportsFilterAdapter(Context context) {
		this.context = context;
		this.sports = new ArrayList<>();
	}

	@Nullable
	public List<Integer> getSports() {
		return sports;
	}

	public void setSports(@Nullable List<Integer> sports, Integer selectedSport) {
		this.sports = sports;
		this.selectedSport = selectedSport;

		// Scans for the index of selectedSport, e.g. sports [5, 1, 3] with selected 1 stops at
		// index 1; a null or empty list leaves -1, so no row is checked and the callback stays
		// silent.
		int lastSelectedPosition = -1;
		for (Integer sport : sports != null ? sports : new ArrayList<Integer>()) {
			lastSelectedPosition++;
			if (sport.equals(selectedSport)) {
				break;
			}
		}
		this.lastSelectedPosition = lastSelectedPosition;

		notifyDataSetChanged();
	}

	public Integer getSelectedSport() {
		return selectedSport;
	}

	public OnSportSelectedListener getOnSportSelectedListener() {
		return onSportSelectedListener;
	}

	public void setOnSportSelectedListener(OnSportSelectedListener onSportSelectedListener) {
		this.onSportSelectedListener = onSportSelectedListener;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		RecyclerView.ViewHolder vh = null;
		View v;
		switch (viewType) {
			case ITEM:
				v = inflater.inflate(R.layout.item_select, parent, false);
				vh = new SportViewHolder(v);
				break;
			case LOADING:
				v = inflater.inflate(R.layout.item_loading, parent, false);
				vh = new LoadingViewHolder(v);
				break;
		}
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Integer sport = this.sports.get(position);

		switch (getItemViewType(position)) {
			case ITEM:
				this.bindFilterData((SportViewHolder) holder, sport, position);
				break;
			case LOADING:
				break;
		}
	}

	/**
	 * Re-sends the sport at lastSelectedPosition to the listener without rebinding any row; does
	 * nothing while no row is checked or no listener is set.
	 */
	public void clickLastSelected() {
		this.callOnSportSelectedListener();
	}

	private void callOnSportSelectedListener() {
		if (onSportSelectedListener != null && lastSelectedPosition > -1) {
			// selectedSport is refreshed from the checked index, so getSelectedSport follows taps
			// and not only setSports.
			selectedSport = sports.get(lastSelectedPosition);
			// "Все спорты"
			String sportName;
			// The all-sports id is named with text_all here while rows show text_all_sports; the
			// name sent is lower-cased and never null.
			if (selectedSport.equals(EnBCM.SportId.UNDEFINED)) {
				sportName = this.context.getString(R.string.text_all);
			} else {
				sportName = BCMUtil.getSportName(selectedSport);
			}
			onSportSelectedListener.onSelected(selectedSport, Strings.nullToEmpty(sportName).toLowerCase());
		}
	}

	private void bindFilterData(SportViewHolder holder, Integer sport, int position) {
		try {
			// "Все спорты"
			String sportName;
			if (sport.equals(EnBCM.SportId.UNDEFINED)) {
				sportName = this.context.getString(R.string.text_all_sports);
			} else {
				sportName = BCMUtil.getSportName(sport);
			}
			holder.tvValue.setText(Strings.nullToEmpty(sportName));
			holder.rbSelect.setChecked(lastSelectedPosition == position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return sports == null ? 0 : sports.size();
	}

	@Override
	public int getItemViewType(int position) {
		return ITEM;
	}

	public void enableLoadingView() {
		isLoadingView = true;
	}

	public void disableLoadingView() {
		isLoadingView = false;
	}

	public boolean isLoadingView() {
		return isLoadingView;
	}

	/**
	 * add, addAll, remove and removeAll work on the current list, so they throw
	 * NullPointerException after setSports was given null.
	 */
	public void add(Integer r) {
		this.sports.add(r);
		notifyItemInserted(this.sports.size() - 1);
	}

	public void addAll(List<Integer> moveResults) {
		this.sports.addAll(moveResults);
		this.notifyDataSetChanged();
	}

	public void remove(Integer r) {
		int position = sports.indexOf(r);
		if (position > -1) {
			this.sports.remove(position);
			this.notifyItemRemoved(position);
		}
	}

	public void removeAll() {
		this.sports.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Unlike removeAll, removes entries one by one from the front with a removal notice for each;
	 * remove deletes the first entry equal to the given id.
	 */
	public void clear() {
		while (getItemCount() > 0) {
			remove(getItem(0));
		}
	}

	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	public Integer getItem(int position) {
		return sports.get(position);
	}

	protected class SportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView tvValue;
		RadioButton rbSelect;

		SportViewHolder(View itemView) {
			super(itemView);

			itemView.setOnClickListener(this);

			tvValue = itemView.findViewById(R.id.tvValue);
			rbSelect = itemView.findViewById(R.id.rbSelect);
			rbSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rebinding the old row unchecks its radio, because binding checks only the
					// row at lastSelectedPosition; the tapped radio is already checked by the
					// click itself.
					notifyItemChanged(lastSelectedPosition);
					lastSelectedPosition = getAdapterPosition();
					callOnSportSelectedListener();
				}
			});
		}

		@Override
		public void onClick(View v) {
			// A tap anywhere on the row is forwarded to the radio button, so both paths run the
			// same selection code.
			rbSelect.performClick();
		}
	}

	protected class LoadingViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;

		LoadingViewHolder(View itemView) {
			super(itemView);
			progressBar = itemView.findViewById(R.id.progressBar);
		}
	}
}
