/*
 * Shows a team's squad as a flat RecyclerView list in which a String heading row precedes each
 * role group of DTPerson rows. setSquadList sorts people into goalkeepers, defenders, midfielders,
 * forwards, coaches and a catch-all group using PersonRoleUtil categories. It then wraps headings
 * and people alike in RowSquad, whose payload type alone decides each row's view type. The first
 * call attaches the adapter with a divider decoration, and later calls only notify. Player rows
 * keep the bound person's id and name so a click can open that person's career through
 * MainActivity.
 */
package ru.syvevo.odds.ui.adapters.teamprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.general.DateBCM;
import ru.syvevo.odds.models.response.bcm.teams.data.DTPerson;
import ru.syvevo.odds.models.response.bcm.teams.data.DTPersonRole;
import ru.syvevo.odds.models.response.bcm.teams.data.DTReason;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.custom.SeparatorDecorationNext;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.personrole.PersonRoleUtil;

public class SquadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    /**
     * Kept as given; rowSquadList is what the adapter actually displays, and it is rebuilt from
     * this on each setSquadList.
     */
    private List<DTPerson> personsData;
    private List<RowSquad> rowSquadList;

    /**
     * View type ids: getItemViewType returns SQUAD_POSITION for heading rows and SQUAD_PLAYER for
     * person rows.
     */
    private final static int SQUAD_POSITION = 0;
    private final static int SQUAD_PLAYER = 1;


    public SquadAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
    }


    /**
     * Returns false only for a null or empty input, since createRowSquadList yields null then and
     * getItemCount becomes 0. Any non-empty input places every person in some group, so it gives
     * at least one heading and one player row.
     */
    public boolean setSquadList(List<DTPerson> personList) {
        this.personsData = personList;
        this.rowSquadList = this.createRowSquadList(this.personsData);
        this.updateRecyclerView();
        return this.rowSquadList != null;
    }

    /**
     * Input order is kept within a group, while the groups themselves always appear in the fixed
     * order below. Example: [forward A, goalkeeper B, forward C, D with no role] becomes
     * [Goalkeepers heading, B, Forwards heading, A, C, No position heading, D].
     */
    private List<RowSquad> createRowSquadList(List<DTPerson> personList) {
        if (personList != null && !personList.isEmpty()) {
            List<DTPerson> goalkeepers;
            List<DTPerson> defenders;
            List<DTPerson> midfielders;
            List<DTPerson> forwards;
            List<DTPerson> coachs;
            List<DTPerson> persons10;

            // Group lists are created only on their first member, so a role nobody holds stays
            // null and its heading is skipped later.
            goalkeepers = defenders = midfielders = forwards = coachs = persons10 = null;


            int class0R = PersonRoleUtil.CATEGORY_GOALKEEPERS;
            int class1R = PersonRoleUtil.CATEGORY_DEFENDERS;
            int class2R = PersonRoleUtil.CATEGORY_MIDFIELDERS;
            int class3R = PersonRoleUtil.CATEGORY_FORWARDS;
            int class4R = PersonRoleUtil.CATEGORY_COACHS;
            int classUndefinedR = PersonRoleUtil.CATEGORY_UNDEFINED;
            int personRoleClass;

            for (int i = 0; i < personList.size(); i++) {
                DTPerson person = personList.get(i);
                // A person without role data, or with any category other than the five named ones,
                // ends up in the catch-all group.
                personRoleClass = classUndefinedR;

                DTPersonRole personRole = person.getRoleData();
                if (personRole != null) {
                    personRoleClass = PersonRoleUtil.getCategoryByRoleCode(personRole.getCode());
                }

                if (personRoleClass == class0R) {
                    if (goalkeepers == null) {
                        goalkeepers = new ArrayList<>();
                    }
                    goalkeepers.add(person);
                } else if (personRoleClass == class1R) {
                    if (defenders == null) {
                        defenders = new ArrayList<>();
                    }
                    defenders.add(person);
                } else if (personRoleClass == class2R) {
                    if (midfielders == null) {
                        midfielders = new ArrayList<>();
                    }
                    midfielders.add(person);
                } else if (personRoleClass == class3R) {
                    if (forwards == null) {
                        forwards = new ArrayList<>();
                    }
                    forwards.add(person);
                } else if (personRoleClass == class4R) {
                    if (coachs == null) {
                        coachs = new ArrayList<>();
                    }
                    coachs.add(person);
                } else {
                    if (persons10 == null) {
                        persons10 = new ArrayList<>();
                    }
                    persons10.add(person);
                }
            }

            // Each non-empty group adds one heading row followed by one row per person.
            List<RowSquad> outList = new ArrayList<>();

            if (goalkeepers != null && !goalkeepers.isEmpty()) {
                String postitionItem = this.context.getString(R.string.text_goalkeepers);
                outList.add(new RowSquad(postitionItem));
                outList.addAll(RowSquad.createList(goalkeepers));
            }

            if (defenders != null && !defenders.isEmpty()) {
                String postitionItem = this.context.getString(R.string.text_defenders);
                outList.add(new RowSquad(postitionItem));
                outList.addAll(RowSquad.createList(defenders));
            }

            if (midfielders != null && !midfielders.isEmpty()) {
                String postitionItem = this.context.getString(R.string.text_midfielders);
                outList.add(new RowSquad(postitionItem));
                outList.addAll(RowSquad.createList(midfielders));
            }

            if (forwards != null && !forwards.isEmpty()) {
                String postitionItem = this.context.getString(R.string.text_forwards);
                outList.add(new RowSquad(postitionItem));
                outList.addAll(RowSquad.createList(forwards));
            }

            if (coachs != null && !coachs.isEmpty()) {
                String postitionItem = this.context.getString(R.string.text_coach);
                outList.add(new RowSquad(postitionItem));
                outList.addAll(RowSquad.createList(coachs));
            }

            if (persons10 != null && !persons10.isEmpty()) {
                String postitionItem = this.context.getString(R.string.text_no_position);
                outList.add(new RowSquad(postitionItem));
                outList.addAll(RowSquad.createList(persons10));
            }

            return outList;
        } else {
            return null;
        }
    }


    /**
     * Removes every existing decoration, then adds a vertical DividerItemDecoration drawn with the
     * divider_hl_0_1dp drawable.
     */
    private void decorateRecyclerView(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        SeparatorDecorationNext spaceItemDecoration = new SeparatorDecorationNext(this.context, ContextCompat.getColor(this.context, R.color.colorRBGray4));
        spaceItemDecoration.setOffsets(0, 0, 0, 1);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.context, R.drawable.divider_hl_0_1dp));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Attaching happens only while the RecyclerView has no adapter; once any adapter is set, later
     * calls just notify this one.
     */
    private void updateRecyclerView() {
        if (this.recyclerView != null) {
            if (this.recyclerView.getAdapter() == null) {
                this.decorateRecyclerView(this.recyclerView);
                this.recyclerView.setAdapter(this);
            } else {
                this.notifyDataSetChanged();
            }
        }
    }



    /**
     * getItemViewType only ever returns these two types, chosen by whether the row holds a heading
     * or a person.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case SQUAD_POSITION:
                view = this.inflater.inflate(R.layout.item_squad_position, parent, false);
                viewHolder = new PositionViewHolder(view);
                break;
            case SQUAD_PLAYER:
                view = this.inflater.inflate(R.layout.item_squad_player, parent, false);
                viewHolder = new PlayerViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the row rather than read from the holder, and the casts
        // below rely on it matching the holder created for that type.
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case SQUAD_POSITION:
                this.bindPositionData((PositionViewHolder) holder, position);
                break;
            case SQUAD_PLAYER:
                this.bindPlayerData((PlayerViewHolder) holder, position);
                break;
        }
    }


    private void bindPositionData(final PositionViewHolder holder, final int position) {
        RowSquad row = this.rowSquadList.get(position);
        String positionRow = (String) row.getRow();

        holder.tvPosition.setText(positionRow);
    }

    /**
     * Stores the id and full name on the holder for its click listener, then fills every view. Any
     * exception thrown while binding is printed and swallowed, so the row keeps whatever was set
     * before it.
     */
    private void bindPlayerData(final PlayerViewHolder holder, final int position) {
        try {
            RowSquad row = this.rowSquadList.get(position);
            DTPerson ds = (DTPerson) row.getRow();
            holder.personId = ds.getId();
            holder.personFullName = ds.getFullName();

            // Shirt numbers that are null, zero or negative show an empty text; 7 shows "7".
            String lastShirtNumberVar = null;
            Integer lastShirtNumber = ds.getLastShirtNumber();
            if (lastShirtNumber != null && lastShirtNumber > 0) {
                lastShirtNumberVar = String.valueOf(ds.getLastShirtNumber());
            }
            holder.tvShirtNumber.setText(Strings.nullToEmpty(lastShirtNumberVar));

            // Both images load through Glide with a placeholder and an error drawable, so a
            // missing photo or flag shows the default icon; the photo is cropped to a circle, and
            // the flag is fitted inside its view.
            String photoPath = BCMUtil.correctUrl(ds.getImagePathBg());
            GlideApp.with(this.context)
                    .asDrawable()
                    .load(photoPath)
                    .error(R.drawable.ic_user)
                    .placeholder(R.drawable.ic_user)
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.ivPhoto);

            // Country data is optional, so its image path stays null when absent before it goes
            // through BCMUtil.correctUrl.
            String countryImagePath = null;
            if (ds.getCountryData() != null) {
                countryImagePath = ds.getCountryData().getImagePathBg();
            }
            countryImagePath = BCMUtil.correctUrl(countryImagePath);
            GlideApp.with(this.context)
                    .asDrawable()
                    .load(countryImagePath)
                    .error(R.drawable.ic_no_logo)
                    .placeholder(R.drawable.ic_no_logo)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.ivCountry);

            String fullName = ds.getFullName();
            holder.tvFullName.setText(fullName);

            // The birth date is handed to RBUtil.getFormattedDateBCM with a source pattern
            // carrying microseconds, a day.month.year display pattern, UTC and the device time
            // zone.
            DateBCM birthDateUtc = ds.getBirthDate();
            String dateTimeFmt = "yyyy-MM-dd HH:mm:ss.SSSSSS";
            String dateFmt = "dd.MM.yyyy";
            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
            TimeZone defaultTimeZone = TimeZone.getDefault();
            String birthDate = RBUtil.getFormattedDateBCM(this.context, birthDateUtc, true, dateTimeFmt, dateFmt, utcTimeZone, defaultTimeZone);
            holder.tvBirthdate.setText(birthDate);

            // Missing counts show as 0.
            Integer eventCount = ds.getEventCountData();
            eventCount = eventCount == null ? Integer.valueOf(0) : eventCount;
            holder.tvPlayed.setText(String.valueOf(eventCount));

            Integer goalsCount = ds.getGoalsCountData();
            goalsCount = goalsCount == null ? Integer.valueOf(0) : goalsCount;
            holder.tvGoals.setText(String.valueOf(goalsCount));

            // Both branches set visibility explicitly because holders are rebound to other people;
            // only role code COACH hides the match and goal statistics.
            if (ds.getRoleData() != null && "COACH".equals(ds.getRoleData().getCode())) {
                holder.tvTitleMatches.setVisibility(View.GONE);
                holder.tvPlayed.setVisibility(View.GONE);
                holder.tvTitleGoals.setVisibility(View.GONE);
                holder.tvGoals.setVisibility(View.GONE);
            } else {
                holder.tvTitleMatches.setVisibility(View.VISIBLE);
                holder.tvPlayed.setVisibility(View.VISIBLE);
                holder.tvTitleGoals.setVisibility(View.VISIBLE);
                holder.tvGoals.setVisibility(View.VISIBLE);
            }

            //Визуализация травмы
            DTReason reasonData = ds.getReasonData();
            // The injury icon likewise shows only for reason code INJURY and is hidden otherwise,
            // so a reused holder does not keep it.
            if (reasonData != null && "INJURY".equals(reasonData.getCode())) {
                holder.ivInjuries.setVisibility(View.VISIBLE);
            } else {
                holder.ivInjuries.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return this.rowSquadList == null ? 0 : this.rowSquadList.size();
    }

    /**
     * A row is a heading exactly when its payload is a String; every other payload is treated as a
     * person.
     */
    @Override
    public int getItemViewType(int position) {
        RowSquad row = this.rowSquadList.get(position);
        Object rowData = row.getRow();

        if (rowData instanceof String) {
            return SQUAD_POSITION;
        } else {
            return SQUAD_PLAYER;
        }
    }

    /**
     * Handles a null list, since before any data is set there is nothing to clear, but observers
     * are still notified.
     */
    public void removeAll() {
        if (this.rowSquadList != null) {
            this.rowSquadList.clear();
        }
        this.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return this.getItemCount() == 0;
    }

    public Object getItem(int position) {
        return this.rowSquadList.get(position);
    }


    /**
     * Wraps either a heading String or a DTPerson; it is used as a raw type, so callers cast
     * getRow to what getItemViewType says it holds.
     */
    private static class RowSquad<T> {
        private T row;

        RowSquad(T row) {
            this.row = row;
        }

        T getRow() {
            return this.row;
        }

        /**
         * Returns null for a null list; otherwise one row per person, in the same order.
         */
        static List<RowSquad> createList(List<DTPerson> personsData) {
            if (personsData == null) {
                return null;
            } else {
                List<RowSquad> outData = new ArrayList<>();
                for (int i = 0; i < personsData.size(); i++) {
                    outData.add(new RowSquad(personsData.get(i)));
                }
                return outData;
            }
        }

    }

    /**
     * Holder for a heading row with a single text view.
     */
    public class PositionViewHolder extends RecyclerView.ViewHolder {

        TextView tvPosition;

        PositionViewHolder(View view) {
            super(view);

            this.tvPosition = view.findViewById(R.id.tvPosition);
        }

    }

    /**
     * The click listener is set once at creation and reads personId and personFullName when
     * clicked, so it opens the person last bound to this holder. It casts the adapter's context to
     * MainActivity, so the adapter must be created with that activity.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by bindPlayerData; null until the holder is first bound.
         */
        Integer personId;
        String personFullName;

        View vPhoto;
        TextView tvShirtNumber;
        ImageView ivPhoto;
        TextView tvFullName;
        ImageView ivInjuries;
        ImageView ivCountry;
        TextView tvBirthdate;
        TextView tvTitleMatches;
        TextView tvPlayed;
        TextView tvTitleGoals;
        TextView tvGoals;

        PlayerViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).getMatchCenterFragment().createPlayerCareerFragment(personId, personFullName);
                }
            });

            this.vPhoto = view.findViewById(R.id.vPhoto);
            this.tvShirtNumber = view.findViewById(R.id.tvShirtNumber);
            this.ivPhoto = view.findViewById(R.id.ivPhoto);
            this.tvFullName = view.findViewById(R.id.tvFullName);
            this.ivInjuries = view.findViewById(R.id.ivInjuries);
            this.ivCountry = view.findViewById(R.id.ivCountry);
            this.tvBirthdate = view.findViewById(R.id.tvBirthdate);
            this.tvTitleMatches = view.findViewById(R.id.tvTitleMatches);
            this.tvPlayed = view.findViewById(R.id.tvPlayed);
            this.tvTitleGoals = view.findViewById(R.id.tvTitleGoals);
            this.tvGoals = view.findViewById(R.id.tvGoals);
        }

    }

}
