/*
 * Shows a single-choice list of markets in a RecyclerView, each row holding a market name and a
 * radio button. setMarketList copies the given markets and picks the initial selection by id. A
 * tap on a row or on its radio button rebinds the previously checked row and stores the tapped
 * position. When a listener is set, the tap also makes the tapped market current and passes it on.
 * lastSelectedPosition is the only selection state that binding reads, so remove shifts it to stay
 * aligned with list indices.
 */
package ru.syvevo.odds.ui.adapters.coefficients;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.oddsapi.coefficients.MarketsType;

public class MarketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int ITEM = 0;
	private static final int LOADING = 1;

	/**
	 * Rows are drawn from this list; setMarketList swaps in a copy, while add, addAll, remove and
	 * clear change it in place.
	 */
	private List<MarketsType> marketList;
	private boolean isLoadingView = false;
	private RecyclerView recyclerView;
	private Context context;
	/**
	 * Index of the checked row, or -1 when no row is checked; bindMarketData checks a radio button
	 * only at this index.
	 */
	private int lastSelectedPosition = -1;
	private OnMarketSelectedListener onMarketSelectedListener;
	/**
	 * Market returned by getCurrentMarket; setMarketList sets it, and so does a radio tap while a
	 * listener is registered.
	 */
	private MarketsType currentMarket;
	private boolean isCheckCurrent = false;

	public MarketsAdapter(Context context) {
		this.context = context;
		marketList = new ArrayList<>();
	}

	public List<MarketsType> getMarketList() {
		return marketList;
	}

	public void setMarketList(List<MarketsType> marketList, Integer marketsType) {
		this.marketList = new ArrayList<>(marketList);
		// Select the market with the given id, or the last one if none matches
		int i = -1;
		MarketsType currentMarket = null;
		// Example: for ids [5, 7, 9] and marketsType 7 the loop stops at i = 1; with no match it
		// ends on the last market, i = 2; an empty list leaves i = -1 and currentMarket null, so
		// nothing is checked.
		for (MarketsType market : marketList) {
			i++;
			currentMarket = market;
			if (market.getId().equals(marketsType))
				break;
		}
		this.currentMarket = currentMarket;
		lastSelectedPosition = i;
		notifyDataSetChanged();
	}

	public MarketsType getCurrentMarket() {
		return currentMarket;
	}

	public void setOnMarketSelectedListener(OnMarketSelectedListener onMarketSelectedListener) {
		this.onMarketSelectedListener = onMarketSelectedListener;
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v1;

		switch (viewType) {
			case ITEM:
				v1 = inflater.inflate(R.layout.item_select, parent, false);
				viewHolder = new MarketViewHolder(v1);
				break;

			case LOADING:
				v1 = inflater.inflate(R.layout.item_loading, parent, false);
				viewHolder = new LoadingViewHolder(v1);
				break;

		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Every position is bound as ITEM because getItemViewType returns ITEM for all positions.
		final MarketsType market = marketList.get(position);
		int type = getItemViewType(position);

		switch (type) {
			case ITEM:
				MarketViewHolder marketViewHolder = (MarketViewHolder) holder;
				bindMarketData(marketViewHolder, market, position);
				break;
			case LOADING:
				break;
		}
	}

	private void bindMarketData(MarketViewHolder holder, final MarketsType market, int position) {
		try {
			holder.tvMarket.setText(market.getName());
			// Recycled holders are reset here, so a row that has lost the selection shows
			// unchecked once it is rebound.
			holder.rbSelect.setChecked(lastSelectedPosition == position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return marketList == null ? 0 : marketList.size();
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

	public void add(MarketsType r) {
		marketList.add(r);
		notifyItemInserted(marketList.size() - 1);
	}

	public void addAll(List<MarketsType> moveResults) {
		marketList.addAll(moveResults);
		notifyDataSetChanged();
	}

	public void remove(MarketsType r) {
		int position = marketList.indexOf(r);
		if (position > -1) {
			marketList.remove(position);
			// Keeps the selection on the same market: with row 3 checked, removing row 1 moves the
			// index to 2, and removing row 3 itself leaves nothing checked.
			if (position == lastSelectedPosition)
				lastSelectedPosition = -1;
			else if (position < lastSelectedPosition)
				lastSelectedPosition--;
			notifyItemRemoved(position);
		}
	}

	public void removeAll() {
		// Unlike remove, this leaves lastSelectedPosition as it was.
		marketList.clear();
		notifyDataSetChanged();
	}

	public void clear() {
		// Removes from the front one item at a time, so each removal gets its own
		// notifyItemRemoved and remove adjusts the selection index each time.
		while (getItemCount() > 0) {
			remove(getItem(0));
		}
	}

	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	public MarketsType getItem(int position) {
		return marketList.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		return ITEM;
	}

	protected class MarketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView tvMarket;
		public RadioButton rbSelect;

		public MarketViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			tvMarket = itemView.findViewById(R.id.tvValue);

			rbSelect = itemView.findViewById(R.id.rbSelect);
			rbSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Refresh the previously selected item
					notifyItemChanged(lastSelectedPosition);
					// The tapped row is not rebound here; its radio button already shows checked
					// from the click itself.
					lastSelectedPosition = getAdapterPosition();

					if (onMarketSelectedListener != null) {
						// currentMarket follows the tap only while a listener is registered.
						currentMarket = marketList.get(lastSelectedPosition);
						onMarketSelectedListener.onSelected(currentMarket);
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

	protected class LoadingViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;

		public LoadingViewHolder(View itemView) {
			super(itemView);
			progressBar = itemView.findViewById(R.id.progressBar);
		}
	}
}
