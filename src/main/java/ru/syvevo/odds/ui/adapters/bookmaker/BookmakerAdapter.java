/*
 * Lists bookmakers so the user can choose which to include: a header row, then one checkable row
 * per bookmaker showing its logo, rating and bonus. setBookmakerExternalRbList sorts the incoming
 * list by a global order. It then wraps each bookmaker in a RowBookmaker whose selection comes
 * from the ids stored through BookmakerFilterDAO. The checkbox handler updates the row and a
 * shared selected count, refuses to uncheck unless more than two are selected, and marks the
 * adapter as changed. saveSelectedBookmakersToDatabase replaces the stored ids with the current
 * selection.
 */
package ru.syvevo.odds.ui.adapters.bookmaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.rb.bookmakersposts.Bonus;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.objectbox.dao.BookmakerFilterDAO;
import ru.syvevo.odds.singleton.Global;

public class BookmakerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int ITEM = 0;
    private final static int HEADER = 1;
    /**
     * A row can be unchecked only while more than this many rows are selected.
     */
    private static final int MIN_SELECTED_BOOKMAKERS = 2;
    private Context context;
    private List<BookmakerExternalRb> bookmakerExternalRbList;
    private List<RowBookmaker> rowBookmakerList;
    private LayoutInflater inflater;
    /**
     * Set to true by any accepted checkbox change and never reset in this class; callers read it
     * through isChangedBookmakers.
     */
    private boolean isChangedBookmakers = false;
    /**
     * Recomputed in createRowBookmakerList and adjusted by each accepted checkbox click.
     */
    private int countSelectedBookmakers = 0;

    public BookmakerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<BookmakerExternalRb> getBookmakerExternalRbList() {
        return bookmakerExternalRbList;
    }

    public boolean setBookmakerExternalRbList(List<BookmakerExternalRb> bookmakerExternalRbList) {
        this.bookmakerExternalRbList = bookmakerExternalRbList;

        // Sort bookmakers
        final SparseIntArray orderBookmakers = Global.getOrderBookmakersCoefficients();
        Comparator<BookmakerExternalRb> comparator = new Comparator<BookmakerExternalRb>() {
            @Override
            public int compare(BookmakerExternalRb b1, BookmakerExternalRb b2) {
                // Ids missing from the global order get 999 and sort after listed ones. Example:
                // order {5→0, 3→1} and ids [7, 3, 5] sort to [5, 3, 7].
                Integer idx1 = orderBookmakers.get(b1.getId(), 999);
                Integer idx2 = orderBookmakers.get(b2.getId(), 999);
                return idx1.compareTo(idx2);
            }
        };

        Ordering<BookmakerExternalRb> ordering = Ordering.from(comparator);

        // Collections.sort is stable and sorts the caller's list in place, so bookmakers with
        // equal rank keep their incoming order and the caller sees the new order.
        Collections.sort(this.bookmakerExternalRbList, ordering);

        this.rowBookmakerList = createRowBookmakerList(this.bookmakerExternalRbList);
        notifyDataSetChanged();
        // createRowBookmakerList always adds the header row, so this is true once the rows are
        // built.
        return rowBookmakerList != null && !rowBookmakerList.isEmpty() ? true : false;
    }

    @SuppressLint("StringFormatInvalid")
    private List<RowBookmaker> createRowBookmakerList(List<BookmakerExternalRb> bookmakerExternalRbList) {

        List<RowBookmaker> rowBookmakerList = new ArrayList<>();
        // A null or empty stored selection means nothing was saved, and then every bookmaker
        // starts selected.
        final List<Integer> selectedBookmakers = loadSelectedBookmakersFromDatabase();
        countSelectedBookmakers = 0;

        RowBookmaker titleRow = new RowBookmaker(context.getString(R.string.text_choose_bookmakers));
        // The header takes position 0, so bookmaker i of the sorted list sits at adapter position
        // i + 1, which matches getItemViewType.
        rowBookmakerList.add(titleRow);

        for (int i = 0; i < bookmakerExternalRbList.size(); i++) {
            final BookmakerExternalRb bookmakerExternalRb = bookmakerExternalRbList.get(i);
            RowBookmaker rowBookmaker = new RowBookmaker(bookmakerExternalRb);
            if (selectedBookmakers == null || selectedBookmakers.isEmpty()) {
                rowBookmaker.setSelected(true);
                countSelectedBookmakers++;
            } else {
                if (selectedBookmakers.contains(bookmakerExternalRb.getId())) {
                    rowBookmaker.setSelected(true);
                    countSelectedBookmakers++;
                } else {
                    rowBookmaker.setSelected(false);
                }
            }
            rowBookmakerList.add(rowBookmaker);
        }

        return rowBookmakerList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Re-created from the parent's context on every call, replacing the one built in the
        // constructor.
        inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View layoutItem = inflater.inflate(R.layout.item_bookmaker, parent, false);
                holder = new BookmakerViewHolder(layoutItem);
                break;
            case HEADER:
                View layoutHeader = inflater.inflate(R.layout.item_header_bookmaker, parent, false);
                holder = new HeaderViewHolder(layoutHeader);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolderInterface, int position) {

        final int viewType = getItemViewType(position);

        switch (viewType) {
            case ITEM:
                BookmakerViewHolder bookmakerViewHolder = (BookmakerViewHolder) viewHolderInterface;
                bindBookmakerData(bookmakerViewHolder, position, rowBookmakerList);
                break;
        }
    }

    private void bindBookmakerData(@NonNull BookmakerViewHolder viewHolderInterface,
                                   int position,
                                   List<RowBookmaker> rowBookmakerList) {

        try {
            final BookmakerViewHolder bookmakerViewHolder = viewHolderInterface;
            // position already counts the header, because rowBookmakerList holds the header at
            // index 0.
            final RowBookmaker rowBookmaker = rowBookmakerList.get(position);
            // Setting the row also sets the checkbox from the row's saved selection, so a recycled
            // holder does not keep the previous row's state.
            bookmakerViewHolder.setRowBookmaker(rowBookmaker);

            BookmakerExternalRb bookmakerExternalRb = rowBookmaker.getBookmakerExternalRb();

            // Logo
            GlideApp.with(context)
                    .asDrawable()
                    .load(bookmakerExternalRb.getLogoForLightBg())
                    .fitCenter()
                    .dontAnimate()
                    .into(bookmakerViewHolder.ivLogo);

            // Rating
            bookmakerViewHolder.ratingBar.setRating(bookmakerExternalRb.getRating().intValue());

            // Bonuses
            final Bonus bonus = bookmakerExternalRb.getBonus();
            StringBuilder builderBonuses = new StringBuilder();
            // Example: size 100 and currency USD give "100 USD"; with no bonus the text is "0".
            if (bonus != null) {
                builderBonuses
                        .append(bonus.getSize())
                        .append(" ")
                        .append(bonus.getCurrency());
            } else {
                builderBonuses.append(0);
            }
            bookmakerViewHolder.tvBonuses.setText(builderBonuses);

        } catch (Exception e) {
            // Errors are only printed, and the row may stay partly bound.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return rowBookmakerList == null ? 0 : rowBookmakerList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a bookmaker.
        return position == 0 ? HEADER : ITEM;
    }

    protected class BookmakerViewHolder extends RecyclerView.ViewHolder {

        private RowBookmaker rowBookmaker;
        public ImageView ivLogo;
        public RatingBar ratingBar;
        public TextView tvBonuses;
        private CheckBox cbSelect;

        public BookmakerViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            tvBonuses = (TextView) itemView.findViewById(R.id.tvBonuses);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cbSelect);

            cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isChecked() already holds the state after the click. A check is always
                    // accepted. An uncheck with the count at 2 or less is undone by re-checking
                    // the box, which leaves the row and count unchanged. Example: count 3, uncheck
                    // gives 2, and the next uncheck is refused.
                    if (rowBookmaker != null) {
                        if (cbSelect.isChecked()) {
                            rowBookmaker.setSelected(cbSelect.isChecked());
                            countSelectedBookmakers++;
                            isChangedBookmakers = true;
                        } else {
                            if (countSelectedBookmakers > MIN_SELECTED_BOOKMAKERS) {
                                rowBookmaker.setSelected(cbSelect.isChecked());
                                countSelectedBookmakers--;
                                isChangedBookmakers = true;
                            } else {
                                cbSelect.setChecked(!cbSelect.isChecked());
                            }
                        }
                    }
                }
            });

        }

        public void setRowBookmaker(RowBookmaker rowBookmaker) {
            this.rowBookmaker = rowBookmaker;
            // setChecked does not fire the click listener, so binding never changes the selected
            // count.
            cbSelect.setChecked(rowBookmaker.isSelected);
        }
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public void removeAll() {
        rowBookmakerList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Object getItem(int position) {
        return rowBookmakerList.get(position);
    }

    public void saveSelectedBookmakersToDatabase() {

        if (rowBookmakerList == null) {
            return;
        }

        // Stored ids are cleared before the selected ones are written, so bookmakers that were
        // unchecked drop out. A null row list returns earlier and leaves the store untouched.
        BookmakerFilterDAO.removeAll();

        for (int i = 0; i < rowBookmakerList.size(); i++) {
            RowBookmaker rowBookmaker = rowBookmakerList.get(i);
            // The type check skips the header row.
            if (rowBookmaker.getType() == RowBookmaker.TYPE_BOOKMAKER && rowBookmaker.isSelected()) {
                BookmakerFilterDAO.put(rowBookmaker.getBookmakerExternalRb().getId());
            }
        }

    }

    public List<Integer> loadSelectedBookmakersFromDatabase() {
        return BookmakerFilterDAO.getAllIdBookmakers();
    }

    public boolean isChangedBookmakers() {
        return isChangedBookmakers;
    }


    public static class RowBookmaker {

        public static int TYPE_TITLE = 0;
        public static int TYPE_BOOKMAKER = 1;

        private BookmakerExternalRb bookmakerExternalRb;
        private String title;
        private boolean isSelected;
        private int type;

        public RowBookmaker(Object data) {
            // Any other argument, including null, leaves both fields null and type 0, which equals
            // TYPE_TITLE.
            if (data instanceof String) {
                this.title = (String) data;
                this.type = TYPE_TITLE;
            } else if (data instanceof BookmakerExternalRb) {
                this.bookmakerExternalRb = (BookmakerExternalRb) data;
                this.type = TYPE_BOOKMAKER;
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public BookmakerExternalRb getBookmakerExternalRb() {
            return bookmakerExternalRb;
        }

        public void setBookmakerExternalRb(BookmakerExternalRb bookmakerExternalRb) {
            this.bookmakerExternalRb = bookmakerExternalRb;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
