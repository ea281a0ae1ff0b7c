/*
 * Shows the stages of a season as a single-choice list of radio rows. setStages builds (stage id,
 * title) pairs in the order the season supplies them and checks the season's last stage. Tapping a
 * row or its radio button moves the check, stores the stage id and reports it to an
 * OnStageSelectedListener. The checked row is tracked only by lastSelectedPosition, which
 * bindStageData reads. The list is null until setStages runs with a non-empty id list, so add,
 * addAll and removeAll depend on that call having run first.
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
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;

public class StagesFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private OnStageSelectedListener onStageSelectedListener;
    private RecyclerView recyclerView;
    /**
     * Starts as the season's last stage id. It is then replaced by the tapped stage's id, but only
     * while a listener is set.
     */
    private Integer lastStageId;
    private boolean isLoadingView = false;

    private List<Pair<Integer, String>> stages;
    /**
     * The index of the checked row in stages, or -1 when no row has been marked.
     */
    private int lastSelectedPosition = -1;

    private Context context;

    public StagesFilterAdapter(Context context) {
        this.context = context;
    }

    public List<Pair<Integer, String>> getStages() {
        return stages;
    }

    /**
     * Builds the rows in the order the season returns its stage ids, with no sorting. Example: ids
     * [7, 9, 8] with last stage 8 give positions 0, 1 and 2, and the check goes to position 2.
     */
    public void setStages(ResultSeason season, boolean notifyChanged) {
        List<Integer> stagesId = season.getStages();
        // Returns early on a null or empty id list, before any field is touched, so the previous
        // stages and selection stay in place.
        if (CollectionUtils.isEmpty(stagesId))
            return;

        stages = new ArrayList<>();
        lastStageId = season.getStageIdLast();
        for (int i = 0; i < stagesId.size(); i++) {
            Integer currentStageId = stagesId.get(i);
            // Calling equals on lastStageId requires the season to report a last stage id. The
            // loop does not guard against a null value.
            if (lastStageId.equals(currentStageId)) {
                lastSelectedPosition = i;
                lastStageId = currentStageId;
            }
            stages.add(new Pair<>(currentStageId, season.getStageTitle(currentStageId)));
        }

        // Passing false lets a caller fill the data without refreshing the list.
        if (notifyChanged)
            notifyDataSetChanged();
    }

    public Integer getLastStageId() {
        return lastStageId;
    }

    public OnStageSelectedListener getOnStageSelectedListener() {
        return onStageSelectedListener;
    }

    public void setOnStageSelectedListener(OnStageSelectedListener onStageSelectedListener) {
        this.onStageSelectedListener = onStageSelectedListener;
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
                viewHolder = new StageViewHolder(view);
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
                // The field is passed in as an argument, and bindStageData reads that argument
                // rather than the field directly.
                bindStageData((StageViewHolder) holder, stages, position);
                break;
            case LOADING:
                break;
        }
    }

    private void bindStageData(StageViewHolder stageViewHolder, List<Pair<Integer, String>> stages, int position) {
        try {
            String title = stages.get(position).second;
            stageViewHolder.tvStage.setText(title);
            stageViewHolder.rbSelect.setChecked(lastSelectedPosition == position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // stages is null until a setStages call with a non-empty list, so the list shows empty
        // until then.
        return stages == null ? 0 : stages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the ITEM type, so onCreateViewHolder only builds StageViewHolder for this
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

    public void add(Integer stageId, String title) {
        // Appends the pair at the end and sends a notice for that single inserted row.
        stages.add(new Pair<>(stageId, title));
        notifyItemInserted(stages.size() - 1);
    }

    public void addAll(List<Pair<Integer, String>> stages) {
        this.stages.addAll(stages);
        notifyDataSetChanged();
    }

    public void removeAll() {
        stages.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    protected class StageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvStage;
        public RadioButton rbSelect;

        public StageViewHolder(View itemView) {
            super(itemView);
            // A tap on the row calls performClick on the radio button, so both kinds of tap share
            // one selection path.
            itemView.setOnClickListener(this);
            tvStage = itemView.findViewById(R.id.tvValue);
            rbSelect = itemView.findViewById(R.id.rbSelect);
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinds the previously checked row to clear it. The tapped radio button
                    // shows its own checked state.
                    notifyItemChanged(lastSelectedPosition);
                    lastSelectedPosition = getAdapterPosition();
                    if (onStageSelectedListener != null) {
                        // Takes the id from the pair at the holder's current adapter position.
                        lastStageId = stages.get(lastSelectedPosition).first;
                        onStageSelectedListener.onSelected(lastStageId);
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
