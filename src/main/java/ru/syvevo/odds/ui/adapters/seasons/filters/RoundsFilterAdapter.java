/*
 * Shows the rounds of one stage of a season as a single-choice list of radio rows. setRounds
 * builds (round id, title) pairs from a ResultSeason, sorts them by id and preselects the season's
 * last round. Tapping a row or its radio button moves the checked mark, records the new round id
 * and reports it to an OnRoundSelectedListener. The checked row is tracked only by
 * lastSelectedPosition, which bindRoundData reads. The list stays null until setRounds succeeds,
 * so add, addAll and removeAll need setRounds to have run first.
 */
package ru.syvevo.odds.ui.adapters.seasons.filters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;

public class RoundsFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private OnRoundSelectedListener onRoundSelectedListener;
    private RecyclerView recyclerView;
    /**
     * Starts as the season's last round for the stage and is replaced by the tapped round's id,
     * but only while a listener is set.
     */
    private Integer lastRoundId;
    private boolean isLoadingView = false;

    private List<Pair<Integer, String>> rounds;
    /**
     * The index of the checked row in rounds, or -1 when no row is checked. Each bind compares its
     * position against this value.
     */
    private int lastSelectedPosition = -1;

    private Context context;

    public RoundsFilterAdapter(Context context) {
        this.context = context;
    }

    public List<Pair<Integer, String>> getRounds() {
        return rounds;
    }

    /**
     * Reads the stage's round ids, sorts them ascending and pairs each with its title. It notes
     * the index of the season's last round. Example: ids [5, 3, 4] with last round 4 become [3, 4,
     * 5], and lastSelectedPosition becomes 1. Any exception is printed and swallowed, and rounds
     * keeps whatever it held at that point.
     */
    public void setRounds(ResultSeason season, Integer stageId, boolean notifyChanged) {
        try {
            List<Integer> roundsId = season.getStageRounds(stageId);
            // A fresh list replaces the old one, so earlier rounds and any rows added through add
            // are dropped.
            rounds = new ArrayList<>(roundsId.size());
            Collections.sort(roundsId, new Comparator<Integer>() {
                @Override
                public int compare(Integer integer, Integer t1) {
                    return integer.compareTo(t1);
                }
            });
            lastRoundId = season.getStageLastRound(stageId);
            // Reset so that, if the last round id is not among the ids, no row shows as checked.
            lastSelectedPosition = -1;
            for (int i = 0; i < roundsId.size(); i++) {
                Integer currentRoundId = roundsId.get(i);
                // equals compares the boxed values. This still works when lastRoundId is null,
                // because currentRoundId is the receiver.
                if (currentRoundId.equals(lastRoundId))
                    lastSelectedPosition = i;

                rounds.add(new Pair<>(currentRoundId, season.getStageRoundTitle(currentRoundId)));
            }
            // Passing false lets a caller fill the data before the adapter is attached, or send
            // its own notification.
            if (notifyChanged)
                notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Integer getLastRoundId() {
        return lastRoundId;
    }

    public void setOnRoundSelectedListener(OnRoundSelectedListener onRoundSelectedListener) {
        this.onRoundSelectedListener = onRoundSelectedListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case ITEM:
                view = inflater.inflate(R.layout.item_select, parent, false);
                viewHolder = new RoundViewHolder(view);
                break;
            case LOADING:
                view = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case ITEM:
                bindRoundData((RoundViewHolder) holder, position);
                break;
            case LOADING:
                break;
        }
    }

    private void bindRoundData(RoundViewHolder roundViewHolder, int position) {
        try {
            // The title is the second element of the pair. The first element is the round id that
            // is reported on selection.
            String title = rounds.get(position).second;
            roundViewHolder.tvRound.setText(title);
            roundViewHolder.rbSelect.setChecked(lastSelectedPosition == position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // rounds is null until setRounds first succeeds, so the list shows empty rather than
        // failing.
        return rounds == null ? 0 : rounds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the ITEM type, so onCreateViewHolder only builds RoundViewHolder for this
        // adapter.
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

    public void add(Integer roundId, String title) {
        // Appends the row at the end without sorting, so it may break the ascending order that
        // setRounds sets up.
        rounds.add(new Pair<>(roundId, title));
        notifyItemInserted(rounds.size() - 1);
    }

    public void addAll(List<Pair<Integer, String>> rounds) {
        this.rounds.addAll(rounds);
        notifyDataSetChanged();
    }

    public void removeAll() {
        rounds.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Each row is a text label plus a radio button taken from item_select. Selection state lives
     * in the adapter, not in the holder.
     */
    protected class RoundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvRound;
        public RadioButton rbSelect;

        public RoundViewHolder(View itemView) {
            super(itemView);
            // A tap on the row is forwarded to the radio button through performClick, so both
            // kinds of tap run the same selection code.
            itemView.setOnClickListener(this);
            tvRound = itemView.findViewById(R.id.tvValue);
            rbSelect = itemView.findViewById(R.id.rbSelect);
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinds the previously checked row so it unchecks. The radio button that was
                    // tapped shows its own checked state.
                    notifyItemChanged(lastSelectedPosition);
                    lastSelectedPosition = getAdapterPosition();
                    if (onRoundSelectedListener != null) {
                        // Looks up the id by the holder's current adapter position, so the id
                        // matches the row even after the list has shifted.
                        lastRoundId = rounds.get(lastSelectedPosition).first;
                        onRoundSelectedListener.onSelected(lastRoundId);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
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
