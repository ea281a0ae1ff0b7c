/*
 * Shows a season's summary statistics as a RecyclerView list of title/value rows. setSeasonSummary
 * stores the sport id and the games, turns them into rows through SummaryUtil.getSummariesSeason,
 * and refreshes the list. Binding then reads rowSummaryList by position into an
 * item_league_summary row. Until data arrives the row list can be null, so getItemCount and
 * isEmpty treat null as zero rows.
 */
package ru.syvevo.odds.ui.adapters.leaguesummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.utils.data.summary.SummaryType;
import ru.syvevo.odds.utils.data.summary.SummaryUtil;

public class LeagueSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    /**
     * Null before the first setSeasonSummary call and after a call with null or empty games.
     * removeAll empties it in place but leaves the games field as it was.
     */
    private List<RowSummary> rowSummaryList;
    /**
     * Raw games from the last setSeasonSummary call. getSeasonGames returns them even after
     * removeAll.
     */
    private List<ResultGame> games;
    private Context context;
    private LayoutInflater inflater;
    private Integer sportId;

    public LeagueSummaryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @CallSuper
    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public List<ResultGame> getSeasonGames() {
        return games;
    }

    /**
     * Stores sportId before building rows because createRowSummary reads that field. Returns true
     * when at least one summary row was built. Returns false when games are null or empty, or
     * when no summaries come back. The adapter is refreshed in every case.
     */
    public boolean setSeasonSummary(Integer sportId, List<ResultGame> seasonGames) {
        this.sportId = sportId;
        this.games = seasonGames;
        this.rowSummaryList = createRowSummary(seasonGames);
        if (this.rowSummaryList != null && !this.rowSummaryList.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
            return false;
        }
        return true;
    }

    /**
     * Returns null for null or empty games, and an empty list when SummaryUtil yields null.
     * Otherwise it builds one row per summary in SummaryUtil's order, so three summaries give
     * three rows. The setSeasonSummary caller gets false in both of the first two cases.
     */
    private List<RowSummary> createRowSummary(List<ResultGame> seasonGames) {
        List<RowSummary> rowSummaryList = new ArrayList<>();

        if (seasonGames != null && !seasonGames.isEmpty()) {
            List<SummaryType> summaries = SummaryUtil.getSummariesSeason(context, sportId, seasonGames);
            if (summaries != null) {
                for (int i = 0; i < summaries.size(); i++) {
                    SummaryType summary = summaries.get(i);
                    String title = summary.getTitle();
                    String value = summary.getValueString();
                    rowSummaryList.add(new RowSummary(title, value));
                }
            }
        } else {
            return null;
        }

        return rowSummaryList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = inflater.inflate(R.layout.item_league_summary, parent, false);
        holder = new SummaryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderView, final int position) {
        SummaryViewHolder holder = ((SummaryViewHolder) holderView);
        bindSummaryData(holder, position, rowSummaryList);
    }

    private void bindSummaryData(final SummaryViewHolder holder, final int position, List<RowSummary> rowSummaryList) {
        // The position is bounded by getItemCount, which is the size of this same list, so it
        // stays in range while the list is unchanged.
        RowSummary rowSummary = rowSummaryList.get(position);
        holder.tvTitle.setText(rowSummary.getTitle());
        holder.tvValue.setText(rowSummary.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero, so RecyclerView shows nothing before
        // data is set or after removeAll.
        return rowSummaryList == null ? 0 : rowSummaryList.size();
    }

    public void removeAll() {
        if (rowSummaryList != null) {
            rowSummaryList.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Object getItem(int position) {
        return rowSummaryList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Looks up the title and value TextViews once per inflated row, so binding only has to set
     * text.
     */
    protected class SummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvValue;

        SummaryViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvValue = view.findViewById(R.id.tvValue);
        }
    }

    /**
     * Title/value pair built from one SummaryType. The value is the summary's string form from
     * getValueString.
     */
    public static class RowSummary {

        private String title;
        private String value;

        RowSummary(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
