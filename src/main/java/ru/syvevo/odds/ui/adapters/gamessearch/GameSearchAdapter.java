/*
 * Backs a RecyclerView search screen whose list is a date-filter row, a title row, then each
 * tournament header followed by its games. setGames marks favorite tournaments, flattens the
 * grouped games into one mixed row list and rebuilds separator offsets on the attached
 * RecyclerView. Integer markers stand for the filter and title rows, while tournament and game
 * objects stand for themselves. Tapping a filter field opens a calendar dialog; confirming stores
 * startDate or endDate and reports both bounds in millis through OnFilterListener, and reset
 * reports nulls. onAttachedToRecyclerView must run before setGames receives games, and a listener
 * must be set before the filter is used.
 */
package ru.syvevo.odds.ui.adapters.gamessearch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.data.bcm.games.ResultTournamentGames;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.ui.adapters.games.general.GameViewHolder;
import ru.syvevo.odds.ui.adapters.games.general.TournamentGamesBinder;
import ru.syvevo.odds.ui.adapters.games.general.TournamentViewHolder;
import ru.syvevo.odds.ui.custom.SeparatorDecorationNext;
import ru.syvevo.odds.ui.custom.materialcalendarview.CurrentDecorator;
import ru.syvevo.odds.ui.custom.materialcalendarview.SelectedDecorator;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class GameSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. FILTER and TITLE are also stored as Integer rows, so getItemViewType
     * returns them by unboxing; all four values must stay distinct.
     */
    private static final int FILTER = 0;
    private static final int TITLE = 1;
    private static final int TOURNAMENT = 2;
    private static final int GAME = 3;
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private String patternDebug;
    private String patternClock;
    private String patternOnlyTime;
    private String patternOnlyDate;
    private String patternTimeDate;
    private RecyclerView recyclerView;
    private List<Object> rows;
    /**
     * Format of the label shown in a filter field after a date is confirmed.
     */
    private final String PATTERN_FILTER_DATE = "dd MMM yyyy";
    /**
     * Filter bounds; null means that side of the range is open.
     */
    private Date startDate = null;
    private Date endDate = null;
    /**
     * mCurrentDate is set to now each time a dialog opens; mSelectDate is the date the open dialog
     * highlights.
     */
    private Date mCurrentDate = null;
    private Date mSelectDate = null;
    private OnFilterListener onFilterListener;
    private List<ResultGame> games = new ArrayList<>();
    /**
     * The last filter row holder created, used by clickResetFilter to trigger a reset from
     * outside.
     */
    FilterViewHolder filterViewHolder;

    public interface OnFilterListener {
        void onFilter(Long startDate, Long endDate);
    }

    public GameSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.handler = new Handler();
        patternClock = null;
        patternOnlyTime = "HH:mm";
        patternOnlyDate = "dd.MM.yyyy";
        // Time and date on two lines, i.e. "HH:mm\ndd.MM.yyyy".
        patternTimeDate = patternOnlyTime + "\n" + patternOnlyDate;
    }

    /**
     * Returns null when no start bound is set.
     */
    public Long getStartDateInMillis() {
        return dateToMillis(startDate);
    }

    public Long getEndDateInMillis() {
        return dateToMillis(endDate);
    }

    /**
     * Resets by simulating a tap, so the reset listener's full sequence runs. Does nothing if no
     * filter row has been created yet.
     */
    public void clickResetFilter() {
        if (filterViewHolder != null) {
            filterViewHolder.ibResetFilter.performClick();
        }
    }

    /**
     * True when at least one bound is set.
     */
    public boolean isFilter() {
        return startDate != null || endDate != null;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    /**
     * Returns false for a null or empty list; rows then becomes null and the list shows nothing,
     * the filter row included.
     */
    public boolean setGames(List<ResultGame> newGames) {
        this.games = defineFavoriteTournaments(newGames);
        rows = createRows(newGames);
        notifyDataSetChanged();
        return rows != null && !rows.isEmpty();
    }

    /**
     * Builds rows in display order, e.g. two tournaments with games g1, g2 and g3: [FILTER, TITLE,
     * T1, g1, g2, T2, g3], with an offset of 8 registered at index 0 and an offset of 4 only at
     * index 3 (g1).
     */
    private List<Object> createRows(List<ResultGame> newGames) {
        if (newGames == null || newGames.isEmpty()) {
            return null;
        } else {
            // Удаление разделителей
            removeSeparatorDecoration();

            // Разделения турниров
            SeparatorDecorationNext separatorDecoration;
            separatorDecoration = new SeparatorDecorationNext(context, ContextCompat.getColor(context, R.color.colorRBGray4));

            // Создание и заполнение списка объектов адаптера
            List<Object> newRows = new ArrayList<>(0);

            // Вставка заголовка фильтра
            newRows.add(FILTER);
            // Index 0 is the filter row just added.
            separatorDecoration.addCustomOffset(newRows.size() - 1, 0, 0, 0, 8);

            newRows.add(TITLE);

            List<ResultTournamentGames> resultTournamentGames = DataUtil.createResultTournamentGamesListGames(newGames);
            for (int i = 0; i < resultTournamentGames.size(); i++) {
                ResultTournamentGames item = resultTournamentGames.get(i);

                // Установка объекта записи турнира
                newRows.add(item);

                // Вставка объектов записей матчев
                List<ResultGame> games = item.getGames();

                // Индекс последнего матча турнира
                int counter = games.size() - 1;
                for (int j = 0; j < games.size(); j++) {
                    // Добавление объекта в массив
                    newRows.add(games.get(j));

                    // The last game of each tournament gets no offset, so nothing is added between
                    // it and the next tournament header.
                    if (j < counter) {
                        separatorDecoration.addCustomOffset(newRows.size() - 1, 0, 0, 0, 4);
                    }
                }
            }
            // Attached only after every offset is registered; requires recyclerView set by
            // onAttachedToRecyclerView.
            recyclerView.addItemDecoration(separatorDecoration);

            return newRows;
        }
    }

    /**
     * Removes every decoration on the RecyclerView, not just ones this adapter added; index 0 is
     * removed repeatedly because the remaining ones shift down.
     */
    private void removeSeparatorDecoration() {
        if (recyclerView.getItemDecorationCount() > 0) {
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }
    }

    /**
     * Sets the favorite flag on each game in place and returns the same list; null passes through.
     */
    private List<ResultGame> defineFavoriteTournaments(List<ResultGame> games) {
        if (games == null) return null;
        for (int i = 0; i < games.size(); i++) {
            ResultGame game = games.get(i);
            game.setFavoriteTournament(DataUtil.defineFavoriteTournament(game.getTournament()));
        }
        return games;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept because createRows adds and removes decorations on it.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;

        // A view type outside the four codes leaves holder null.
        switch (viewType) {
            case FILTER:
                view = inflater.inflate(R.layout.item_search_game_filter, parent, false);
                holder = new FilterViewHolder(view);
                // Remembered for clickResetFilter; a newer filter holder replaces the older one.
                filterViewHolder = (FilterViewHolder) holder;
                break;
            case TITLE:
                view = inflater.inflate(R.layout.item_search_game_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case TOURNAMENT:
                view = inflater.inflate(R.layout.item_tournament, parent, false);
                holder = new TournamentViewHolder(view);
                break;
            case GAME:
                view = inflater.inflate(R.layout.item_game, parent, false);
                holder = new GameViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Filter and title rows need no binding: their views are wired in constructors and the
        // filter state lives in adapter fields.
        switch (getItemViewType(position)) {
            case FILTER:
                FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
                break;
            case TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                break;
            case TOURNAMENT:
                ResultTournamentGames resultTournamentGames = (ResultTournamentGames) rows.get(position);
                TournamentGamesBinder.bindTournamentData((TournamentViewHolder) holder, resultTournamentGames.getTournament());
                break;
            case GAME:
                ResultGame game = (ResultGame) rows.get(position);
                TournamentGamesBinder.bindGameData((GameViewHolder) holder, game);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so rows is non-null here.
        Object item = rows.get(position);

        if (item instanceof Integer) {
            return (int) item;
        } else if (item instanceof ResultTournamentGames) {
            return TOURNAMENT;
        } else if (item instanceof ResultGame) {
            return GAME;
        }

        // Any other row object gets -1, which onCreateViewHolder has no case for.
        return -1;
    }

    /**
     * Empties the row list but keeps the reference; the filter bounds are left as they are.
     */
    public void clear() {
        if (rows != null) {
            rows.clear();
        }
        notifyDataSetChanged();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageButton ibResetFilter;
        public TextView tvStartValue;
        public TextView tvEndValue;
        public ConstraintLayout clFilterStart;
        public ConstraintLayout clFilterEnd;

        FilterViewHolder(@NonNull View itemView) {
            super(itemView);

            ibResetFilter = itemView.findViewById(R.id.ibResetFilter);
            tvStartValue = itemView.findViewById(R.id.tvStartValue);
            tvEndValue = itemView.findViewById(R.id.tvEndValue);
            clFilterStart = itemView.findViewById(R.id.clFilterStart);
            clFilterEnd = itemView.findViewById(R.id.clFilterEnd);

            // Each filter field opens the calendar for its bound; the context must be an Activity
            // for the keyboard-hiding cast.
            clFilterStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RBUtil.hideKeyboard((Activity) context);
                    showCalendar(true, tvStartValue);
                }
            });

            tvEndValue = itemView.findViewById(R.id.tvEndValue);
            clFilterEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RBUtil.hideKeyboard((Activity) context);
                    showCalendar(false, tvEndValue);
                }
            });

            ibResetFilter = itemView.findViewById(R.id.ibResetFilter);
            ibResetFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears labels, bounds and dialog state, hides the reset button, then reports
                    // an unfiltered range; needs onFilterListener set.
                    tvStartValue.setText("");
                    tvEndValue.setText("");
                    startDate = null;
                    endDate = null;
                    mSelectDate = null;
                    mCurrentDate = null;
                    ibResetFilter.setVisibility(View.GONE);
                    onFilterListener.onFilter(null, null);
                }
            });
        }

        /**
         * Builds a new dialog each time. The start picker is capped at endDate and the end picker
         * starts at startDate, so the chosen range cannot be inverted; a null bound leaves that
         * side open.
         */
        private void showCalendar(boolean isStartDate, TextView tvValue) {
            mCurrentDate = Calendar.getInstance().getTime();
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.RBAlertDialogTheme);
            View view = inflater.inflate(R.layout.dialog_choose_calendar_day, null);
            alertBuilder.setView(view);

            MaterialCalendarView mcvCalendar = view.findViewById(R.id.mcvCalendar);
            mcvCalendar.removeDecorators();
            if (isStartDate) {
                mSelectDate = startDate;
                mcvCalendar.setSelectedDate(startDate);
                mcvCalendar.state().edit()
                        .setMinimumDate((Date) null)
                        .setMaximumDate(endDate)
                        .commit();
            } else {
                mSelectDate = endDate;
                mcvCalendar.setSelectedDate(endDate);
                mcvCalendar.state().edit()
                        .setMinimumDate(startDate)
                        .setMaximumDate((Date) null)
                        .commit();
            }

            // Redecorates on every selection so the highlight follows the tapped day; expects a
            // non-null date.
            mcvCalendar.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date, boolean selected) {
                    setDecoratorsCalendar(mCurrentDate, date.getDate(), mcvCalendar);
                }
            });

            // Initial decoration uses today and the stored bound, which may be null.
            setDecoratorsCalendar(mCurrentDate, mSelectDate, mcvCalendar);

            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            // On OK, a missing selection leaves the bound unchanged, yet the listener is still
            // called and the reset button shown.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CalendarDay selectDate = mcvCalendar.getSelectedDate();
                    String formatDate = null;
                    if (isStartDate) {
                        if (selectDate != null) {
                            startDate = selectDate.getDate();
                            mSelectDate = startDate;
                            formatDate = RBUtil.dateToString(startDate.getTime(), PATTERN_FILTER_DATE, TimeZone.getDefault(), TimeZone.getDefault());
                        }
                    } else {
                        if (selectDate != null) {
                            endDate = mcvCalendar.getSelectedDate().getDate();
                            mSelectDate = endDate;
                            formatDate = RBUtil.dateToString(endDate.getTime(), PATTERN_FILTER_DATE, TimeZone.getDefault(), TimeZone.getDefault());
                        }
                    }

                    // Both bounds are reported together even if only one changed, e.g. after
                    // choosing only a start date, endFilter is null.
                    Long startFilter = dateToMillis(startDate);
                    Long endFilter = dateToMillis(endDate);
                    onFilterListener.onFilter(startFilter, endFilter);
                    ibResetFilter.setVisibility(View.VISIBLE);
                    // The label changes only when a date was actually chosen.
                    if (!Strings.isNullOrEmpty(formatDate)) {
                        tvValue.setText(formatDate);
                    }

                    dialog.dismiss();
                }
            });

            // Cancel leaves both bounds untouched; mSelectDate already equals the existing bound
            // from when the dialog opened.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Clearing first keeps repeated calls from piling up decorators; then adds the current-day
     * decorator and the selected-day decorator.
     */
    private void setDecoratorsCalendar(Date currentDate, Date selectedDate, MaterialCalendarView calendar) {
        calendar.removeDecorators();
        calendar.addDecorator(new CurrentDecorator(context, currentDate, selectedDate));
        calendar.addDecorator(new SelectedDecorator(context, selectedDate));
    }

    /**
     * Null-preserving conversion, so an open bound is reported as null rather than 0.
     */
    private Long dateToMillis(Date date) {
        return date == null ? null : date.getTime();
    }
}
