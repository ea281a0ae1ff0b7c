/*
 * Shows a list of seasons as radio-button rows and tracks which one row is selected. setSeasons
 * takes a list, marks the first season flagged current as selected and redraws. A tap on a row or
 * its radio button moves the selection and passes the chosen season to the registered listener.
 * The selected index, lastSelectedPosition, is shared by binding, clicks and removals, and must
 * match an index in seasons before selectLastSelectedSeason is called. The listener must be set
 * before either select method is called, because both call it without a null check.
 */
package ru.syvevo.odds.ui.adapters.teamprofile.standings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.seasons.result.ResultSeason;

public class StandingsSeasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Константы
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * View
     */
    private Context context;
    private LayoutInflater inflater;
    private boolean isLoadingView = false;
    private RecyclerView recyclerView;
    /**
     * Index of the checked row in seasons, or -1 when no row is checked. onBindViewHolder uses it
     * to check exactly one radio button.
     */
    private int lastSelectedPosition = -1;

    /**
     * Слушатели
     */
    private OnStandingsSeasonSelectedListener onStandingsSeasonSelectedListener;

    /**
     * Другое
     */
    private ResultSeason currentSeason;
    private List<ResultSeason> seasons;

    public StandingsSeasonsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.seasons = new ArrayList<>();
    }

    public List<ResultSeason> getSeasons() {
        return seasons;
    }

    /**
     * Returns false for null and leaves the adapter unchanged. Otherwise it keeps the caller's
     * list object itself, so later add and remove calls change that same list.
     */
    public boolean setSeasons(List<ResultSeason> seasons) {
        if (seasons == null) {
            return false;
        } else {
            this.seasons = seasons;
        }

        // pos ends at the index of the first current season. For [A, B(current), C] it ends at 1.
        // With no current season the loop runs to the end, so pos becomes size - 1 (2 for three
        // items) and currentSeason keeps its previous value. An empty list leaves pos at -1.
        int pos = -1;
        for (ResultSeason season: seasons) {
            pos++;
            if (season.isCurrent()) {
                currentSeason = season;
                break;
            }
        }

        lastSelectedPosition = pos;
        notifyDataSetChanged();

        return true;
    }

    /**
     * Sends currentSeason, which may still be null if no list with a current season has been set.
     */
    public void selectCurrentSeason() {
        onStandingsSeasonSelectedListener.onSelected(currentSeason);
    }

    public void selectLastSelectedSeason() {
        // Throws IndexOutOfBoundsException when lastSelectedPosition is -1, for example after an
        // empty list or after the selected row was removed.
        ResultSeason lastSelectedSeason = seasons.get(lastSelectedPosition);
        onStandingsSeasonSelectedListener.onSelected(lastSelectedSeason);
    }

    public ResultSeason getCurrentSeason() {
        return currentSeason;
    }

    public StandingsSeasonsAdapter.OnStandingsSeasonSelectedListener getOnStandingsSeasonSelectedListener() {
        return onStandingsSeasonSelectedListener;
    }

    public void setOnStandingsSeasonSelectedListener(StandingsSeasonsAdapter.OnStandingsSeasonSelectedListener onStandingsSeasonSelectedListener) {
        this.onStandingsSeasonSelectedListener = onStandingsSeasonSelectedListener;
    }

    /**
     * Функция для вызова события, когда адаптер установлен для recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The reference to the host list is kept here but is not read anywhere in this class.
        this.recyclerView = recyclerView;
    }

    /**
     * Функция, которая создает новый View и возвращает соответствующий ViewHolder в зависимости от переданного ViewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Any viewType other than ITEM or LOADING returns a null holder.
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.item_select, parent, false);
                viewHolder = new StandingsSeasonViewHolder(viewItem);
                break;

            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(viewLoading);
                break;
        }

        return viewHolder;
    }

    /**
     * Функция заполнения значениями View
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ResultSeason season = seasons.get(position);
        if (getItemViewType(position) == ITEM) {
            bindStandingsSeasonData((StandingsSeasonViewHolder) holder, seasons, position);
        }
    }

    /**
     * Функция заполнения итема сезона: название и отметка выбора
     */
    private void bindStandingsSeasonData(StandingsSeasonViewHolder holder, List<ResultSeason> standingsSeason, int currentPosition) {
        try {
            ResultSeason season = standingsSeason.get(currentPosition);

            holder.tvSeasonName.setText(season.getTitle());
            // Recycled holders keep their old checked state, so it is set on every bind. Only the
            // row whose index equals lastSelectedPosition ends up checked.
            holder.rbSelect.setChecked(lastSelectedPosition == currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (seasons == null) ? 0 : seasons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports ITEM, so each row is inflated and bound as a season row, whatever
        // the loading flag holds.
        return ITEM;
    }

    /**
     * Включить View для загрузки
     */
    public void enableLoadingView() {
        isLoadingView = true;
    }

    /**
     * Выключить View для загрузки
     */
    public void disableLoadingView() {
        isLoadingView = false;
    }

    public boolean isLoadingView() {
        return isLoadingView;
    }

    /**
     * Функция добавления итема
     */
    public void add(ResultSeason r) {
        seasons.add(r);
        // The new item is at the end, so only that last index is announced instead of redrawing
        // the whole list.
        notifyItemInserted(seasons.size() - 1);
    }

    /**
     * Функция добавления списка Seasons
     */
    public void addAll(List<ResultSeason> moveData) {
        seasons.addAll(moveData);
        notifyDataSetChanged();
    }

    /**
     * Функция удаления Season
     */
    public void remove(ResultSeason r) {
        // indexOf matches with equals, so only the first equal season is removed.
        int position = seasons.indexOf(r);
        if (position > -1) {
            seasons.remove(position);
            // Keeps the selection on the same season. If row 3 is selected and row 1 is removed,
            // the selection becomes 2. If row 3 itself is removed, nothing stays selected.
            if (position == lastSelectedPosition) {
                lastSelectedPosition = -1;
            } else if (position < lastSelectedPosition) {
                lastSelectedPosition--;
            }
            notifyItemRemoved(position);
        }
    }

    /**
     * Функция полного удаления элементов
     */
    public void removeAll() {
        seasons.clear();
        notifyDataSetChanged();
    }

    /**
     * Функция полного удаления с итерированием
     */
    public void clear() {
        // Removes from the front one item at a time, so each removal is announced separately. A
        // selection at index k drops by one on each pass until it is removed at index 0, and then
        // it becomes -1.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Функция для получения итема
     * @param position позиция
     * @return возвращает ResultSeason
     */
    public ResultSeason getItem(int position) {
        return seasons.get(position);
    }

    /**
     * StandingsSeasonViewHolder
     */
    protected class StandingsSeasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSeasonName;
        RadioButton rbSelect;

        /**
         * Конструктор
         */
        StandingsSeasonViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            tvSeasonName = (TextView) itemView.findViewById(R.id.tvValue);
            rbSelect = (RadioButton) itemView.findViewById(R.id.rbSelect);
            // The row click and the radio-button click both end here, so selection logic exists in
            // one place.
            rbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebinds the old row before the index changes, so its radio button is
                    // unchecked. The tapped button checks itself through the click.
                    notifyItemChanged(lastSelectedPosition);
                    lastSelectedPosition = getAdapterPosition();

                    // currentSeason only changes when a listener is registered. Without one, only
                    // the checked index moves.
                    if (onStandingsSeasonSelectedListener != null) {
                        currentSeason = seasons.get(lastSelectedPosition);
                        onStandingsSeasonSelectedListener.onSelected(currentSeason);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Sends a tap anywhere on the row through the radio button's click handler.
            rbSelect.performClick();
        }
    }

    /**
     * LoadingViewHolder
     */
    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        /**
         * Конструктор для LoadingViewHolder
         * @param itemView View
         */
        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Интерфейс для выбора сезона StandingsSeason.
     */
    public interface OnStandingsSeasonSelectedListener {
        /**
         * Метод для выбора сезона StandingsSeason.
         */
        void onSelected(ResultSeason season);
    }
}
