/*
 * Shows the seasons as a single-choice list of radio rows labelled with their year span.
 * setSeasons sorts the list by id from newest to oldest and places the check on the given selected
 * season. Tapping a row or its radio button moves the check, stores the chosen ResultSeason and
 * passes it to an OnSeasonSelectedListener. The checked row is tracked only by
 * lastSelectedPosition, which bindSeasonData compares with each position. The list is created
 * empty in the constructor, so add, addAll, remove and clear can run before setSeasons.
 */
package ru.syvevo.odds.ui.adapters.seasons.filters;

import android.content.Context;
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
import ru.syvevo.odds.utils.data.DataUtil;

public class SeasonsFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private OnSeasonSelectedListener onSeasonSelectedListener;
    private RecyclerView recyclerView;

    private boolean isLoadingView = false;
    private Context context;
    /**
     * setSeasons replaces this list with the caller's own list object, so later add and remove
     * calls change the caller's list too.
     */
    private List<ResultSeason> seasons;
    /**
     * The season passed to setSeasons, replaced by the tapped season only while a listener is set.
     */
    private ResultSeason selectedSeason;
    /**
     * The index of the checked row in seasons, or -1 before setSeasons runs.
     */
    private int lastSelectedPosition = -1;

    public SeasonsFilterAdapter(Context context) {
        this.context = context;
        this.seasons = new ArrayList<>();
    }

    public List<ResultSeason> getSeasons() {
        return seasons;
    }

    /**
     * Keeps the given list and selection, sorts the list in place by descending id, then finds the
     * selected season's index by matching ids. Example: ids [10, 12, 11] with 11 selected sort to
     * [12, 11, 10], which gives position 1. Passing false for notifyChanged skips the refresh.
     */
    public void setSeasons(List<ResultSeason> seasons, ResultSeason selectedSeason, boolean notifyChanged) {
        this.seasons = seasons;
        this.selectedSeason = selectedSeason;
        Collections.sort(seasons, new Comparator<ResultSeason>() {
            @Override
            public int compare(ResultSeason s1, ResultSeason s2) {
                // Swapping s2 and s1 reverses the natural order of the ids, so the highest id
                // comes first.
                return s2.getId().compareTo(s1.getId());
            }
        });
        // position of the selected season in the sorted list
        int i = -1;
        for (ResultSeason season : seasons) {
            i++;
            // Matching is by id, so a different ResultSeason instance with the same id still
            // counts as the selected one.
            if (season.getId().equals(selectedSeason.getId())) {
                break;
            }
        }
        lastSelectedPosition = i;
        if (notifyChanged)
            notifyDataSetChanged();
    }

    public ResultSeason getSelectedSeason() {
        return selectedSeason;
    }

    public OnSeasonSelectedListener getOnSeasonSelectedListener() {
        return onSeasonSelectedListener;
    }

    public void setOnSeasonSelectedListener(OnSeasonSelectedListener onSeasonSelectedListener) {
        this.onSeasonSelectedListener = onSeasonSelectedListener;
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
                viewHolder = new SeasonViewHolder(view);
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
        // The season is fetched before the switch, so the position must be valid for every row
        // type.
        ResultSeason season = seasons.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                bindSeasonData((SeasonViewHolder) holder, season, position);
                break;
            case LOADING:
                break;
        }
    }

    private void bindSeasonData(SeasonViewHolder seasonViewHolder, ResultSeason season, int position) {
        try {
            // DataUtil builds the label from the start and end dates. The try block stops a
            // formatting failure from breaking the bind.
            seasonViewHolder.tvYear.setText(DataUtil.getYearsSeason(season.getStartDate(), season.getEndDate()));
            seasonViewHolder.rbSelect.setChecked(lastSelectedPosition == position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return seasons == null ? 0 : seasons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the ITEM type, so only SeasonViewHolder instances are created.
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

    public void add(ResultSeason season) {
        seasons.add(season);
        // Appends the season at the end without sorting and leaves lastSelectedPosition as it is.
        notifyItemInserted(seasons.size() - 1);
    }

    public void addAll(List<ResultSeason> seasonsResults) {
        seasons.addAll(seasonsResults);
        notifyDataSetChanged();
    }

    public void remove(ResultSeason season) {
        // indexOf finds the first element equal to the argument. When there is no match it returns
        // -1 and nothing changes.
        int position = seasons.indexOf(season);
        if (position > -1) {
            seasons.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeAll() {
        seasons.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the rows one at a time, with a separate removal notice for each. removeAll instead
     * clears the list and sends a single full refresh.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public ResultSeason getItem(int position) {
        return seasons.get(position);
    }

    protected class SeasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvYear;
        public RadioButton rbSelect;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvYear = itemView.findViewById(R.id.tvValue);
            rbSelect = itemView.findViewById(R.id.rbSelect);
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinds the previously checked row so its radio button clears. The tapped
                    // radio button marks itself.
                    notifyItemChanged(lastSelectedPosition);
                    lastSelectedPosition = getAdapterPosition();
                    if (onSeasonSelectedListener != null) {
                        // Reads the season at the holder's current adapter position from the
                        // sorted list.
                        selectedSeason = seasons.get(lastSelectedPosition);
                        onSeasonSelectedListener.onSelected(selectedSeason);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Routes a tap on the row to the radio button's own listener, so both kinds of tap
            // behave the same.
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
