/*
 * Builds a list of home-versus-away statistic rows from a game result and shows each row in a
 * RecyclerView as a title, two rounded numbers and a pair of bars sized by their values.
 * setSummaryGame drives the flow: it stores the game, checks its home and away summaries, asks
 * SummaryUtil for titled value pairs, and keeps each pair with at least one value as a RowSummary.
 * It then may rebuild the list's decorations and notify it. getItemCount and bindSummaryData read
 * that shared row list, and RowSummary formats through the adapter's shared DecimalFormat.
 * Decorating needs the RecyclerView reference captured in onAttachedToRecyclerView, so the adapter
 * should be attached before setSummaryGame is called with notification on.
 */
package ru.syvevo.odds.ui.adapters.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

import ru.syvevo.odds.R;
import ru.syvevo.odds.models.response.bcm.enums.EnBCM;
import ru.syvevo.odds.models.response.bcm.games.result.RGSummary;
import ru.syvevo.odds.models.response.bcm.games.result.RGSummaryTeam;
import ru.syvevo.odds.models.response.bcm.games.result.ResultGame;
import ru.syvevo.odds.ui.custom.SeparatorDecorationNext;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.data.DataUtil;
import ru.syvevo.odds.utils.data.summary.SummaryGame;
import ru.syvevo.odds.utils.data.summary.SummaryUtil;

/**
 * Rows live only in rowSummaries, and the adapter keeps the Context passed in so it can resolve
 * titles, colours and drawables whenever rows and decorations are built.
 */
public class GameSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set when the adapter is attached to a list and read only by decorateRecyclerView; it stays
     * null until then.
     */
    private RecyclerView recyclerView;
    /**
     * Pattern "0" prints no fraction digits and rounds with the default HALF_EVEN mode, so 12.6f
     * shows as "13", 2.5f as "2" and 3.5f as "4"; every RowSummary formats through this one
     * instance.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0");

    // Checks
    private boolean isLoadingView = false;

    // Data
    private List<RowSummary> rowSummaries;
    /**
     * Kept exactly as passed to setSummaryGame, even when no rows could be built from it or it was
     * null, and handed back by getGame.
     */
    private ResultGame game;

    // Other
    private Context context;

    /**
     * View-type codes compared in onCreateViewHolder and onBindViewHolder; getItemViewType only
     * ever yields ITEM.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * The context is kept for title lookups, colours and drawables; the number format's symbols
     * are set once here and shared by all rows.
     */
    public GameSummaryAdapter(Context context) {
        this.context = context;

        // Symbols start from the device locale so digits and signs follow the user's settings, and
        // only the decimal separator is then forced to a comma.
        DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
        formatSymbols.setDecimalSeparator(',');
        decimalFormat.setDecimalFormatSymbols(formatSymbols);
    }

    /**
     * Returns the last game passed to setSummaryGame, whether or not it produced rows.
     */
    public ResultGame getGame() {
        return game;
    }

    /**
     * Replaces the rows with those built from game and returns true only when at least one row
     * resulted. With isNotify false nothing is refreshed, so the caller must notify the list
     * itself. With isNotify true and rows present, decorations are rebuilt before the refresh
     * because their offsets are keyed to the new row positions; with no rows the list is refreshed
     * but earlier decorations are left in place.
     */
    public boolean setSummaryGame(ResultGame game, boolean isNotify) {
        // Stays false unless a non-empty row list gets built.
        boolean isCreate = false;

        // Any exception while building or decorating is logged and swallowed; the return value
        // then reflects how far the steps got, e.g. true if rows were built but decorating threw.
        try {
            // Stored before building so getGame reflects the latest call even when building yields
            // nothing.
            this.game = game;
            // A null result (null game, missing summaries, or both team lists empty) clears the
            // rows just as an empty list does; getItemCount treats both as zero items.
            this.rowSummaries = createRowSummaries(game);
            isCreate = (rowSummaries != null) && (!rowSummaries.isEmpty());

            if (isNotify && isCreate) {
                decorateRecyclerView();
                notifyDataSetChanged();
            } else if (isNotify) {
                // Still refreshed when no rows were built, so rows shown for an earlier game
                // disappear.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isCreate;
    }

    /**
     * Rebuilds the list's item decorations for the current row count; it reads recyclerView and
     * getItemCount, so it must run after rowSummaries has been replaced and after the adapter has
     * been attached.
     */
    private void decorateRecyclerView() {
        // All existing decorations are removed first so repeated calls do not stack offsets;
        // always removing index 0 until the count reaches zero avoids skipping entries as indexes
        // shift.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        // One SeparatorDecorationNext covers every row, with its colour resolved from a resource
        // through ContextCompat.
        SeparatorDecorationNext decorationNext = new SeparatorDecorationNext(context, ContextCompat.getColor(context, R.color.colorRBWhite));
        // Offsets are registered per position, so for 3 rows entries are added for positions 0, 1
        // and 2 only.
        for (int i = 0; i < getItemCount(); i++) {
            // Only the first row differs, with 16 in the third argument instead of 0; every row,
            // the first included, gets 38 as the last argument.
            if (i == 0) {
                decorationNext.addCustomOffset(i, 0, 16, 0, 38);
                continue;
            }
            decorationNext.addCustomOffset(i, 0, 0, 0, 38);
        }

        recyclerView.addItemDecoration(decorationNext);

        // The divider is prepared but not attached to the list
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(RBUtil.getColorizeForDrawable(context, R.drawable.divider_hl_0_1dp, R.color.colorRBGray5));
    }

    /**
     * Returns null rather than an empty list for each case where the game cannot yield rows, which
     * setSummaryGame treats the same as an empty list.
     */
    private List<RowSummary> createRowSummaries(ResultGame game) {
        if (game == null) {
            return null;
        }

        RGSummary summaryHome = game.getSummaryHome();
        RGSummary summaryAway = game.getSummaryAway();
        Integer tournamentSportId = game.getTournamentSportId();

        // A missing summaryHome or summaryAway yields no rows, and setSummaryGame then returns
        // false.
        if ((summaryHome == null) || (summaryAway == null)) {
            return null;
        }
        List<RGSummaryTeam> summariesTeamHome = summaryHome.getSummariesTeam();
        List<RGSummaryTeam> summariesTeamAway = summaryAway.getSummariesTeam();;
        // The per-team lists are only checked here, not passed on: rows are refused only when both
        // lists are null or empty, so one side with entries is enough, e.g. an empty home list and
        // an away list with one entry still goes on to build rows.
        boolean isPresentTeamHome = (summariesTeamHome == null) || summariesTeamHome.isEmpty();
        boolean isPresentTeamAway = (summariesTeamAway == null) || summariesTeamAway.isEmpty();
        if (isPresentTeamHome && isPresentTeamAway) {
            return null;
        }

        return createRowSummaries(tournamentSportId, summaryHome, summaryAway);
    }

    /**
     * Makes one row, or null when neither side has a value. A row with only one value keeps the
     * other as null, which RowSummary reads as 0, so (null, 3f) shows "0" and "3"; a null title
     * becomes an empty string.
     */
    private RowSummary createRowSummary(String title, Float valueHome, Float valueAway) {
        if ((valueHome == null) && (valueAway == null)) {
            return null;
        }

        RowSummary rowSummary = new RowSummary();
        rowSummary.setTitle(Strings.nullToEmpty(title));
        rowSummary.setValueHome(valueHome);
        rowSummary.setValueAway(valueAway);

        return rowSummary;
    }

    /**
     * Turns the titled value pairs from SummaryUtil into rows in the order given, skipping null
     * entries and pairs whose values are both null; the result may be empty but is a fresh list
     * each call.
     */
    private List<RowSummary> createRowSummaries(Integer tournamentSportId, RGSummary summaryHome, RGSummary summaryAway) {
        List<RowSummary> rowSummaries = new ArrayList<>(0);

        List<SummaryGame> summariesGame = SummaryUtil.getSummariesGame(context, tournamentSportId, summaryHome, summaryAway);
        for (SummaryGame summaryGame : summariesGame) {
            if (summaryGame == null) {
                continue;
            }

            RowSummary rowSummary = createRowSummary(summaryGame.getTitle(), summaryGame.getSummaryHome(), summaryGame.getSummaryAway());
            // addIgnoreNull drops the null that createRowSummary returns for an all-null pair, so
            // no placeholder rows reach the list.
            CollectionUtils.addIgnoreNull(rowSummaries, rowSummary);
        }

        return rowSummaries;
    }

    // ***** Создание списка данных отдельно для каждого вида спорта *****

    @Deprecated
    private List<RowSummary> createRowSummaryFootball(Integer tournamentSportId, RGSummary summaryHome, RGSummary summaryAway) {
        // Builds football rows directly, one fixed statistic after another, so row order is the
        // order of the calls below. Possession goes through getSummaryValueIfPercent, the three
        // shot counts use getSummaryValueIfNull with 0F, and the rest are read with
        // getSummaryValue.
        List<RowSummary> rowSummaries = new ArrayList<>(0);

        // Reused for each statistic so the title and both values are read with the same type code.
        Integer summaryType;

        // Владение мячом [%]
        summaryType = EnBCM.SummaryType.BALL_POSSESSION;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValueIfPercent(summaryHome, summaryType, null), DataUtil.getSummaryValueIfPercent(summaryAway, summaryType, null)));
        // Удары в створ ворот
        summaryType = EnBCM.SummaryType.SHOTS_ON_TARGET;
        // These three values are also summed below, so each is fetched with 0F as the third
        // argument rather than read with getSummaryValue.
        Float valueHomeShotsToGates = DataUtil.getSummaryValueIfNull(summaryHome, summaryType, 0F);
        Float valueAwayShotsToGates = DataUtil.getSummaryValueIfNull(summaryAway, summaryType, 0F);
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), valueHomeShotsToGates, valueAwayShotsToGates));
        // Удары мимо створа ворот
        summaryType = EnBCM.SummaryType.SHOTS_OFF_TARGET;
        Float valueHomeShots = DataUtil.getSummaryValueIfNull(summaryHome, summaryType, 0F);
        Float valueAwayShots = DataUtil.getSummaryValueIfNull(summaryAway, summaryType, 0F);
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), valueHomeShots, valueAwayShots));
        // Заблокированные удары
        summaryType = EnBCM.SummaryType.SHOTS_BLOCKED;
        Float valueHomeShotsBlocked = DataUtil.getSummaryValueIfNull(summaryHome, summaryType, 0F);
        Float valueAwayShotsBlocked = DataUtil.getSummaryValueIfNull(summaryAway, summaryType, 0F);
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), valueHomeShotsBlocked, valueAwayShotsBlocked));
        // Удары по воротам (сумма трёх предыдущих)
        Float valueHomeShotsOnGoal = (valueHomeShotsToGates + valueHomeShots + valueHomeShotsBlocked);
        // Shots on goal is the sum of the three counts above for each side, e.g. home 4 on target,
        // 3 off target and 2 blocked gives 9; it is not a single summary type, so its title comes
        // from a string resource.
        Float valueAwayShotsOnGoal = (valueAwayShotsToGates + valueAwayShots + valueAwayShotsBlocked);
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(context.getString(R.string.text_shots_on_goal), valueHomeShotsOnGoal, valueAwayShotsOnGoal));
        // Незабитые пенальти
        summaryType = EnBCM.SummaryType.PENALTIES_MISSED;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Желтые карточки
        summaryType = EnBCM.SummaryType.YELLOW_CARDS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Красные карточки
        summaryType = EnBCM.SummaryType.RED_CARDS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Отраженные удары
        summaryType = EnBCM.SummaryType.SHOTS_SAVED;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Угловые
        summaryType = EnBCM.SummaryType.CORNER_KICKS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Штрафные удары
        summaryType = EnBCM.SummaryType.FREE_KICKS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Удары от ворот
        summaryType = EnBCM.SummaryType.GOAL_KICKS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Вбрасывание
        summaryType = EnBCM.SummaryType.THROW_INS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Фолы
        summaryType = EnBCM.SummaryType.FOULS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Офсайды
        summaryType = EnBCM.SummaryType.OFFSIDES;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Травмы
        summaryType = EnBCM.SummaryType.INJURIES;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Автоголы
        summaryType = EnBCM.SummaryType.OWN_GOALS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));

        return rowSummaries;
    }

    /**
     * Builds hockey rows in the fixed order of the calls below; possession passes null as the
     * third argument to getSummaryValueIfPercent, while save percentage and shooting percentage
     * pass 0F there instead.
     */
    @Deprecated
    private List<RowSummary> createRowSummaryHockey(Integer tournamentSportId, RGSummary summaryHome, RGSummary summaryAway) {
        List<RowSummary> rowSummaries = new ArrayList<>(0);

        Integer summaryType;

        // Владение шайбой [%]
        summaryType = EnBCM.SummaryType.PUCK_POSSESSION;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValueIfPercent(summaryHome, summaryType, null), DataUtil.getSummaryValueIfPercent(summaryAway, summaryType, null)));
        // Поражения
        summaryType = EnBCM.SummaryType.GOALIE_LOSSES;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Победы
        summaryType = EnBCM.SummaryType.GOALIE_WINS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Пропускалось в среднем
        summaryType = EnBCM.SummaryType.GOALS_AGAINST_AVERAGE;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Количество пропущенных
        summaryType = EnBCM.SummaryType.GOALS_CONCEDED;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Шайб в большинстве
        summaryType = EnBCM.SummaryType.GOALS_IN_POWER_PLAY;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Шайб в меньшинстве
        summaryType = EnBCM.SummaryType.GOALS_WHILE_SHORT_HANDED;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Удаления
        summaryType = EnBCM.SummaryType.PENALTIES;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Минуты штрафа
        summaryType = EnBCM.SummaryType.PENALTY_MINUTES;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Количество большинств
        summaryType = EnBCM.SummaryType.POWER_PLAYS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Процент отраженных бросков
        summaryType = EnBCM.SummaryType.SAVE_PERCENTAGE;
        // Unlike possession above, 0F rather than null is passed as the third argument here and
        // for shooting percentage.
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValueIfPercent(summaryHome, summaryType, 0F), DataUtil.getSummaryValueIfPercent(summaryAway, summaryType, 0F)));
        // Количество отраженных бросков
        summaryType = EnBCM.SummaryType.SAVES;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Реализация бросков [%]
        summaryType = EnBCM.SummaryType.SHOOTING_PERCENTAGE;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValueIfPercent(summaryHome, summaryType, 0F), DataUtil.getSummaryValueIfPercent(summaryAway, summaryType, 0F)));
        // Броски в створ ворот
        summaryType = EnBCM.SummaryType.SHOTS_ON_TARGET;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Количество сухих ( Пропущено 0 шайб в матче )
        summaryType = EnBCM.SummaryType.SHUTOUTS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Количество дисквалификаций
        summaryType = EnBCM.SummaryType.SUSPENSION_NUMBER;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Время дисквалификации
        summaryType = EnBCM.SummaryType.SUSPENSION_MINUTES;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));

        return rowSummaries;
    }

    /**
     * Builds basketball rows in the fixed order of the calls below; only possession goes through
     * getSummaryValueIfPercent, and every other statistic is read with getSummaryValue.
     */
    @Deprecated
    private List<RowSummary> createRowSummaryBasketball(Integer tournamentSportId, RGSummary summaryHome, RGSummary summaryAway) {
        List<RowSummary> rowSummaries = new ArrayList<>(0);

        Integer summaryType;

        // Владение мячом [%]
        summaryType = EnBCM.SummaryType.BALL_POSSESSION;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValueIfPercent(summaryHome, summaryType, null), DataUtil.getSummaryValueIfPercent(summaryAway, summaryType, null)));
        // Результативные передачи
        summaryType = EnBCM.SummaryType.ASSISTS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Наибольшее преимущество
        summaryType = EnBCM.SummaryType.BIGGEST_LEAD;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Подборы в защите
        summaryType = EnBCM.SummaryType.DEFENSIVE_REBOUNDS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Нарушения правил
        summaryType = EnBCM.SummaryType.FOULS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Реализованные штрафные броски
        summaryType = EnBCM.SummaryType.FREE_THROW_ATTEMPTS_SUCCESSFUL;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Заработанные штрафные броски
        summaryType = EnBCM.SummaryType.FREE_THROW_ATTEMPTS_TOTAL;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Подборы в нападении
        summaryType = EnBCM.SummaryType.OFFENSIVE_REBOUNDS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Подборы в защите
        summaryType = EnBCM.SummaryType.DEFENSIVE_REBOUNDS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Подборы
        summaryType = EnBCM.SummaryType.REBOUNDS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Заблокированные броски
        summaryType = EnBCM.SummaryType.SHOTS_BLOCKED;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Перехваты
        summaryType = EnBCM.SummaryType.STEAL;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Лидеры команды
        summaryType = EnBCM.SummaryType.TEAM_LEADS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Подборы команды
        summaryType = EnBCM.SummaryType.TEAM_REBOUNDS;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Своя потеря мяча
        summaryType = EnBCM.SummaryType.TEAM_TURNOVER;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Реализованные трехочковые броски
        summaryType = EnBCM.SummaryType.THREE_POINTS_ATTEMPTS_SUCCESSFUL;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Заработанные  трехочковые броски
        summaryType = EnBCM.SummaryType.THREE_POINTS_ATTEMPTS_TOTAL;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Время лидирования
        summaryType = EnBCM.SummaryType.TIME_SPENT_IN_LEAD;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Тайм-ауты
        summaryType = EnBCM.SummaryType.TIMEOUT;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Реализованные двухочковые броски
        summaryType = EnBCM.SummaryType.TWO_POINT_ATTEMPTS_SUCCESSFUL;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));
        // Заработанные двухочковые броски
        summaryType = EnBCM.SummaryType.TWO_POINT_ATTEMPTS_TOTAL;
        CollectionUtils.addIgnoreNull(rowSummaries, createRowSummary(SummaryUtil.getSummaryTitle(context, tournamentSportId, summaryType), DataUtil.getSummaryValue(summaryHome, summaryType), DataUtil.getSummaryValue(summaryAway, summaryType)));

        return rowSummaries;
    }

    /**
     * Captures the list so decorations can later be rebuilt by decorateRecyclerView; before this
     * call the field is null.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM: {
                View v = inflater.inflate(R.layout.item_summary, parent, false);
                viewHolder = new SummaryViewHolder(v);
                break;
            }
            case LOADING: {
                View v2 = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItemViewType always returns ITEM, so the cast to SummaryViewHolder below matches the
        // holder built in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case ITEM: {
                SummaryViewHolder viewHolder = (SummaryViewHolder) holder;
                bindSummaryData(viewHolder, position);
                break;
            }
            case LOADING:
                // Do nothing
                break;

            default:
                break;
        }
    }

    /**
     * Fills one row: the title and two rounded values, then either the bars or the empty stub, the
     * bar weights and the spacer. Exceptions are logged and leave the holder partly bound rather
     * than stopping the list.
     */
    private void bindSummaryData(SummaryViewHolder viewHolder, int position) {
        try {
            // Position indexes straight into rowSummaries, whose size is what getItemCount
            // reports.
            RowSummary rowSummary = rowSummaries.get(position);

            viewHolder.tvTitle.setText(rowSummary.getTitle());
            viewHolder.tvValueHome.setText(rowSummary.getValueHomeString());
            viewHolder.tvValueAway.setText(rowSummary.getValueAwayString());

            // A sum of 0, as when both values are missing or zero, hides the bars and shows the
            // stub instead.
            if (rowSummary.getSumValues() == 0F) {
                viewHolder.llGraphs.setVisibility(View.GONE);
                viewHolder.vStubEmpty.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llGraphs.setVisibility(View.VISIBLE);
                viewHolder.vStubEmpty.setVisibility(View.GONE);
            }

            // Zero values still get a minimal weight so that the bar stays visible
            float weightValueHome = rowSummary.getValueHome();
            float weightValueAway = rowSummary.getValueAway();
            weightValueHome = (weightValueHome == 0) ? 1 : weightValueHome;
            weightValueAway = (weightValueAway == 0) ? 1 : weightValueAway;
            // The weight sum equals the two weights' total. For example, 3 and 7 give a sum of 10,
            // so the bars take 30% and 70% of the row width.
            viewHolder.llGraphs.setWeightSum(weightValueHome + weightValueAway);

            // The params are changed in place on views that get recycled, so every bind must set
            // both weights again; e.g. home 0 and away 5 become weights 1 and 5, giving the home
            // bar one sixth of the width.
            LinearLayout.LayoutParams layoutParamsHome = (LinearLayout.LayoutParams) viewHolder.vValueHome.getLayoutParams();
            layoutParamsHome.weight = weightValueHome;
            LinearLayout.LayoutParams layoutParamsAway = (LinearLayout.LayoutParams) viewHolder.vValueAway.getLayoutParams();
            layoutParamsAway.weight = weightValueAway;

            // For non-negative values this matches the zero-sum test above, so the spacer
            // disappears together with the bars.
            if ((rowSummary.getValueHome() == 0F) && (rowSummary.getValueAway() == 0F)) {
                viewHolder.vSpace.setVisibility(View.GONE);
            } else {
                viewHolder.vSpace.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null row list, as before any game or after a game that yielded none, counts as zero
        // items.
        return (rowSummaries == null) ? 0 : rowSummaries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns ITEM for every position regardless of isLoadingView, so only summary holders are
        // created.
        return ITEM;
    }

    /**
     * Only sets the flag read by isLoadingView; it adds no row and does not notify the list.
     */
    public void enableLoadingView() {
        isLoadingView = true;
    }

    public void disableLoadingView() {
        isLoadingView = false;
    }

    public boolean isLoadingView() {
        return isLoadingView;
    }

    /**
     * Empties the current row list in place and refreshes; game keeps its last value and the
     * decorations stay as they were.
     */
    public void removeAll() {
        if (rowSummaries != null) {
            rowSummaries.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * True before any rows are set, after a game yields none, and after removeAll.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Looks up the row's views once per holder so bindSummaryData can reuse them on each bind; the
     * fields are package-visible for that method.
     */
    protected class SummaryViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvValueHome;
        TextView tvValueAway;

        /**
         * llGraphs holds the two bar views whose layout weights set their widths; vStubEmpty takes
         * its place when both values sum to zero.
         */
        LinearLayout llGraphs;
        View vStubEmpty;
        View vValueHome;
        View vValueAway;
        View vSpace;

        SummaryViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvValueHome = itemView.findViewById(R.id.tvValueHome);
            tvValueAway = itemView.findViewById(R.id.tvValueAway);

            llGraphs = itemView.findViewById(R.id.llGraphs);
            vStubEmpty = itemView.findViewById(R.id.vStubEmpty);
            vValueHome = itemView.findViewById(R.id.vValueHome);
            vValueAway = itemView.findViewById(R.id.vValueAway);

            // Shown only when at least one of the row's values is non-zero.
            vSpace = itemView.findViewById(R.id.vSpace);
        }

    }

    /**
     * Holder for the loading layout, created only when onCreateViewHolder receives LOADING.
     */
    protected class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

    }

    /**
     * Inner rather than static so its string getters can use the adapter's decimalFormat; it
     * stores the raw values, either of which may be null.
     */
    class RowSummary {

        private String title;
        private Float valueHome;
        private Float valueAway;

        String getTitle() {
            return title;
        }

        void setTitle(String title) {
            this.title = title;
        }

        /**
         * A missing value reads as 0f, so the text, sums and bar weights never see null.
         */
        Float getValueHome() {
            return (valueHome == null) ? 0f : valueHome;
        }

        void setValueHome(Float valueHome) {
            this.valueHome = valueHome;
        }

        Float getValueAway() {
            return (valueAway == null) ? 0f : valueAway;
        }

        void setValueAway(Float valueAway) {
            this.valueAway = valueAway;
        }

        /**
         * Formats with the adapter's pattern, e.g. 12.6f gives "13" and a missing value gives "0".
         */
        String getValueHomeString() {
            return decimalFormat.format(getValueHome());
        }

        String getValueAwayString() {
            return decimalFormat.format(getValueAway());
        }

        /**
         * Adds the two values after null has become 0f, e.g. (null, 4f) gives 4f; bindSummaryData
         * compares it with 0F to choose between bars and stub.
         */
        Float getSumValues() {
            return (getValueHome() + getValueAway());
        }

    }

}
