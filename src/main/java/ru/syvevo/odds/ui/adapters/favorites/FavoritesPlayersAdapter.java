/*
 * Shows people grouped under sport header rows in a RecyclerView, each row with a photo, a name
 * and a tappable favorite marker. setPersons keeps the unfiltered list, filters it by sport id,
 * flattens the result into RowPlayer entries (a header, then that sport's people) and then
 * attaches or refreshes the adapter. filter works on the list stored by the last setPersons call,
 * so it only changes which sport is shown. Binding copies a RowPlayer into a recycled holder, and
 * the holder's click listeners act on whatever row it currently holds. Tapping the marker updates
 * PersonIdDAO and posts a ChangeFavoritesPlayersEvent.
 */
package ru.syvevo.odds.ui.adapters.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.persons.list.result.ResultPerson;
import ru.syvevo.odds.objectbox.dao.PersonIdDAO;
import ru.syvevo.odds.share.eventbus.ChangeFavoritesPlayersEvent;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.adapters.games.general.SportBinder;
import ru.syvevo.odds.ui.adapters.games.general.SportViewHolder;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

public class FavoritesPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Color resource ids, not color values; they are applied as a tint to the favorite marker's
     * drawable through RBUtil.
     */
    private static final int COLOR_IN_FAVORITE = R.color.colorRBYellow5;
    private static final int COLOR_NOT_FAVORITE = R.color.colorRBGray2;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Flattened rows shown by the list; null until the first successful setPersons, and null again
     * when the filtered list is empty.
     */
    private List<RowPlayer> rowPlayers;
    /**
     * Unfiltered input kept so that filter can rebuild the rows for another sport.
     */
    private List<ResultPerson> persons;
    private Integer sportId;
    private RecyclerView recyclerView;

    public FavoritesPlayersAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
    }

    /**
     * Returns true only when at least one row was built. Any exception is printed and gives false.
     */
    public boolean setPersons(List<ResultPerson> persons, Integer sportId) {
        try {
            this.persons = persons;
            this.sportId = sportId;
            // Filtering is done before grouping, so createRowPlayers only sees people for the
            // requested sport id.
            List<ResultPerson> filteredPersons = DataUtil.filterPersons(persons, sportId);
            rowPlayers = createRowPlayers(filteredPersons);
            // Emptiness is computed before the RecyclerView is updated, so the caller can show an
            // empty state from the return value.
            final boolean isEmpty = rowPlayers == null || rowPlayers.isEmpty();
            updateRecyclerView();
            return !isEmpty;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same sport selection over the stored list; with nothing stored, setPersons gets a null list.
     */
    public boolean filter(Integer sportId) {
        return setPersons(persons, sportId);
    }

    /**
     * On the first call the RecyclerView has no adapter, and setting this one gives the initial
     * layout. Later calls only notify, because the view is already attached. The check is whether
     * any adapter is set, not whether it is this one.
     */
    private void updateRecyclerView() {
        if (null != recyclerView) {
            final RecyclerView.Adapter itemsAdapter = recyclerView.getAdapter();

            if (null == itemsAdapter) {
                decorateRecyclerView(recyclerView);
                recyclerView.setAdapter(this);
            }
            else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null for null or empty input. Otherwise groups rows in the fixed order football, ice
     * hockey, basketball, tennis, putting a header before each non-empty group. Example: [tennis
     * A, football B, tennis C] gives [FOOTBALL, B, TENNIS, A, C], with view types 0, 1, 0, 1, 1.
     */
    private List<RowPlayer> createRowPlayers(List<ResultPerson> personList) {
        if (null == personList || personList.isEmpty()) return null;

        List<RowPlayer> footballPlayers = new ArrayList<>(0);
        List<RowPlayer> iceHockeyPlayers = new ArrayList<>(0);
        List<RowPlayer> basketballPlayers = new ArrayList<>(0);
        List<RowPlayer> tennisPlayers = new ArrayList<>(0);
        List<RowPlayer> rowPlayers = new ArrayList<>(0);
        RowPlayer rowPlayer;
        ResultPerson person;

        // The row is built before the sport check, so PersonIdDAO is queried even for people that
        // end up in no group.
        for (int i = 0; i < personList.size(); i++) {
            person = personList.get(i);
            rowPlayer = RowPlayer.createPlayer(person);

            // The first matching sport wins, so a person in several sports appears once. A person
            // in none of the four is dropped.
            if (person.isMemberSport(EnBCM.SportId.FOOTBALL)) {
                footballPlayers.add(rowPlayer);
            } else if (person.isMemberSport(EnBCM.SportId.ICE_HOCKEY)) {
                iceHockeyPlayers.add(rowPlayer);
            } else if (person.isMemberSport(EnBCM.SportId.BASKETBALL)) {
                basketballPlayers.add(rowPlayer);
            } else if (person.isMemberSport(EnBCM.SportId.TENNIS)) {
                tennisPlayers.add(rowPlayer);
            }
        }

        // Headers are added only for non-empty groups, so a header always has at least one player
        // after it.
        if (!footballPlayers.isEmpty()) {
            rowPlayers.add(RowPlayer.createsSport(EnBCM.SportId.FOOTBALL));
            rowPlayers.addAll(footballPlayers);
        }

        if (!iceHockeyPlayers.isEmpty()) {
            rowPlayers.add(RowPlayer.createsSport(EnBCM.SportId.ICE_HOCKEY));
            rowPlayers.addAll(iceHockeyPlayers);
        }

        if (!basketballPlayers.isEmpty()) {
            rowPlayers.add(RowPlayer.createsSport(EnBCM.SportId.BASKETBALL));
            rowPlayers.addAll(basketballPlayers);
        }

        if (!tennisPlayers.isEmpty()) {
            rowPlayers.add(RowPlayer.createsSport(EnBCM.SportId.TENNIS));
            rowPlayers.addAll(tennisPlayers);
        }

        return rowPlayers;
    }

    /**
     * Only the SPORT and PLAYER types are produced by createRowPlayers, and each one maps to its
     * own layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View convertView;

        switch(viewType) {
            case RowPlayer.SPORT:
                convertView = inflater.inflate(R.layout.item_sport, parent, false);
                viewHolder = new SportViewHolder(context, convertView);
                break;

            case RowPlayer.PLAYER:
                convertView = inflater.inflate(R.layout.item_favorites_player, parent, false);
                viewHolder = new PlayerViewHolder(convertView);
                break;
        }

        return viewHolder;
    }

    /**
     * The view type is read from the same row list, so the holder cast matches the type created
     * for that position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case RowPlayer.SPORT:
                SportViewHolder sportViewHolder = (SportViewHolder) holder;
                RowPlayer rowSport = rowPlayers.get(position);
                SportBinder.bindSportData(context, sportViewHolder, rowSport.getId());
                break;

            case RowPlayer.PLAYER:
                bindPlayerData((PlayerViewHolder) holder, position);
                break;
        }
    }

    /**
     * The holder keeps a reference to the bound row so its listeners act on the current item after
     * recycling. Errors while binding are printed and the row is left partly bound.
     */
    private void bindPlayerData(PlayerViewHolder viewHolder, int position) {
        try {
            RowPlayer rowPlayer = rowPlayers.get(position);
            // Set first, so the click listeners see this row even if image loading or tinting
            // below fails.
            viewHolder.rowPlayer = rowPlayer;
            viewHolder.tvFullName.setText(rowPlayer.getFullName());

            // The URL goes through BCMUtil.correctUrl. ic_user is shown while loading and on
            // error, cropped to a circle with no fade.
            GlideApp.with(context)
                    .asDrawable()
                    .load(BCMUtil.correctUrl(rowPlayer.getImagePath()))
                    .error(R.drawable.ic_user)
                    .placeholder(R.drawable.ic_user)
                    .circleCrop()
                    .dontAnimate()
                    .into(viewHolder.ivPhoto);

            // The tint is set on every bind, because a recycled holder may still carry the
            // previous row's color.
            final int colorId = rowPlayer.isFavorite() ? COLOR_IN_FAVORITE : COLOR_NOT_FAVORITE;
            RBUtil.getColorizeForDrawable(
                    context,
                    viewHolder.ivFavorites.getDrawable(),
                    colorId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Zero while rows are null, so RecyclerView never calls getItemViewType without rows.
        return null != rowPlayers ? rowPlayers.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Auto-unboxes the row's Integer type to 0 (SPORT) or 1 (PLAYER).
        return rowPlayers.get(position).getType();
    }

    /**
     * Only the displayed rows are cleared. persons stays, so isEmpty and filter still use the old
     * input.
     */
    public void removeAll() {
        if (null != rowPlayers) rowPlayers.clear();
        notifyDataSetChanged();
    }

    /**
     * Reports on the unfiltered input, so it can be false while the current filter shows no rows.
     */
    public boolean isEmpty() {
        return persons == null || persons.isEmpty();
    }

    /**
     * Views and listeners are set up once per holder. The listeners read the rowPlayer field at
     * click time rather than capturing a row.
     */
    protected class PlayerViewHolder extends RecyclerView.ViewHolder {

        View vPlayer;
        ImageView ivPhoto;
        TextView tvFullName;
        ImageView ivFavorites;
        /**
         * Assigned in bindPlayerData. A click before any bind would find it null.
         */
        RowPlayer rowPlayer;

        PlayerViewHolder(View itemView) {
            super(itemView);

            tvFullName = itemView.findViewById(R.id.tvFullName);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            vPlayer = itemView.findViewById(R.id.vPlayer);
            ivFavorites = itemView.findViewById(R.id.ivFavorites);

            // Requires the adapter's context to be a MainActivity, because of the cast used to
            // open the person's career screen.
            vPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)context)
                        .getMatchCenterFragment()
                        .createPlayerCareerFragment(rowPlayer.getId(), rowPlayer.getFullName());
                }
            });

            ivFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The boolean returned by putPersonId decides the new state. On false the id
                    // is removed and the row is shown as not favorite.
                    final boolean b = PersonIdDAO.putPersonId(rowPlayer.getId());
                    int colorId;

                    if (b) {
                        colorId = COLOR_IN_FAVORITE;
                    }
                    else {
                        PersonIdDAO.removePersonId(rowPlayer.getId());
                        colorId = COLOR_NOT_FAVORITE;
                    }

                    // Keeps the row in step with the stored state, so a later rebind of this row
                    // draws the same color.
                    rowPlayer.setFavorite(b);

                    RBUtil.getColorizeForDrawable(
                            context,
                            ivFavorites.getDrawable(),
                            colorId);

                    // Notifies other screens through the app event bus; this adapter's rows are
                    // not rebuilt here.
                    ODDSApp.getEventBus().post(new ChangeFavoritesPlayersEvent());
                }
            });
        }
    }

    /**
     * One type for both row kinds: a SPORT header whose id is a sport id, or a PLAYER row whose id
     * is a person id.
     */
    static class RowPlayer {
        static final int SPORT = 0;
        static final int PLAYER = 1;

        /**
         * Boxed Integer, so a header or person without an id stays null.
         */
        private Integer id;
        private Integer type;

        private String fullName;
        private String imagePath;
        private boolean isFavorite;

        static RowPlayer createsSport(Integer sportId) {
            RowPlayer rowPlayer = new RowPlayer();
            rowPlayer.setId(sportId);
            rowPlayer.setType(SPORT);

            return rowPlayer;
        }

        /**
         * The name goes through Guava's nullToEmpty so the name text never receives null. The
         * image comes from getImagePathBg.
         */
        static RowPlayer createPlayer(ResultPerson person) {
            Integer personId = person.getId();
            String fullName = Strings.nullToEmpty(person.getFullName());
            String imagePathBg = person.getImagePathBg();

            RowPlayer rowPlayer = new RowPlayer();
            rowPlayer.setId(personId);
            rowPlayer.setType(PLAYER);
            rowPlayer.setFullName(fullName);
            rowPlayer.setImagePath(imagePathBg);
            // A snapshot of PersonIdDAO taken when the rows are built. After that it changes only
            // through the marker's click handler.
            rowPlayer.setFavorite(PersonIdDAO.isContainsPersonId(personId));

            return rowPlayer;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        String getFullName() {
            return fullName;
        }

        void setFullName(String fullName) {
            this.fullName = fullName;
        }

        String getImagePath() {
            return imagePath;
        }

        void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        boolean isFavorite() {
            return isFavorite;
        }

        void setFavorite(boolean favorite) {
            isFavorite = favorite;
        }
    }

    private void decorateRecyclerView(RecyclerView recyclerView) {
    }
}
