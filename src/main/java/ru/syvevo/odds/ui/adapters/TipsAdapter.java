/*
 * Shows tips in a RecyclerView, one card per tip with a background picture, the author's avatar or
 * initials, source, title, factor and a moderation mark. Rows come from a TipsManager, whose own
 * list becomes the backing list, or from setTips. The add and remove helpers then change that same
 * list and notify the view. The RecyclerView saved in onAttachedToRecyclerView is what
 * setTipsManager uses to reset item decorations. Binding errors are caught for each row and sent
 * to Crashlytics along with the tip as JSON.
 */
package ru.syvevo.odds.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.common.base.Strings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.Author;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.Tip;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.TipsManager;
import ru.syvevo.odds.ui.custom.SeparatorDecoration;
import ru.syvevo.odds.utils.RBUtil;

public class TipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int ITEM = 0;
    private final static int LOADING = 1;
    private boolean isLoadingView = false;
    private Context context;
    private List<Tip> tips;
    private TipsManager tipsManager;
    /**
     * Set when the adapter is attached and null until then; setTipsManager reads it whenever the
     * new list has rows.
     */
    private RecyclerView recyclerView;

    public TipsAdapter(Context context) {
        this.context = context;
        this.tips = new ArrayList<>();
    }

    public List<Tip> getTips() {
        return tips;
    }

    /**
     * Only swaps the list reference and calls no notify method, so the rows refresh on the next
     * notify. Later add and remove calls change the list passed in here.
     */
    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }

    public TipsManager getTipsManager() {
        return tipsManager;
    }

    public SeparatorDecoration getSeparatorDecoration() {
        // Builds a new decoration on every call, coloured with colorRBGray4; 8f and 1 are passed
        // to SeparatorDecoration as they stand.
        return new SeparatorDecoration(context, ContextCompat.getColor(context, R.color.colorRBGray4), 8f, 1);
    }

    private void removeSeparatorDecoration() {
        // Removes every item decoration on the RecyclerView, not only separators, always taking
        // index 0 until none are left. This keeps repeated setTipsManager calls from piling up
        // separators.
        if (recyclerView.getItemDecorationCount() > 0) {
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }
    }

    /**
     * Takes the manager's list itself as the backing list, so later add/remove calls change that
     * list. A null or empty list refreshes the rows and returns false without touching decorations.
     * Otherwise the adapter must already be attached.
     */
    public boolean setTipsManager(TipsManager tipsManager) {
        this.tipsManager = tipsManager;
        this.tips = tipsManager.getList();

        if (tips == null || tips.isEmpty()) {
            notifyDataSetChanged();
            return false;
        }

        removeSeparatorDecoration();
        // After the removal above, exactly one separator is attached, whatever decorations were
        // there before.
        recyclerView.addItemDecoration(getSeparatorDecoration());
        notifyDataSetChanged();

        return true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Saved so setTipsManager can reach the view's decorations.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View layoutItem = inflater.inflate(R.layout.item_tip, parent, false);
                holder = new TipViewHolder(layoutItem);
                break;
            case LOADING:
                View layoutLoading = inflater.inflate(R.layout.item_loading, parent, false);
                holder = new LoadingViewHolder(layoutLoading);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolderInterface, int position) {

        // The tip is read before the type check, so position must be a valid index into tips.
        final Tip tip = tips.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                bindTipData(viewHolderInterface, tip);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindTipData(@NonNull final RecyclerView.ViewHolder viewHolderInterface, final Tip tip) {
        try {
            // getItemViewType returns ITEM for every position, and ITEM holders are built as
            // TipViewHolder, so this cast holds.
            final TipViewHolder tipViewHolder = (TipViewHolder) viewHolderInterface;
            // id and url are stored on the holder so a click opens the tip most recently bound to
            // this recycled view.
            tipViewHolder.id = tip.getId();
            tipViewHolder.url = tip.getUri();

            String pictureUrl = tip.getPicture();
            if (pictureUrl != null) {
                Glide
                        .with(context)
                        .load(tip.getPicture())
                        .apply(new RequestOptions().centerCrop().dontAnimate())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves the failure to Glide's default handling
                                // for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning true tells Glide the resource has been handled, so the
                                // picture with the gradient laid over it is shown instead of the
                                // raw picture.
                                Drawable foreground = ContextCompat.getDrawable(context, R.drawable.gradient_tips);
                                Drawable drawable = RBUtil.combineDrawable(resource, foreground);
                                tipViewHolder.ivBackground.setImageDrawable(drawable);
                                return true;
                            }
                        })
                        .into(tipViewHolder.ivBackground);
            } else {
                // Clearing cancels any load started while this holder showed another tip, so a
                // late result cannot land on this row. The image is then emptied.
                Glide.with(context).clear(tipViewHolder.ivBackground);
                tipViewHolder.ivBackground.setImageDrawable(null);
            }

            // Both avatar views start hidden and any earlier avatar request is cancelled; with no
            // author they stay GONE.
            tipViewHolder.civAvatar.setVisibility(View.GONE);
            tipViewHolder.tvInitial.setVisibility(View.GONE);
            Glide.with(context).clear(tipViewHolder.civAvatar);

            Author author = tip.getAuthor();
            if (author != null) {
                tipViewHolder.tvInitial.setText(author.getInitials());
                // INVISIBLE keeps the avatar's space in the layout while the initials show as a
                // fallback.
                tipViewHolder.civAvatar.setVisibility(View.INVISIBLE);
                tipViewHolder.tvInitial.setVisibility(View.VISIBLE);

                // If getAvatar() returns null, the URL is treated as missing.
                String fullAvatarUri = author.getAvatar() != null ? author.getAvatar().getFull() : null;

                // A null or empty URL skips the load and leaves only the initials visible.
                if (!TextUtils.isEmpty(fullAvatarUri)) {
                    Glide
                            .with(context)
                            .load(fullAvatarUri)
                            .apply(new RequestOptions().fitCenter().dontAnimate())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // On success the image replaces the initials; on failure the
                                    // listener returns false and the initials stay visible.
                                    tipViewHolder.civAvatar.setImageDrawable(resource);
                                    tipViewHolder.civAvatar.setVisibility(View.VISIBLE);
                                    tipViewHolder.tvInitial.setVisibility(View.INVISIBLE);
                                    return true;
                                }
                            })
                            .into(tipViewHolder.civAvatar);
                }
            }

            // Вывод источника
            tipViewHolder.tvSource.setText(tip.getSource().getLabel());

            // Заголовок
            tipViewHolder.tvTitle.setText(tip.getTitle());

            //К: 2,33
            final String factorRbFormat = RBUtil.getFactorRbFormat(tip.getFactor());
            // If the formatter returns null, the text is just "K: ".
            tipViewHolder.tvFactor.setText("K: ".concat(Strings.nullToEmpty(factorRbFormat)));

            // Status 0 hides the eye, 2 tints it orange and 1 tints it red. Other values and null
            // leave it hidden.
            tipViewHolder.ivEye.setVisibility(View.INVISIBLE);
            if (tip.getModerationStatus() != null) {

                // None Moderation
                if (tip.getModerationStatus() == 0) {
                    tipViewHolder.ivEye.setVisibility(View.INVISIBLE);
                } else if (tip.getModerationStatus() == 2) {
                    Drawable eye = tipViewHolder.ivEye.getDrawable();
                    RBUtil.getColorizeForDrawable(context, eye, R.color.colorRBOrange1);
                    tipViewHolder.ivEye.setVisibility(View.VISIBLE);
                } else if (tip.getModerationStatus() == 1) {
                    Drawable eye = tipViewHolder.ivEye.getDrawable();
                    RBUtil.getColorizeForDrawable(context, eye, R.color.colorRBRed3);
                    tipViewHolder.ivEye.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception exception) {
            // Logs the tip as JSON before recording the exception, so the crash report carries the
            // data that failed to bind. No exception escapes, and the row may be left partly
            // bound.
            final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            String tipJson = new Gson().toJson(tip);
            firebaseCrashlytics.log(tipJson);
            firebaseCrashlytics.recordException(exception);
            exception.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, for example one returned by TipsManager, counts as zero rows.
        return tips == null ? 0 : this.tips.size();
    }

    @Override
    public int getItemViewType(int position) {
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


    public void add(Tip tip) {
        tips.add(tip);
        // Position is the new last index: with 3 tips before the call, the row is inserted at 3.
        notifyItemInserted(tips.size() - 1);
    }

    public void addAll(List<Tip> moveResults) {
        // Uses a full refresh instead of a range insert.
        tips.addAll(moveResults);
        notifyDataSetChanged();
    }

    public void remove(Tip tip) {
        // indexOf compares with equals and finds the first match; a tip not in the list is ignored
        // and nothing is notified.
        int position = tips.indexOf(tip);
        if (position > -1) {
            tips.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeAll() {
        // One clear and a single full refresh, unlike clear(), which removes rows one at a time.
        tips.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        // Removes from the front one row at a time, each with its own notifyItemRemoved. Even with
        // equal duplicates, indexOf finds index 0 first, so the loop always shrinks the list.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public Tip getItem(int position) {
        return tips.get(position);
    }

    protected class TipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Filled in by bindTipData and null before the first bind.
         */
        Integer id;
        String url;
        ImageView ivBackground;
        ImageView ivEye;
        CircleImageView civAvatar;
        TextView tvInitial;
        TextView tvTitle;
        TextView tvSource;
        TextView tvFactor;

        TipViewHolder(View itemView) {
            super(itemView);
            // The whole card is clickable, and the holder is its own listener.
            itemView.setOnClickListener(this);
            ivBackground = itemView.findViewById(R.id.ivBackground);
            civAvatar = itemView.findViewById(R.id.civAvatar);
            tvInitial = itemView.findViewById(R.id.tvInitial);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSource = itemView.findViewById(R.id.tvSource);
            tvFactor = itemView.findViewById(R.id.tvFactor);
            ivEye = itemView.findViewById(R.id.ivEye);
        }

        @Override
        public void onClick(View view) {
            // Uses the id and url from this holder's latest bind.
            RBUtil.openTip(context, id, url);
        }
    }

    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    private void openTip(Context context, String tipUrl) {
        if (tipUrl == null || tipUrl.isEmpty()) {
            Toast toast = Toast.makeText(context, context.getString(R.string.text_not_found_url_forecast), Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        Uri intentUri = Uri.parse(tipUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);

        // check availability of main application
        intent.setPackage(context.getString(R.string.rbapp_package));

        // check opening content
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            // open in web application
            RBUtil.openWebBrowser(context, tipUrl);
        }
    }


}
