/*
 * Turns a list of missing-person records into a RecyclerView list of injury history: one title row
 * followed by one row per injury, each showing the injury's start and end dates as a period.
 * setMissingPersonData filters the records, builds rowProfileList and refreshes the list.
 * getItemCount, getItemViewType and the bind methods all read rowProfileList. The type of the
 * object held in each row picks its layout: a String is the title, and anything else is an injury
 * row.
 */
package ru.syvevo.odds.ui.adapters.playerprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.persons.list.data.DPMissingPerson;
import ru.syvevo.odds.utils.RBUtil;

public class PlayerProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so the two values must stay distinct.
     */
    private static final int ROW_TITLE = 0;
    private static final int ROW_INJURY = 1;

    private LayoutInflater inflater;
    private Context context;
    private RecyclerView recyclerView;

    private List<DPMissingPerson> missingPersonsData;
    private List<RowProfile> rowProfileList;

    public PlayerProfileAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces all rows and always refreshes the list. Returns true only when at least one injury
     * row was built. For a null, empty or injury-free input, rowProfileList becomes null, so
     * getItemCount reports 0 and the refresh empties the list.
     */
    public boolean setMissingPersonData(List<DPMissingPerson> missingPersonsData) {
        boolean result;

        this.missingPersonsData = missingPersonsData;
        this.rowProfileList = createRowSquadList(missingPersonsData);
        result = rowProfileList != null;

        decorateRecyclerView();

        notifyDataSetChanged();

        return result;
    }

    /**
     * Returns null rather than an empty list when there is nothing to show, and
     * setMissingPersonData turns that into its false result. Input order is kept: entries coded
     * INJURY, something else, INJURY give three rows, with the title at position 0 and the two
     * injuries at positions 1 and 2.
     */
    private List<RowProfile> createRowSquadList(List<DPMissingPerson> missingPersonList) {
        List<RowProfile> rowOutputList = null;
        if (missingPersonList != null && !missingPersonList.isEmpty()) {

            List<DPMissingPerson> injuryMissingPersonList = new ArrayList<>(0);
            for (int index = 0; index < missingPersonList.size(); index++) {
                DPMissingPerson missingPerson = missingPersonList.get(index);
                // An entry without reason data or code is not an injury.
                if (missingPerson.getReasonData() != null && "INJURY".equals(missingPerson.getReasonData().getCode())) {
                    injuryMissingPersonList.add(missingPerson);
                }
            }

            // The title is added only when some injury exists, so the list never holds a lone
            // title.
            if (!injuryMissingPersonList.isEmpty()) {
                rowOutputList = new ArrayList<>();

                RowProfile<String> rowProfileInjuryTitle = new RowProfile<>(context.getString(R.string.text_injury_history));
                rowOutputList.add(rowProfileInjuryTitle);

                List<RowProfile> rowProfileInjuryList = RowProfile.createMissingPersonList(context, injuryMissingPersonList);
                rowOutputList.addAll(rowProfileInjuryList);
            }
        }

        return rowOutputList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case ROW_TITLE:
                view = inflater.inflate(R.layout.item_player_profile_title, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;

            case ROW_INJURY:
                view = inflater.inflate(R.layout.item_injury_history, parent, false);
                viewHolder = new InjuryHistoryViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int typeIndex = getItemViewType(position);

        switch (typeIndex) {
            case ROW_TITLE:
                bindTitleData((TitleViewHolder) holder, position);
                break;

            case ROW_INJURY:
                bindInjuryHistoryData((InjuryHistoryViewHolder) holder, position);
                break;
        }
    }

    private void bindTitleData(@NonNull TitleViewHolder holder, int position) {
        // The cast holds because onBindViewHolder sends only rows with a String payload here.
        String title = ((String) rowProfileList.get(position).getRow());
        holder.tvTitle.setText(title);
    }

    private void bindInjuryHistoryData(@NonNull InjuryHistoryViewHolder holder, int position) {
        // Any exception while binding is logged and swallowed, and the holder keeps whatever text
        // it showed before.
        try {
            RowProfile rowProfile = rowProfileList.get(position);

            holder.tvPeriodInjury.setText(rowProfile.getPeriodInjury());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return rowProfileList == null ? 0 : rowProfileList.size();
    }

    /**
     * The layout is chosen from the row's payload type rather than from a stored flag: a String
     * gives ROW_TITLE and a DPMissingPerson gives ROW_INJURY.
     */
    @Override
    public int getItemViewType(int position) {
        int result = ROW_INJURY;

        Object object = rowProfileList.get(position).getRow();
        if (object instanceof String) {
            result = ROW_TITLE;
        }

        return result;
    }

    /**
     * Requires rowProfileList to be non-null, which means an earlier setMissingPersonData call
     * must have built rows.
     */
    public void removeAll() {
        rowProfileList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Object getItem(int position) {
        return rowProfileList.get(position);
    }

    private void decorateRecyclerView() {
    }


    /**
     * One list row. row holds either the title String or the DPMissingPerson it came from, and
     * periodInjury is filled only for injury rows.
     */
    private static class RowProfile<T> {
        private T row;
        private String periodInjury;

        RowProfile(T row) {
            this.row = row;
        }

        T getRow() {
            return row;
        }

        /**
         * Builds one injury row per input entry, in input order. Returns null for a null list and
         * an empty list for an empty one.
         */
        static List<RowProfile> createMissingPersonList(Context context, List<DPMissingPerson> missingPersonList) {
            if (missingPersonList == null) {
                return null;
            }

            List<RowProfile> outputList = new ArrayList<>(0);
            for (int index = 0; index < missingPersonList.size(); index++) {
                DPMissingPerson missingPerson = missingPersonList.get(index);

                RowProfile<DPMissingPerson> row = new RowProfile<>(missingPerson);

                // Both dates are formatted with the same arguments: the input pattern with six
                // fraction digits, the day.month.year output pattern, and the UTC and device
                // default time zones.
                String startDate = RBUtil.getFormattedDateBCM(context, missingPerson.getStartDate(), false, "yyyy-MM-dd HH:mm:ss.SSSSSS", "dd.MM.yyyy", TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
                String endDate = RBUtil.getFormattedDateBCM(context, missingPerson.getEndDate(), false, "yyyy-MM-dd HH:mm:ss.SSSSSS", "dd.MM.yyyy", TimeZone.getTimeZone("UTC"), TimeZone.getDefault());

                // nullToEmpty keeps the separator even when a date is missing, so a row with no
                // end date shows the start date followed by " - " and nothing after it.
                row.setPeriodInjury(Strings.nullToEmpty(startDate)
                        .concat(" - ")
                        .concat(Strings.nullToEmpty(endDate)));

                outputList.add(row);
            }

            return outputList;
        }

        public void setPeriodInjury(String periodInjury) {
            this.periodInjury = periodInjury;
        }

        String getPeriodInjury() {
            return periodInjury;
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    public class InjuryHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvPeriodInjury;

        InjuryHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            tvPeriodInjury = itemView.findViewById(R.id.tvPeriodInjury);
        }
    }
}
