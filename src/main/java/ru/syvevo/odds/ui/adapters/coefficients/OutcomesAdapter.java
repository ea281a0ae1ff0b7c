/*
 * Shows a single-choice list of outcomes, each row an outcome type name beside a radio button, and
 * works like MarketsAdapter. setOutcomeList copies the given outcomes and checks the one whose
 * outcome id matches. A tap on a row or on its radio button rebinds the previously checked row and
 * stores the tapped position. When a listener is set, the tap also reports that outcome. Every row
 * uses the item_select layout, and lastSelectedPosition, which remove keeps in step with list
 * indices, decides which radio button is checked.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.oddsapi.coefficients.odds.OutcomeX;

public class OutcomesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int ITEM = 0;

	private ArrayList<OutcomeX> outcomeList;
	private boolean isLoadingView = false;
	private RecyclerView recyclerView;
	private Context context;
	/**
	 * Index of the checked row, or -1 when no row is checked.
	 */
	private int lastSelectedPosition = -1;
	private OnOutcomeSelectedListener onOutcomeSelectedListener;
	private OutcomeX currentOutcome;
	private boolean isCheckCurrent = false;

	public OutcomesAdapter(Context context) {
		this.context = context;
		outcomeList = new ArrayList<>();
	}

	public List<OutcomeX> getOutcomeList() {
		return outcomeList;
	}

	public void setOutcomeList(List<OutcomeX> outcomeList, Integer outcomeId) {

		// A null or empty list is ignored, so the previous outcomes and selection stay on screen.
		if (outcomeList == null || outcomeList.isEmpty())
			return;

		this.outcomeList = new ArrayList<>(outcomeList);
		// Select the outcome with the given id, or the last one if none matches
		int i = -1;
		OutcomeX currentOutcome = null;
		// Example: for outcome ids [1, 2, 3] and outcomeId 2 the loop stops at i = 1; with no
		// match it ends on the last outcome, i = 2.
		for (OutcomeX outcome : outcomeList) {
			i++;
			currentOutcome = outcome;
			if (outcome.getOutcomeId().equals(outcomeId))
				break;
		}
		this.currentOutcome = currentOutcome;
		lastSelectedPosition = i;
		notifyDataSetChanged();
	}

	public OutcomeX getCurrentOutcome() {
		return currentOutcome;
	}

	public void setOnOutcomeSelectedListener(OnOutcomeSelectedListener onOutcomeSelectedListener) {
		this.onOutcomeSelectedListener = onOutcomeSelectedListener;
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Only one row type exists, so viewType is not consulted.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
		return new OutcomeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final OutcomeX outcome = outcomeList.get(position);
		bindOutcomeData((OutcomeViewHolder) holder, outcome, position);
	}

	private void bindOutcomeData(OutcomeViewHolder holder, final OutcomeX outcome, int position) {
		try {
			holder.tvValue.setText(outcome.getOutcomeTypeName());
			// Recycled holders are reset here, so the row that lost the selection shows unchecked
			// once it is rebound.
			holder.rbSelect.setChecked(lastSelectedPosition == position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return outcomeList == null ? 0 : outcomeList.size();
	}

	public void add(OutcomeX r) {
		outcomeList.add(r);
		notifyItemInserted(outcomeList.size() - 1);
	}

	public void addAll(List<OutcomeX> moveResults) {
		outcomeList.addAll(moveResults);
		notifyDataSetChanged();
	}

	public void remove(OutcomeX r) {
		int position = outcomeList.indexOf(r);
		if (position > -1) {
			outcomeList.remove(position);
			// Keeps the selection on the same outcome: with row 2 checked, removing row 0 moves
			// the index to 1, and removing row 2 itself clears the selection.
			if (position == lastSelectedPosition)
				lastSelectedPosition = -1;
			else if (position < lastSelectedPosition)
				lastSelectedPosition--;
			notifyItemRemoved(position);
		}
	}

	public void removeAll() {
		// Unlike remove, this leaves lastSelectedPosition as it was.
		outcomeList.clear();
		notifyDataSetChanged();
	}

	public void clear() {
		// Removes from the front one item at a time, so remove fires a removal notice and adjusts
		// the selection for each item.
		while (getItemCount() > 0) {
			remove(getItem(0));
		}
	}

	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	public OutcomeX getItem(int position) {
		return outcomeList.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		return ITEM;
	}

	protected class OutcomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView tvValue;
		RadioButton rbSelect;

		OutcomeViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			tvValue = itemView.findViewById(R.id.tvValue);

			rbSelect = itemView.findViewById(R.id.rbSelect);
			rbSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Refresh the previously selected item
					notifyItemChanged(lastSelectedPosition);
					// The tapped row is not rebound; its radio button already shows checked from
					// the click.
					lastSelectedPosition = getAdapterPosition();

					if (onOutcomeSelectedListener != null) {
						// currentOutcome follows the tap only while a listener is registered.
						currentOutcome = outcomeList.get(lastSelectedPosition);
						onOutcomeSelectedListener.onSelected(currentOutcome);
					}
				}
			});
		}

		@Override
		public void onClick(View view) {
			// Makes a tap anywhere on the row act as a tap on its radio button.
			rbSelect.performClick();
		}
	}
}
