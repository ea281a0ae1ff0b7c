/*
 * Checks the odds screens reached from a game report. Each test launches the app anew through
 * AppHost and taps its way to the screen as a user would. openTable and openReport do the
 * navigation, and every lookup goes through all, which finds views that show, in screen order.
 * Lists therefore hold only the rows a RecyclerView has bound on that screen, and texts are
 * compared as whole ordered lists. A change in row order or in number format (decimal comma, two
 * places) fails them.
 */
package ru.syvevo.odds.ui.fragments.coefficients;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.syvevo.odds.R;
import ru.syvevo.odds.objectbox.dao.BookmakerFilterDAO;
import ru.syvevo.odds.ui.activity.MainActivity;
import stubhost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The odds screens as the user reaches them from a game report: the coefficient table, a coefficient's history, the
 * charts and the choice of bookmakers. Prices are the replacement server's (stubs/server/data/data.json) for the live
 * game Сибирский Кедр – Волжанин at the three bookmakers of the site's order: Альфа-Бет (rb 510821), Бета-Ставка (309546),
 * Гамма-Спорт (460086).
 */
@RunWith(RobolectricTestRunner.class)
public class CoefficientsFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.server();
    }

    @Test
    public void tableShowsTheServersCoefficientsAndSwitchesMarket() {
        MainActivity main = openTable();
        assertEquals("1X2", text(main, R.id.tvMarketsToolbar));
        // One header per bookmaker. The nine values below are laid out outcome by outcome: П1 at
        // the three bookmakers, then X, then П2.
        assertEquals(3, ((ViewGroup) shown(main, R.id.rvBookmakers)).getChildCount());
        assertEquals(Arrays.asList("П1", "X", "П2"), texts(main, R.id.tvCoefficientsName));
        assertEquals(Arrays.asList("4,25", "4,05", "4,13", "4,01", "4,05", "3,89", "1,77", "1,78", "1,82"),
                texts(main, R.id.tvCoefficientsValue));

        // a value and a bookmaker's header open that bookmaker's referral link
        shown(main, R.id.tvCoefficientsValue).performClick();
        // The first value on screen is П1 at the first bookmaker, and its link ends in
        // /site/go/11. The second header's link ends in /site/go/12.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/site/go/11"));
        ((ViewGroup) shown(main, R.id.rvBookmakers)).getChildAt(1).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/site/go/12"));

        // The toolbar opens a bottom sheet of markets. Its rows are bound after the dialog shows,
        // so the test waits for all three before tapping the second.
        shown(main, R.id.clMarketsToolbar).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView markets = sheet.findViewById(R.id.rvSelector);
        assertTrue(AppHost.runUntil(() -> markets.getChildCount() == 3));
        markets.getChildAt(1).performClick();
        // The table reloads for the new market after the tap, so the test waits for the
        // double-chance outcome names instead of checking at once. The sheet has closed by then
        // without another tap.
        assertTrue(AppHost.runUntil(() -> texts(main, R.id.tvCoefficientsName).equals(Arrays.asList("1X", "12", "X2"))));
        assertEquals("Двойной шанс", text(main, R.id.tvMarketsToolbar));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void historyListsOneOutcomesPricesAtOneBookmaker() {
        MainActivity main = openTable();
        // Only the first trend icon found is tapped, so the history shown belongs to that outcome
        // and bookmaker.
        shown(main, R.id.ivTrend).performClick(); // П1 at Альфа-Бет
        // The history reuses the table's value id. Its six cells are the start price, the maximum
        // and four history rows.
        assertTrue(AppHost.runUntil(() -> texts(main, R.id.tvCoefficientsValue).size() == 6));
        assertEquals("4,25", text(main, R.id.tvValueCurrent));
        assertEquals("4,60", text(main, R.id.tvValueStart));
        // start, maximum, then the history newest first with each change
        assertEquals(Arrays.asList("4,60", "4,60", "4,25", "4,34", "4,47", "4,60"), texts(main, R.id.tvCoefficientsValue));
        // Each diff is taken against the next older price: 4,25 − 4,34 = −0,09, 4,34 − 4,47 =
        // −0,13, 4,47 − 4,60 = −0,13. The oldest row has nothing to compare with and shows a
        // padded dash, and the start and maximum cells have no diff.
        assertEquals(Arrays.asList("", "", "-0,09", "-0,13", "-0,13", "-    "), texts(main, R.id.tvDiff));
        // the server's prices lie six hours apart, so each row shows the same minutes and seconds
        assertEquals(1, texts(main, R.id.tvTime).stream().filter(t -> !t.isEmpty()).map(t -> t.substring(2)).distinct().count());

        // the range bar narrows the chart's window: the oldest point drops out
        LineDataSet line = (LineDataSet) ((LineChart) shown(main, R.id.lineChartHistory)).getLineData().getDataSetByIndex(0);
        // Four chart entries for the four history prices. Setting the bar's lower bound just past
        // the first entry's x removes that entry from the data set itself, and Float.MAX_VALUE as
        // the upper bound keeps the newest end in.
        assertEquals(4, line.getEntryCount());
        ((RangeSeekBar) shown(main, R.id.rangeSeekBar)).setValue(line.getEntryForIndex(0).getX() + 3_600_000, Float.MAX_VALUE);
        assertEquals(3, line.getEntryCount());
    }

    @Test
    public void chartsFromAnEndedGamesReportDrawTheChosenBookmakers() {
        // Here the ended game's report is opened and its charts button used, not the
        // all-coefficients button that openTable taps.
        MainActivity main = AppHost.launch();
        openReport(main, "Самарский Сокол");
        assertTrue(AppHost.runUntil(() -> shown(main, R.id.bChartsCoefficients) != null));
        shown(main, R.id.bChartsCoefficients).performClick();
        // The chart screen is ready once the outcome selector shows and all three bookmaker rows
        // are bound. At that point it draws a single line, for 1X2 П1.
        assertTrue(AppHost.runUntil(() -> shown(main, R.id.tvOutcomes) != null
                && ((RecyclerView) shown(main, R.id.rvBookmakers)).getChildCount() == 3));
        assertEquals("1X2", text(main, R.id.tvMarkets));
        assertEquals("П1", text(main, R.id.tvOutcomes));
        LineChart chart = (LineChart) shown(main, R.id.lineChart);
        assertEquals(1, chart.getLineData().getDataSetCount());
        RecyclerView bookmakers = (RecyclerView) shown(main, R.id.rvBookmakers);
        // Tapping the third bookmaker's row checks its box and adds a second data set to the chart
        // already on screen. The same chart object is read again, not looked up anew.
        bookmakers.getChildAt(2).performClick();
        assertTrue(((CheckBox) bookmakers.getChildAt(2).findViewById(R.id.cbSelect)).isChecked());
        assertEquals(2, chart.getLineData().getDataSetCount());
        // each bookmaker's line in its own colour
        assertNotEquals(((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getColor(),
                ((LineDataSet) chart.getLineData().getDataSetByIndex(1)).getColor());
    }

    @Test
    public void bookmakerChoiceKeepsTwoAndLimitsTheTable() {
        MainActivity main = openTable();
        // The filter menu item opens the bookmaker choice with one checkbox and one bonus text per
        // bookmaker, in the table's order.
        shown(main, R.id.action_filter_bookmaker).performClick();
        assertTrue(AppHost.runUntil(() -> shown(main, R.id.cbSelect) != null && all(main, R.id.cbSelect).size() == 3));
        List<View> checks = all(main, R.id.cbSelect);
        assertEquals(Arrays.asList("5000 RUB", "3000 RUB", "10000 RUB"), texts(main, R.id.tvBonuses));
        for (View check : checks) assertTrue(((CheckBox) check).isChecked());

        // With three checked, unchecking the first is allowed and leaves two.
        checks.get(0).performClick();
        assertFalse(((CheckBox) checks.get(0)).isChecked());
        checks.get(1).performClick(); // only two stay checked: refused
        assertTrue(((CheckBox) checks.get(1)).isChecked());

        shown(main, R.id.action_done_bookmakers).performClick();
        // Done stores the ids still checked, in screen order. The table then reloads with two
        // bookmakers, hence the wait for six values.
        assertEquals(Arrays.asList(309546, 460086), BookmakerFilterDAO.getAllIdBookmakers());
        assertTrue(AppHost.runUntil(() -> texts(main, R.id.tvCoefficientsValue).size() == 6));
        assertEquals(2, ((ViewGroup) shown(main, R.id.rvBookmakers)).getChildCount());
        // These are the nine values of the full table with the first bookmaker's three (4,25,
        // 4,01, 1,77) taken out.
        assertEquals(Arrays.asList("4,05", "4,13", "4,05", "3,89", "1,78", "1,82"), texts(main, R.id.tvCoefficientsValue));
    }

    /** Starts the app, opens the report of the live game Сибирский Кедр – Волжанин from its row and taps "all coefficients". */
    private static MainActivity openTable() {
        // Nine values mean the 1X2 table is loaded for all three bookmakers. Every table test
        // starts from this state.
        MainActivity main = AppHost.launch();
        openReport(main, "Сибирский Кедр");
        assertTrue(AppHost.runUntil(() -> shown(main, R.id.bAllCoefficients) != null));
        shown(main, R.id.bAllCoefficients).performClick();
        assertTrue(AppHost.runUntil(() -> texts(main, R.id.tvCoefficientsValue).size() == 9));
        return main;
    }

    /** Taps the row of today's game whose home team is this one and waits for its report. */
    private static void openReport(MainActivity main, String homeTeam) {
        // The day's games come from the server after launch, so this waits until a row with this
        // home team is bound.
        assertTrue(AppHost.runUntil(() -> texts(main, R.id.tvTeamName1).contains(homeTeam)));
        for (View name : all(main, R.id.tvTeamName1)) {
            View row = name;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            if (((TextView) name).getText().toString().equals(homeTeam)) {
                row.findViewById(R.id.vGame).performClick();
                // The report is open once its first team name reads the chosen home team. A report
                // of another game fails the wait.
                assertTrue(AppHost.runUntil(() -> shown(main, R.id.tvNameTeam1) != null && text(main, R.id.tvNameTeam1).equals(homeTeam)));
                return;
            }
        }
    }

    /**
     * The first match in depth-first order, or null. Callers inside runUntil treat null as not yet
     * on screen.
     */
    private static View shown(MainActivity main, int id) {
        List<View> views = all(main, id);
        return views.isEmpty() ? null : views.get(0);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) shown(main, id)).getText().toString();
    }

    private static List<String> texts(MainActivity main, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(main, id)) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** The views with this id that the user sees, in screen order, after a layout pass of the phone's screen. */
    private static List<View> all(MainActivity main, int id) {
        View root = main.getWindow().getDecorView();
        // Measures and lays out the whole window before each search, so that RecyclerViews bind
        // the rows that fit and newly added views have a size before isShown is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // A view that does not show is skipped together with its whole subtree, so views on hidden
        // pages or covered screens are not counted.
        if (!view.isShown()) return;
        // A matching group is added before its children, which keeps the walk in pre-order, the
        // order the helpers call screen order.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }
}
