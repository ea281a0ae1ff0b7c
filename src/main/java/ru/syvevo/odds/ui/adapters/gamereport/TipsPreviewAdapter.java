/*
 * Shows a preview of at most three tips for one match, followed by an "all tips" button when more
 * exist. setTips trims the list, appends an empty Tip as a placeholder for the button, resets the
 * item decorations and redraws. getItemViewType then maps position 0 to FIRST_ITEM, a trailing
 * placeholder to LAST_ITEM and the rest to ITEM. Tip cards load a background picture and an author
 * avatar with Glide and open the tip on tap. The button opens the full tips screen for the stored
 * gameId through MainActivity.
 */
package ru.syvevo.odds.ui.adapters.gamereport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.common.base.Strings;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

import java.util.ArrayList;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.Author;
import ru.syvevo.odds.models.response.rb.gettipsbymatchid.Tip;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.utils.RBUtil;

public class TipsPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * These values also serve as decoration keys in decorateRecyclerView; COUNT_ITEMS caps how
	 * many tip cards are shown.
	 */
	private static final int ITEM = 1;
	private static final int FIRST_ITEM = 0;
	private static final int LAST_ITEM = 2;
	private static final int COUNT_ITEMS = 3;

	/**
	 * Size of the whole list passed to setTips, kept because tips holds only the shown part.
	 */
	private int totalCountTips = 0;

	@Nullable
	private List<Tip> tips;
	private Integer gameId;
	private LayoutInflater inflater;

	private RecyclerView recyclerView;

	private Context context;

	public TipsPreviewAdapter(Context context) {
		this.context = context;
		this.tips = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	public List<Tip> getPreviewTips() {
		return tips;
	}

	// Задаем предсказания (превью).
	// Возвращаем, есть ли предсказания.
	public boolean setTips(Integer gameId, @Nullable List<Tip> tips) {
		// Must run after the adapter is attached, since decorateRecyclerView reads the
		// recyclerView set in onAttachedToRecyclerView.
		this.gameId = gameId;
		totalCountTips = 0;
		boolean isHasTips = false;
		if (tips != null && !tips.isEmpty()) {
			totalCountTips = tips.size();
			// Example: 5 tips give totalCountTips 5 and keep tips 0 to 2, and the placeholder then
			// makes 4 items; exactly 3 tips keep all 3 with no button. subList is backed by the
			// caller's list, so the added placeholder is inserted into that list as well.
			this.tips = tips.subList(0, tips.size() > COUNT_ITEMS ? COUNT_ITEMS : tips.size());
			if (totalCountTips > COUNT_ITEMS) {
				// добавляем в конец кнопку, которая открывает полный список.
				this.tips.add(new Tip());
			}
			isHasTips = true;
		} else {
			// A null or empty list is stored as is; getItemCount then reports 0 and the method
			// returns false.
			this.tips = tips;
		}
		this.decorateRecyclerView();
		this.notifyDataSetChanged();
		return isHasTips;
	}

	// Кол-во предсказаний
	public int getTotalCountTips() {
		// Counts the full list, e.g. 5 while only three cards and the button are shown; 0 after a
		// null or empty list.
		return totalCountTips;
	}

	// задекоририровать recycler.
	private void decorateRecyclerView() {
		// кол-во декораций
		int itemDecorationCount = recyclerView.getItemDecorationCount();
		// удаляем все декорации.
		while (itemDecorationCount > 0) {
			// Removing at index 0 once per decoration clears every decoration on the RecyclerView,
			// including ones added elsewhere, so repeated setTips calls do not stack offsets.
			recyclerView.removeItemDecorationAt(0);
			itemDecorationCount--;
		}

		// Offsets per view type in left, top, right, bottom order: the first card gets 16 on both
		// sides, while later cards and the button get 16 on the right only.
		recyclerView.addItemDecoration(new FlexibleItemDecoration(context)
				.addItemViewType(FIRST_ITEM, 16, 0, 16, 0)
				.addItemViewType(ITEM, 0, 0, 16, 0)
				.addItemViewType(LAST_ITEM, 0, 0, 16, 0)
				.withEdge(true)
				);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// FIRST_ITEM and ITEM share the card layout and differ only in decoration; an unknown type
		// returns null.
		RecyclerView.ViewHolder vh = null;
		View v;
		switch (viewType) {
			case FIRST_ITEM:
				v = inflater.inflate(R.layout.item_tips_preview, parent, false);
				vh = new TipViewHolder(v);
				break;
			case ITEM:
				v = inflater.inflate(R.layout.item_tips_preview, parent, false);
				vh = new TipViewHolder(v);
				break;
			case LAST_ITEM:
				v = inflater.inflate(R.layout.item_all_tips, parent, false);
				vh = new LastItemViewHolder(v);
				break;
		}
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The placeholder Tip is fetched for the last position too, but only gameId is bound
		// there.
		Tip tip = this.tips.get(position);

		switch (getItemViewType(position)) {
			case FIRST_ITEM:
				this.bindItemData(holder, tip, position);
				break;
			case ITEM:
				this.bindItemData(holder, tip, position);
				break;
			case LAST_ITEM:
				this.bindLastItemData(holder, gameId);
				break;
		}
	}

	@Override
	public int getItemCount() {
		return tips == null ? 0 : tips.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return FIRST_ITEM;
		}
		// The button type needs more than COUNT_ITEMS entries with the last one at the end, e.g.
		// after setTips with 5 tips the 4 items map to FIRST_ITEM, ITEM, ITEM, LAST_ITEM.
		if (tips.size() > COUNT_ITEMS && position == tips.size() - 1) {
			return LAST_ITEM;
		}
		return ITEM;
	}

	public void add(Tip r) {
		tips.add(r);
		notifyItemInserted(tips.size() - 1);
	}

	public void addAll(List<Tip> moveResults) {
		tips.addAll(moveResults);
		notifyDataSetChanged();
	}

	public void remove(Tip r) {
		int position = tips.indexOf(r);
		if (position > -1) {
			tips.remove(position);
			notifyItemRemoved(position);
		}
	}

	public void removeAll() {
		tips.clear();
		notifyDataSetChanged();
	}

	public void clear() {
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

	// Заполняем данные в ViewHolder
	private void bindItemData(RecyclerView.ViewHolder holder, Tip tip, int pos) {
		final TipViewHolder tipViewHolder = (TipViewHolder) holder;
		// Id, uri and title are kept on the holder for its click handler.
		tipViewHolder.id = tip.getId();
		tipViewHolder.url = tip.getUri();
		tipViewHolder.title = tip.getTitle();

		// Если есть путь к фото, то грузим его как фон
		if (tip.getPicture() != null) {
			// On success the picture is combined with the gradient drawable and set directly;
			// returning true stops Glide from also setting the plain picture, while false on
			// failure leaves Glide's own handling.
			Glide.with(context)
					.load(tip.getPicture())
					.apply(new RequestOptions().centerCrop().dontAnimate())
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							Drawable combineDrawable = RBUtil.combineDrawable(resource, ContextCompat.getDrawable(context, R.drawable.gradient_tips_preview));
							tipViewHolder.ivBackground.setImageDrawable(combineDrawable);
							return true;
						}
					})
					.into(tipViewHolder.ivBackground);
		} else {
			// Clearing cancels any load still pending from a recycled holder, so an old picture
			// cannot arrive later, and then blanks the image.
			Glide.with(context).clear(tipViewHolder.ivBackground);
			tipViewHolder.ivBackground.setImageDrawable(null);
		}

		// Заполнение автора
		// прячем аватарку
		tipViewHolder.civAvatar.setVisibility(View.GONE);
		// прячем инициалы автора
		tipViewHolder.tvInitial.setVisibility(View.GONE);
		// Both views start hidden and any earlier avatar load is cancelled, because holders are
		// reused across tips.
		Glide.with(context).clear(tipViewHolder.civAvatar);

		// Если есть автор, установить его аватар (инициалы автора)
		Author author = tip.getAuthor();
		if (author != null) {
			tipViewHolder.tvInitial.setText(author.getInitials());

			// INVISIBLE keeps the avatar's space in the layout while the initials show; a
			// successful avatar load swaps the two.
			tipViewHolder.civAvatar.setVisibility(View.INVISIBLE);
			// показываем инициалы автора
			tipViewHolder.tvInitial.setVisibility(View.VISIBLE);
			// если есть путь к аватару, грузим его на аватарку
			String urlAvatar = author.getAvatar() != null ? author.getAvatar().getFull() : null;
			// Only a non-empty full-size avatar URL is loaded; otherwise the initials stay as the
			// visible avatar.
			if (!TextUtils.isEmpty(urlAvatar)) {
				Glide.with(context)
						.load(urlAvatar)
						.apply(new RequestOptions().fitCenter().dontAnimate())
							.error(R.drawable.ic_no_logo_small)
							.listener(new RequestListener<Drawable>() {
								@Override
								public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
									return false;
								}

								@Override
								public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
									// показываем аватар автора, прячем инициалы
									tipViewHolder.civAvatar.setVisibility(View.VISIBLE);
									tipViewHolder.tvInitial.setVisibility(View.INVISIBLE);
									tipViewHolder.civAvatar.setImageDrawable(resource);
									return true;
								}
							})
						.into(tipViewHolder.civAvatar);
			}
		}

		// Заполнение источника
		String sourceLabel = null;
		if (tip.getSource() != null) {
			sourceLabel = tip.getSource().getLabel();
		}
		tipViewHolder.tvSource.setText(Strings.nullToEmpty(sourceLabel));

		// Заполнение заголовка предсказания
		tipViewHolder.tvTitle.setText(Strings.nullToEmpty(tip.getTitle()));

		// Заполнение кэффициент предсказания
		String factorStr = RBUtil.getFactorRbFormat(tip.getFactor());
		// Shown as "K: " followed by the formatted factor, or just "K: " when formatting returns
		// null.
		tipViewHolder.tvFactor.setText("K: ".concat(Strings.nullToEmpty(factorStr)));

		// Установка значения на глаз
		tipViewHolder.ivEye.setVisibility(View.GONE);
		// The eye is hidden first so a recycled holder never keeps the previous tip's status.
		if (tip.getModerationStatus() != null) {
			// 0 hides the eye, 2 tints it orange, 1 red; null or any other value leaves it
			// hidden.
			if (tip.getModerationStatus() == 0) {
				// прячем глаз
				tipViewHolder.ivEye.setVisibility(View.GONE);
			} else if (tip.getModerationStatus() == 2) {
				RBUtil.getColorizeForDrawable(context, tipViewHolder.ivEye.getDrawable(), R.color.colorRBOrange1);
				tipViewHolder.ivEye.setVisibility(View.VISIBLE);
			} else if (tip.getModerationStatus() == 1) {
				RBUtil.getColorizeForDrawable(context, tipViewHolder.ivEye.getDrawable(), R.color.colorRBRed3);
				tipViewHolder.ivEye.setVisibility(View.VISIBLE);
			}
		}
	}

	// Данные в кнопку "Все предсказания"
	private void bindLastItemData(RecyclerView.ViewHolder holder, Integer gameId) {
		LastItemViewHolder liVh = (LastItemViewHolder) holder;
		// Stored for the click handler, which opens all tips of this match.
		liVh.gameId = gameId;
	}

	// ViewHolder для кнопки "Все предсказания"
	protected class LastItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ConstraintLayout clRoot;
		ConstraintLayout clAllTips;

		Integer gameId;

		LastItemViewHolder(View itemView) {
			super(itemView);

			// Кликабельная область
			clRoot = itemView.findViewById(R.id.clRoot);
			clRoot.setOnClickListener(this);

			// Кнопка "Все предсказания"
			clAllTips = itemView.findViewById(R.id.clAllTips);
		}

		/**
		 * The context given to the constructor must be a MainActivity; otherwise the cast throws
		 * ClassCastException on tap.
		 */
		@Override
		public void onClick(View v) {
			// Отрываем окно всех предсказаний
			((MainActivity) context).getMatchCenterFragment().createTipsFragment(this.gameId);
		}
	}

	// ViewHolder для предсказаний
	protected class TipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView ivBackground;
		CircleImageView civAvatar;
		TextView tvInitial;
		ImageView ivEye;
		TextView tvTitle;
		TextView tvSource;
		TextView tvFactor;
		TextView tvEventDate;

		String url;
		Integer id;
		String title;

		TipViewHolder(View itemView) {
			super(itemView);

			itemView.setOnClickListener(this);

			// Фоновая картинка
			ivBackground = itemView.findViewById(R.id.ivBackground);

			// Фотка-аватарка / инициалы персоны
			civAvatar = itemView.findViewById(R.id.civAvatar);
			tvInitial = itemView.findViewById(R.id.tvInitial);

			// Знак статуса модерации предсказания
			ivEye = itemView.findViewById(R.id.ivEye);

			// Заголовок предсказания
			tvTitle = itemView.findViewById(R.id.tvTitle);

			// Источник предсказания
			tvSource = itemView.findViewById(R.id.tvSource);

			// Кэффициент предсказания
			tvFactor = itemView.findViewById(R.id.tvFactor);

			// События
			tvEventDate = itemView.findViewById(R.id.tvEventDate);
		}

		@Override
		public void onClick(View v) {
			// Opens the tip from the id and uri stored by the last bind.
			RBUtil.openTip(context, this.id, this.url);
		}
	}
}
