/*
 * Fills the tournament header rows and game rows of a games list from ResultGame data.
 * bindTournamentData draws the season logo, title and favorite star on a TournamentViewHolder.
 * bindGameData fills a GameViewHolder with team names, score, a colored status line, the favorite
 * star, a forecast count and three 1x2 coefficient cells. It hands each coefficient cell to
 * bindOutcome1x2 and counts the cells that have a value. The static patternClock is shared by
 * every call and is rewritten just before each date format that reads it.
 */
package ru.syvevo.odds.ui.adapters.games.general;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.common.base.Strings;

import java.util.Calendar;
import java.util.TimeZone;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.models.data.bcm.games.StatusInner;
import ru.syvevo.odds.models.data.oddsapi.Outcome1x2;
import ru.syvevo.odds.models.response.bcm.games.result.RGTeamSeason;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.models.response.rb.bookmakersposts.BookmakerExternalRb;
import ru.syvevo.odds.utils.BCMUtil;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;

/**
 * Заполняет View данными
 */

public class TournamentGamesBinder {

    /**
     * Shared by all bindings: the not-started branch sets it to time-only or time-plus-date, and
     * the other non-live branch sets it to date-only, always right before formatting with it; the
     * live branch leaves it as it was.
     */
    private static String patternClock;

    private static String patternOnlyDate = "dd.MM.yyyy";
    private static String patternOnlyTime = "HH:mm";
    /**
     * Built from the two patterns above as "HH:mm dd.MM.yyyy", so time comes before date.
     */
    private static String patternTimeDate = patternOnlyTime.concat(" ").concat(patternOnlyDate);
    /**
     * Sits between the status title and the time, date or minute that follows it.
     */
    private static final String STATUS_SEPARATOR = " ";

    /**
     * Fills a tournament header and stores the tournament on the holder, which its click listeners
     * read later, so this must run before the row can be tapped.
     */
    public static void bindTournamentData(TournamentViewHolder holder, ResultGame tournament) {
        Context context = holder.getContentView().getContext();

        holder.tournament = tournament;

        // A null or empty season image falls back to the tournament geography image; if both are
        // missing, Glide shows the no-logo drawable set as the error image.
        String seasonImagePathBg = tournament.getSeasonImagePathBg();
        if (Strings.isNullOrEmpty(seasonImagePathBg)) {
            seasonImagePathBg = tournament.getTournamentGeographyImagePathBg();
        }
        GlideApp.with(context).asDrawable()
                .load(BCMUtil.correctUrl(seasonImagePathBg))
                .error(R.drawable.ic_no_logo_small)
                .placeholder(R.drawable.ic_no_logo_small)
                .fitCenter()
                .dontAnimate()
                .into(holder.ivLogoSeason);
        holder.tvNameSeason.setText(tournament.getTournamentTitleFull());

        // Null hides the star entirely, true tints it yellow and false tints it gray.
        Boolean favoriteTournament = tournament.isFavoriteTournament();
        if (favoriteTournament != null) {
            int colorId = favoriteTournament ? R.color.colorRBYellow5 : R.color.colorRBGray2;
            RBUtil.getColorizeForDrawable(context, holder.ivFavorites.getDrawable(), colorId);
            holder.showFavorites();
        } else {
            holder.hideFavorites();
        }
    }

    /**
     * Fills one game row. Any exception is printed and swallowed, such as a null team season,
     * status or status id. The row then clears its status, favorites, forecasts and coefficients.
     */
    public static void bindGameData(GameViewHolder holder, ResultGame game) {
        try {
            Context context = holder.getContentView().getContext();

            holder.game = game;
            // The old texts are cleared before any getter can throw, so a recycled row that fails
            // in the catch below shows blanks instead of the previous game's names or score.
            holder.tvTeamName1.setText(null);
            holder.tvTeamName2.setText(null);
            holder.tvScore.setText(null);

            RGTeamSeason teamSeasonHome = game.getTeamSeasonHome();
            RGTeamSeason teamSeasonAway = game.getTeamSeasonAway();

            holder.tvTeamName1.setText(teamSeasonHome.getTitle());
            holder.tvTeamName2.setText(teamSeasonAway.getTitle());

            Integer sportId = game.getTournamentSportId();
            String scoreHome = DataUtil.getScorePrint(context, sportId, game.getScoreFullHome());
            String scoreAway = DataUtil.getScorePrint(context, sportId, game.getScoreFullAway());
            // The two formatted scores are joined with " - ", e.g. "2" and "1" become "2 - 1".
            holder.tvScore.setText(scoreHome.concat(" - ").concat(scoreAway));

            StatusInner statusInner = game.getStatusInner();
            /**
             * Особые конструкции для красивого отображения статуса в часах/минутах
             */
            SpannableStringBuilder textStatus = null;
            boolean isLive = false;
            Integer statusId = statusInner.getId();
            String statusTitle = statusInner.getTitle(true);

            // Picks one of three status layouts: not started (gray, with time or date), live
            // (green, with minute) or any other id (gray, with date only).
            if (statusId.equals(StatusInner.NOT_STARTED)) {
                String dateForCompare = RBUtil.dateToString(
                        game.getScheduledTime(),
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        patternOnlyDate,
                        TimeZone.getTimeZone("UTC"),
                        TimeZone.getDefault()
                );
                // Compares only the day in the device time zone: a game later today shows the
                // title plus a time like 18:30, while one on another day also gets the day after
                // the time.
                if (dateForCompare.equals(RBUtil.dateToString(Calendar.getInstance().getTime(), patternOnlyDate, TimeZone.getDefault(), TimeZone.getDefault()))) {
                    patternClock = patternOnlyTime;
                } else {
                    patternClock = patternTimeDate;
                }
                String date = RBUtil.dateToString(
                        game.getScheduledTime(),
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        patternClock,
                        TimeZone.getTimeZone("UTC"),
                        TimeZone.getDefault()
                );
                String strStatus = statusTitle.concat(STATUS_SEPARATOR).concat(date);

                textStatus = new SpannableStringBuilder(RBUtil.getSpannableTextRegular(
                        strStatus,
                        0,
                        R.color.colorRBGray1,
                        14
                ));
            } else if (statusId.equals(StatusInner.LIVE)) {
                String strMinute = null;
                // The minute is added only when the game has one and the status allows minutes,
                // e.g. 67 becomes "67'"; otherwise the title is followed by just the separator
                // space.
                if (game.getGameMinute() != null && statusInner.isVisibleMinutes()) {
                    strMinute = String.valueOf(game.getGameMinute()).concat("'");
                }
                String strStatus = statusTitle.concat(STATUS_SEPARATOR).concat(Strings.nullToEmpty(strMinute));
                isLive = true;

                textStatus = new SpannableStringBuilder(RBUtil.getSpannableTextRegular(
                        strStatus,
                        0,
                        R.color.colorRBGreen,
                        14
                ));
            } else {
                // Every status other than not started and live shows only the scheduled day, with
                // no time.
                patternClock = patternOnlyDate;

                String date = RBUtil.dateToString(
                        game.getScheduledTime(),
                        "yyyy-MM-dd'T'HH:mm:ssZ",
                        patternClock,
                        TimeZone.getTimeZone("UTC"),
                        TimeZone.getDefault()
                );
                String strStatus = statusTitle.concat(STATUS_SEPARATOR).concat(date);

                textStatus = new SpannableStringBuilder(RBUtil.getSpannableTextRegular(
                        strStatus,
                        0,
                        R.color.colorRBGray1,
                        14
                ));
            }
            // isLive is true only in the live branch, so holder.setStatus receives true just for
            // live games.
            holder.setStatus(textStatus, isLive);

            // Ended games never show the star, whatever their favorite flag; for other games a
            // null flag hides it.
            if (!statusId.equals(StatusInner.ENDED)) {
                Boolean favoriteGame = game.isFavoriteGame();
                if (favoriteGame != null) {
                    int colorId = favoriteGame ? R.color.colorRBYellow5 : R.color.colorRBGray2;
                    RBUtil.getColorizeForDrawable(context, holder.ivFavorites.getDrawable(), colorId);
                    holder.showFavorites();
                } else {
                    holder.hideFavorites();
                }
            } else {
                holder.hideFavorites();
            }

            /**
             * Прогнозы
             */
            boolean isVisible = false;
            // A null or zero tip count hides the forecast label. The count is passed both as the
            // plural quantity and as the format argument, so the plural form and the shown number
            // always agree.
            if (game.getTipsNumber() != null && game.getTipsNumber() > 0) {
                int count = game.getTipsNumber();
                Resources resources = context.getResources();
                String strTips = resources.getQuantityString(R.plurals.plurals_forecasts, count, count);
                holder.tvCountForecasts.setText(strTips);

                holder.showCountForecasts();
            } else {
                holder.hideCountForecasts();
            }

            /**
             * Коэффициенты
             */
            Outcome1x2 outcome1x2 = game.getOutcome1x2();
            if (outcome1x2 != null) {
                // The cell is shown only when countVisible ends above zero, i.e. at least one of
                // W1, X or W2 has a formatted coefficient; bookmakers alone do not count.
                String strCoefficient = null;
                BookmakerExternalRb bookmaker = null;
                int countVisible = 0;

                if (outcome1x2.getCoefficientValueW1Format() != null) {
                    strCoefficient = outcome1x2.getCoefficientValueW1Format();
                }
                if (outcome1x2.getBookmakerW1() != null) {
                    bookmaker = outcome1x2.getBookmakerW1();
                }
                boolean showBookmakerW1 = bindOutcome1x2(
                        context,
                        strCoefficient,
                        holder.tvCoefficientW1,
                        bookmaker,
                        holder.ivBookmakerW1,
                        holder.tvBookmakerW1,
                        holder
                );
                if (showBookmakerW1) {
                    countVisible++;
                }

                // Both locals are reset between cells because they are only assigned when
                // non-null; without the reset a missing X coefficient would repeat W1's value and
                // bookmaker.
                strCoefficient = null;
                bookmaker = null;
                if (outcome1x2.getCoefficientValueXFormat() != null) {
                    strCoefficient = outcome1x2.getCoefficientValueXFormat();
                }
                if (outcome1x2.getBookmakerX() != null) {
                    bookmaker = outcome1x2.getBookmakerX();
                }
                boolean showBookmakerX = bindOutcome1x2(
                        context,
                        strCoefficient,
                        holder.tvCoefficientX,
                        bookmaker,
                        holder.ivBookmakerX,
                        holder.tvBookmakerX,
                        holder
                );
                if (showBookmakerX) {
                    countVisible++;
                }

                strCoefficient = null;
                bookmaker = null;
                if (outcome1x2.getCoefficientValueW2Format() != null) {
                    strCoefficient = outcome1x2.getCoefficientValueW2Format();
                }
                if (outcome1x2.getBookmakerW2() != null) {
                    bookmaker = outcome1x2.getBookmakerW2();
                }
                boolean showBookmakerW2 = bindOutcome1x2(
                        context,
                        strCoefficient,
                        holder.tvCoefficientW2,
                        bookmaker,
                        holder.ivBookmakerW2,
                        holder.tvBookmakerW2,
                        holder
                );
                if (showBookmakerW2) {
                    countVisible++;
                }

                // Example: W1 "1.85", X missing, W2 "4.10" gives countVisible 2, so the block is
                // shown with "-" in the X cell.
                if (countVisible > 0) {
                    isVisible = true;
                }
            }

            if (isVisible) {
                holder.showCoefficients();
            } else {
                holder.hideCoefficients();
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.setStatus(new SpannableStringBuilder(), false);
            holder.hideFavorites();
            holder.hideCountForecasts();
            holder.hideCoefficients();
        }
    }

    /**
     * Writes one coefficient cell and starts its bookmaker logo load. It returns true only when
     * strCoefficient is non-null; null shows "-". A null bookmaker leaves both the logo path and
     * the name null, so the load ends on the no-logo error image and the name never replaces it.
     */
    private static boolean bindOutcome1x2(Context context,
                                          String strCoefficient,
                                          TextView textView,
                                          BookmakerExternalRb bookmaker,
                                          ImageView imageView,
                                          TextView tvBookmaker,
                                          GameViewHolder holder) {
        boolean result = false;
        if (strCoefficient != null) {
            textView.setText(strCoefficient);
            result = true;
        } else {
            textView.setText("-");
        }

        String logoPath = null;
        String name = null;
        if (bookmaker != null) {
            logoPath = bookmaker.getLogoForLightBg();
            name = bookmaker.getName();
        }
        // The name text starts hidden and the logo visible on every bind. It replaces the logo
        // only if the logo load fails and the name is non-empty.
        imageView.setVisibility(View.VISIBLE);
        // The visibility and name are reset here because views are recycled and a previous failed
        // load may have left the name shown and the logo gone.
        tvBookmaker.setVisibility(View.GONE);
        tvBookmaker.setText(name);
        // Captured as final so the anonymous listener can read it when the load finishes, possibly
        // after this method has returned.
        final boolean isBookmakerName = !Strings.isNullOrEmpty(name);

        GlideApp.with(context).asDrawable()
                .load(BCMUtil.correctUrl(logoPath))
                .error(R.drawable.ic_no_logo_small)
                .placeholder(R.drawable.ic_no_logo_small)
                .fitCenter()
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (isBookmakerName) {
                            imageView.setVisibility(View.GONE);
                            tvBookmaker.setVisibility(View.VISIBLE);
                        }

                        // Returning false lets Glide still put the error drawable into the image
                        // view, though the view may already be hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // A successful load normally restores logo over name, but this is skipped
                        // when the holder reports its coefficients hidden.
                        if (!holder.isShowCoefficients) {
                            // Отменяем обработку, если уже все спрятано
                            return false;
                        }

                        imageView.setVisibility(View.VISIBLE);
                        tvBookmaker.setVisibility(View.GONE);

                        // False lets Glide set the loaded drawable into the target as usual.
                        return false;
                    }
                })
                .into(imageView);

        return result;
    }

}
