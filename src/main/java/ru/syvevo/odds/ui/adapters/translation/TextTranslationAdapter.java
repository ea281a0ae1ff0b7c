/*
 * Turns a game's event timeline into commentary rows and shows them in a RecyclerView, each row
 * holding a clock label, an optional event icon and the comment text. setGame rebuilds the whole
 * list at once and redraws everything. updateGame builds the new list and its diff on a worker
 * thread and applies them on the main thread. Both paths go through createCommentaryList, and
 * onBindViewHolder reads the shared commentaryList. The RecyclerView saved in
 * onAttachedToRecyclerView and the sportId taken in setGame are used later by the refresh and bind
 * steps, so the adapter must be attached and given a game through setGame first.
 */
package ru.syvevo.odds.ui.adapters.translation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.data.DGEventTimeline;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;

public class TextTranslationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned by getItemViewType for every position.
     */
    private static final int ITEM = 0;
    private static final int TITLE = 1;

    private LayoutInflater inflater;
    /**
     * Null before the first build, and whenever the last built game had no timeline events;
     * getItemCount counts a null list as 0 rows.
     */
    private List<RowCommentary> commentaryList;
    private ResultGame game;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Set only in setGame; updateGame leaves it as it is, so score-change icons keep using the
     * sport of the game last passed to setGame.
     */
    private Integer sportId;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so setGame can clear the recycled pool and updateGame can post to the main thread
        // and dispatch the diff.
        this.recyclerView = recyclerView;
    }


    public TextTranslationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ResultGame getGame() {
        return game;
    }

    /**
     * Needs a non-null game and an attached RecyclerView when the game has events. Returns true
     * only when at least one row was built; then the recycled view pool is cleared before
     * notifyDataSetChanged so every row is rebound from new holders. When there are no rows,
     * commentaryList is still replaced but nothing is notified and false is returned.
     */
    public boolean setGame(ResultGame game) {
        this.game = game;
        sportId = game.getTournamentSportId();

        commentaryList = createCommentaryList(game);

        if (commentaryList != null && !commentaryList.isEmpty()) {
            recyclerView.getRecycledViewPool().clear();

            notifyDataSetChanged();
            return true;
        }

        return false;
    }

    public void updateGame(final ResultGame game) {
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread, before the main-thread swap, so the diff compares
                // against the list the adapter currently shows.
                final List<RowCommentary> oldList = commentaryList;
                // May be null for a game without events; the callback then reports 0 new rows, so
                // the dispatched diff removes every existing row.
                final List<RowCommentary> newList = createCommentaryList(game);

                // The diff runs on a background thread so large timelines do not block the UI.
                // commentaryList is swapped to the new list on the main thread through
                // recyclerView.post, right before dispatchUpdatesTo, so no layout pass sees the
                // new list before its updates. recyclerView must already be set by
                // onAttachedToRecyclerView.
                final DiffUtil.DiffResult ttDiffResult = DiffUtil.calculateDiff(new TTDiffUtilCallback(oldList, newList));

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        commentaryList = newList;
                        ttDiffResult.dispatchUpdatesTo(recyclerView.getAdapter());
                    }
                });
            }
        });

        myThread.start();
    }

    /**
     * Returns null rather than an empty list when the game is null or has no timeline events.
     * Otherwise it builds one row per event, in timeline order, copying the event's fields and
     * turning its minutes into a clock label.
     */
    private List<RowCommentary> createCommentaryList(@Nullable ResultGame game) {
        if (game != null && !game.getEventTimelinesData().isEmpty()) {
            final List<DGEventTimeline> eventTimelines = game.getEventTimelinesData();
            final List<RowCommentary> list = new ArrayList<>(0);

            for (DGEventTimeline eventTimeline : eventTimelines) {
                final RowCommentary rowCommentary = new RowCommentary();

                rowCommentary.setId(eventTimeline.getIdInt());

                // For example, minute 45 with 2 additional minutes gives "45+2'", minute 12 with
                // none gives "12'", and no minute gives an empty label. The additional minute is
                // ignored when the main minute is missing.
                final StringBuilder clock = new StringBuilder();

                if (eventTimeline.getGameMinute() != null) {
                    clock.append(eventTimeline.getGameMinute());

                    if (eventTimeline.getAdditionalGameMinute() != null) {
                        clock.append("+");
                        clock.append(eventTimeline.getAdditionalGameMinute());
                    }

                    clock.append("'");
                }

                rowCommentary.setClock(clock.toString());
                rowCommentary.setQualifier(null);
                rowCommentary.setType(eventTimeline.getType());
                rowCommentary.setTypeTitle(eventTimeline.getTypeTitle());
                rowCommentary.setTypeCode(eventTimeline.getTypeCode());
                rowCommentary.setText(eventTimeline.getComment());
                rowCommentary.setHomeScore(eventTimeline.getHomeScore());
                rowCommentary.setAwayScore(eventTimeline.getAwayScore());
                rowCommentary.setX(eventTimeline.getX());
                rowCommentary.setY(eventTimeline.getY());
                rowCommentary.setParticipantId(eventTimeline.getParticipant());
                rowCommentary.setParticipantShirtNumber(eventTimeline.getParticipantShirtNumber());
                rowCommentary.setParticipantPersonFullName(eventTimeline.getParticipantPersonFullName());
                rowCommentary.setChildParticipantId(eventTimeline.getChildParticipant());
                rowCommentary.setChildParticipantShirtNumber(eventTimeline.getChildParticipantShirtNumber());
                rowCommentary.setChildParticipantPersonFullName(eventTimeline.getChildParticipantPersonFullName());

                list.add(rowCommentary);
            }

            return list;
        }

        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same layout for every row, because getItemViewType never returns anything
        // but ITEM.
        final View view = inflater.inflate(R.layout.item_text_translation, parent, false);
        return new CommentaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCommentaryData((CommentaryViewHolder) holder, position, commentaryList);
    }

    /**
     * Fills the holder from the row at position: the clock, or an empty string when there is none;
     * an icon picked by the numeric event type; the comment text; and spacing. An exception
     * anywhere in here is printed and the rest of the binding for that row is skipped.
     */
    private void bindCommentaryData(final CommentaryViewHolder holder, final int position, List<RowCommentary> rowCommentaries) {
        try {
            final RowCommentary rowCommentary = rowCommentaries.get(position);

            String clock = "";

            if (!TextUtils.isEmpty(rowCommentary.getClock())) {
                clock = rowCommentary.getClock();
            }

            // Stays null when the type code is empty or the type has no icon. Setting null still
            // matters, because a recycled holder would otherwise keep the icon of the row it last
            // showed.
            Drawable typeDrawable = null;

            // The icon is chosen by the numeric type, but only for rows whose type code is
            // non-empty.
            if (!TextUtils.isEmpty(rowCommentary.getTypeCode())) {
                final Integer type = rowCommentary.getType();

                if (type == EnBCM.EventTimelineType.SCORE_CHANGE.intValue()) {
                    // Depends on sportId, so the icon follows the sport given to setGame.
                    typeDrawable = BCMUtil.getChangeScoreIcon(sportId);
                } else if (type == EnBCM.EventTimelineType.SUBSTITUTION.intValue()) {
                    // no icon for substitutions
                } else if (type == EnBCM.EventTimelineType.YELLOW_CARD.intValue()) {
                    typeDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_card, R.color.colorRBYellow1);
                } else if (type == EnBCM.EventTimelineType.RED_CARD.intValue()) {
                    typeDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_card, R.color.colorRBRed3);
                } else if (type == EnBCM.EventTimelineType.YELLOW_RED_CARD.intValue()) {
                    typeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_yellow_red_card);
                } else if (type == EnBCM.EventTimelineType.FREE_KICK.intValue()) {
                    typeDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_attention, R.color.colorRBYellow1);
                } else if (type == EnBCM.EventTimelineType.PENALTY_AWARDED.intValue()) {
                    // no icon for awarded penalties
                } else if (type == EnBCM.EventTimelineType.MATCH_STARTED.intValue()) {
                    typeDrawable = RBUtil.getColorizeForDrawable(context, R.drawable.ic_start, R.color.colorRBBlack);
                }
            }

            holder.ivType.setImageDrawable(typeDrawable);
            holder.tvClock.setText(clock);
            holder.tvText.setText(rowCommentary.getText());

            // 16dp converted to pixels for the current display.
            final int pxStep = (int) RBUtil.dpToPx(context, 16);

            // Every row gets top padding and only the last row also gets bottom padding. With 3
            // rows, position 2 is padded on both sides and positions 0 and 1 only on top.
            if (position != rowCommentaries.size() - 1) {
                holder.itemView.setPadding(0, pxStep, 0, 0);
            } else {
                holder.itemView.setPadding(0, pxStep, 0, pxStep);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return commentaryList == null ? 0 : commentaryList.size();
    }

    /**
     * Clears the current list in place and redraws.
     */
    public void removeAll() {
        commentaryList.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Reads the current list directly, so position must be within getItemCount().
     */
    public RowCommentary getItem(int position) {
        return commentaryList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM;
    }

    /**
     * Looks up the three child views once per inflated view so binding does not search the layout
     * again.
     */
    public static class CommentaryViewHolder extends RecyclerView.ViewHolder {
        public TextView tvClock;
        public ImageView ivType;
        public TextView tvText;

        public CommentaryViewHolder(View view) {
            super(view);
            tvClock = view.findViewById(R.id.tvClock);
            ivType = view.findViewById(R.id.ivType);
            tvText = view.findViewById(R.id.tvText);
        }
    }

    /**
     * Flat copy of one timeline event plus its derived clock label. Binding and diffing read its
     * id, clock, type, type code and text.
     */
    private static class RowCommentary {
        private Integer id;
        private String clock;
        private String qualifier;
        private Integer type;
        private String typeTitle;
        private String typeCode;
        private String text;
        private Integer homeScore;
        private Integer awayScore;
        private Integer x;
        private Integer y;
        private Integer participantId;
        private Integer participantShirtNumber;
        private String participantPersonFullName;
        private Integer childParticipantId;
        private Integer childParticipantShirtNumber;
        private String childParticipantPersonFullName;

        Integer getId() {
            return id;
        }

        void setId(Integer id) {
            this.id = id;
        }

        String getClock() {
            return clock;
        }

        void setClock(String clock) {
            this.clock = clock;
        }

        String getQualifier() {
            return qualifier;
        }

        void setQualifier(String qualifier) {
            this.qualifier = qualifier;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        String getTypeTitle() {
            return typeTitle;
        }

        void setTypeTitle(String typeTitle) {
            this.typeTitle = typeTitle;
        }

        String getTypeCode() {
            return typeCode;
        }

        void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        String getText() {
            return text;
        }

        void setText(String text) {
            this.text = text;
        }

        Integer getHomeScore() {
            return homeScore;
        }

        void setHomeScore(Integer homeScore) {
            this.homeScore = homeScore;
        }

        Integer getAwayScore() {
            return awayScore;
        }

        void setAwayScore(Integer awayScore) {
            this.awayScore = awayScore;
        }

        Integer getX() {
            return x;
        }

        void setX(Integer x) {
            this.x = x;
        }

        Integer getY() {
            return y;
        }

        void setY(Integer y) {
            this.y = y;
        }

        Integer getParticipantId() {
            return participantId;
        }

        void setParticipantId(Integer participantId) {
            this.participantId = participantId;
        }

        Integer getParticipantShirtNumber() {
            return participantShirtNumber;
        }

        void setParticipantShirtNumber(Integer participantShirtNumber) {
            this.participantShirtNumber = participantShirtNumber;
        }

        String getParticipantPersonFullName() {
            return participantPersonFullName;
        }

        void setParticipantPersonFullName(String participantPersonFullName) {
            this.participantPersonFullName = participantPersonFullName;
        }

        Integer getChildParticipantId() {
            return childParticipantId;
        }

        void setChildParticipantId(Integer childParticipantId) {
            this.childParticipantId = childParticipantId;
        }

        Integer getChildParticipantShirtNumber() {
            return childParticipantShirtNumber;
        }

        void setChildParticipantShirtNumber(Integer childParticipantShirtNumber) {
            this.childParticipantShirtNumber = childParticipantShirtNumber;
        }

        public String getChildParticipantPersonFullName() {
            return childParticipantPersonFullName;
        }

        void setChildParticipantPersonFullName(String childParticipantPersonFullName) {
            this.childParticipantPersonFullName = childParticipantPersonFullName;
        }
    }

    /**
     * Compares the lists captured in updateGame. It runs on the worker thread, so it reads only
     * those two lists and never commentaryList.
     */
    class TTDiffUtilCallback extends DiffUtil.Callback {

        private final List<RowCommentary> oldList;
        private final List<RowCommentary> newList;

        TTDiffUtilCallback(List<RowCommentary> oldList, List<RowCommentary> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // a missing list counts as empty, as in getItemCount()
            return oldList == null ? 0 : oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList == null ? 0 : newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // The size methods treat a null list as empty, so DiffUtil never asks for positions in
            // a null list.
            RowCommentary oldTM = oldList.get(oldItemPosition);
            RowCommentary newTM = newList.get(newItemPosition);

            // The ids are compared as int values because comparing two Integer objects with ==
            // checks identity, and two equal ids can be different objects.
            return oldTM.getId().intValue() == newTM.getId().intValue();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Called only for pairs whose ids matched, to decide whether the row must be rebound.
            RowCommentary  oldTM = oldList.get(oldItemPosition);
            RowCommentary  newTM = newList.get(newItemPosition);

            // nullToEmpty makes a null value and an empty string compare equal. For example, an
            // old clock of null and a new clock of "" count as unchanged.
            final boolean same1 = Strings.nullToEmpty(oldTM.getClock()).equals(Strings.nullToEmpty(newTM.getClock()));
            final boolean same2 = Strings.nullToEmpty(oldTM.getTypeCode()).equals(Strings.nullToEmpty(newTM.getTypeCode()));
            final boolean same3 = Strings.nullToEmpty(oldTM.getText()).equals(Strings.nullToEmpty(newTM.getText()));

            // Only clock, type code and text are compared, so a change in any other field alone
            // does not rebind the row.
            return same1 && same2 && same3;
        }
    }
}
