/*
 * A Groupie row for one tournament, in one of two forms chosen by isTop at construction. A top row
 * uses a layout with a geography logo and shows seasonTitle. A plain row shows the tournament
 * title. Either row, when tapped, asks the hosting MainActivity's match-center fragment to open
 * the season screen for the stored sport and the tournament's id and title. The isLastInParent
 * flag is set from outside and read by LastChildItemDecoration to decide where separators go.
 */
package ru.syvevo.odds.ui.adapters.tournaments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.xwray.groupie.Item;
import com.xwray.groupie.ViewHolder;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.response.bcm.tournaments.result.ResultTournament;
import ru.syvevo.odds.ui.activity.MainActivity;

public class TournamentItem extends Item<TournamentItem.ChildViewHolder> {
    private boolean isTop = false;
    /**
     * Starts false. Only yesLastInParent and notLastInParent change it.
     */
    private boolean isLastInParent;

    /**
     * Holds the holder most recently created for this item, and is replaced on each
     * createViewHolder call.
     */
    private ViewHolder viewHolder;

    /**
     * Другое
     */
    private Context context;
    private Integer sportId;
    private String seasonTitle;
    private ResultTournament tournament;

    /**
     * A plain row: isTop stays false and seasonTitle stays null.
     */
    public TournamentItem(Context context, Integer sportId, ResultTournament tournament) {
        this.context = context;
        this.sportId = sportId;
        this.tournament = tournament;
    }

    public TournamentItem(Context context, Integer sportId, ResultTournament tournament, String seasonTitle, boolean isTop) {
        this.context = context;
        this.sportId = sportId;
        this.tournament = tournament;
        this.seasonTitle = seasonTitle;
        this.isTop = isTop;
    }

    public class ChildViewHolder extends ViewHolder {
        public ConstraintLayout clRoot;
        public ImageView ivLogoTournament;
        public TextView tvNameTournament;

        public ChildViewHolder(View itemView) {
            super(itemView);

            clRoot = itemView.findViewById(R.id.clRoot);

            // Only the top layout has the logo view, so the lookup is skipped otherwise and
            // ivLogoTournament stays null for plain rows.
            if (isTop) {
                ivLogoTournament = (ImageView) itemView.findViewById(R.id.ivLogoTournament);
            }

            tvNameTournament = (TextView) itemView.findViewById(R.id.tvNameTournament);
        }
    }

    @Override
    public ChildViewHolder createViewHolder(View itemView) {
        ChildViewHolder childViewHolder = new ChildViewHolder(itemView);

        setViewHolder(childViewHolder);

        return childViewHolder;
    }

    @Override
    public void bind(ChildViewHolder holder, int position) {
        bindTournamentData(holder, position);
    }

    public void bindTournamentData(ChildViewHolder holder, int currentPosition) {
        try {
            if (isTop) {
                // When the image path is null, no load is started and the logo view keeps whatever
                // it showed before.
                if (tournament.getGeographyImagePathBg() != null) {
                    GlideApp.with(context).asDrawable()
                            .load(tournament.getGeographyImagePathBg())
                            .error(R.drawable.ic_no_logo_small)
                            .placeholder(R.drawable.ic_no_logo_small)
                            .fitCenter()
                            .dontAnimate()
                            .into(holder.ivLogoTournament);
                }
            }

            // A top row shows the season title, but the click below still passes the tournament's
            // own title.
            holder.tvNameTournament.setText(isTop ? seasonTitle : tournament.getTitle());
            holder.clRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) context).getMatchCenterFragment().createSeasonFragment(sportId, tournament.getId(), tournament.getTitle());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Gson gson = new Gson();
            // The tournament object is serialized so the crash report shows the data that failed
            // to bind.
            crashlytics.log(gson.toJson(tournament));
            crashlytics.recordException(e);
        }
    }

    @Override
    public int getLayout() {
        // The layout is chosen by isTop, and Groupie uses the layout as the view type by default,
        // so top and plain rows never share recycled holders.
        if (isTop) {
            return R.layout.item_tournament_top;
        }

        return R.layout.item_groupie_tournament;
    }

    public boolean isLastInParent() {
        return isLastInParent;
    }

    public void yesLastInParent() {
        this.isLastInParent = true;
    }

    public void notLastInParent() {
        this.isLastInParent = false;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
