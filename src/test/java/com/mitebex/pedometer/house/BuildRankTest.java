/*
 * Robolectric tests of the ranking screen. open launches BuildRankActivity for a city through
 * JumpTools, page reads one of its three BuildRankView fields by name, and shows waits until a
 * view's title equals an expected period and its list has rows. Expected titles come from the
 * current calendar through period and lastQuarter, so the checks hold in any month. The last test
 * uses the reflective helpers field and call to clear a view's period lists and replay its setup
 * for January to March.
 */
package com.mitebex.pedometer.house;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.model.buildrank.BuildRankActivity;
import com.mitebex.pedometer.model.buildrank.BuildRankView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ranking (BuildRankActivity + BuildRankView): monthly, quarterly and yearly tabs, the period chooser, the arrows,
 * the rows and their paging; the ranking opens in every month, January to March included.
 */
public class BuildRankTest extends MapTestCase {

    /**
     * Year and month are taken once when the class loads; MONTH is shifted to 1 to 12 from
     * Calendar's 0-based month.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private static final int MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;

    private BuildRankActivity rank;

    private void open(String city) {
        Activity host = host();
        JumpTools.toBuildRankActivity(host, city);
        rank = next(host, BuildRankActivity.class);
    }

    /** The page's view controller: monthly_fragment, quarter_fragment or year_fragment. */
    private BuildRankView page(String name) throws Exception {
        // Casts the named field, which throws if the field holds another type.
        return (BuildRankView) field(rank, name);
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Invokes the first declared method with a matching name and argument count; argument types
     * are not compared, and reflection unboxes the Integer arguments for int parameters. Throws
     * NoSuchMethodException when nothing matches.
     */
    private static void call(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                method.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Waits for the period's ranking: the title, then the first row of the answer. */
    private static ListView shows(BuildRankView page, final String title) {
        final View view = page.getView();
        final ListView rows = (ListView) view.findViewById(R.id.fragment_build_rank_listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the title and a non-empty adapter must be present, so a stale list under a
                // new title does not pass.
                return title.equals(text(view, R.id.fragment_build_rank_time)) && rows.getAdapter() != null && rows.getAdapter().getCount() > 0;
            }
        });
        // A short settle after the match, so follow-up clicks act on a settled view.
        settle(200);
        return rows;
    }

    private static String period(int year, int month) {
        // Pads single-digit months with a zero: month 3 gives YEAR + "/03", and month 11 gives
        // YEAR + "/11".
        return year + "/" + (month < 10 ? "0" : "") + month;
    }

    /** The last finished quarter, as the quarterly tab titles it */
    private static String lastQuarter() {
        // Start month of the quarter before the current one. MONTH 5 gives 4/3*3-2 = 1, so
        // "/01-/03" of this year; MONTH 12 gives 9-2 = 7, so 07-09; MONTH 2 gives 0-2 = -2, which
        // falls back to months 10-12 of last year.
        int start = (MONTH - 1) / 3 * 3 - 2;
        int year = start < 1 ? YEAR - 1 : YEAR;
        start = start < 1 ? 10 : start;
        return period(year, start) + "-" + period(year, start + 2);
    }

    private static void click(BuildRankView page, int id) {
        page.getView().findViewById(id).performClick();
    }

    @Test
    public void tabsChooserArrowsAndRowsRankTheCity() throws Exception {
        open("北京");
        BuildRankView month = page("monthly_fragment");
        // The monthly tab opens on last month, and January wraps to December of last year.
        int last = MONTH == 1 ? 12 : MONTH - 1;
        ListView rows = shows(month, period(MONTH == 1 ? YEAR - 1 : YEAR, last));
        // The first page of a city ranking holds 12 rows.
        assertEquals(12, rows.getAdapter().getCount());
        // The right arrow is disabled on the latest period.
        assertFalse(month.getView().findViewById(R.id.fragment_build_rank_right).isEnabled());
        String top = text(rows.getAdapter().getView(0, null, rows), R.id.frament_buildrank_item_title);
        // Tapping the top row opens building detail whose address is the row's title and whose
        // city is the opened one.
        rows.performItemClick(null, 0, 0);
        BuildDetialEntity detail = openedDetail(rank);
        assertEquals(top + " 北京", detail.getAddress() + " " + detail.getCity());

        // Left moves one month back and right returns to the latest month.
        click(month, R.id.fragment_build_rank_left);
        shows(month, period(last == 1 ? YEAR - 1 : YEAR, last == 1 ? 12 : last - 1));
        click(month, R.id.fragment_build_rank_right);
        shows(month, period(MONTH == 1 ? YEAR - 1 : YEAR, last));

        // Tapping the title opens the period chooser; row 1 is last year, and grid position 2
        // gives October of that year, as the expected title shows.
        click(month, R.id.fragment_build_rank_time);
        ListView chooser = (ListView) month.getView().findViewById(R.id.fragment_build_rank_top_listview);
        View lastYear = chooser.getAdapter().getView(1, null, chooser);
        assertEquals((YEAR - 1) + "年", text(lastYear, R.id.build_rank_top_item_year));
        ((GridView) lastYear.findViewById(R.id.build_rank_top_item_gridview)).performItemClick(null, 2, 2);
        shows(month, period(YEAR - 1, 10));
        // Away from the latest period, the right arrow is enabled again.
        assertTrue(month.getView().findViewById(R.id.fragment_build_rank_right).isEnabled());

        ViewPager pager = (ViewPager) rank.findViewById(R.id.activity_build_rank_viewpager);
        // Pager page 1 is the quarterly tab and page 2 the yearly tab, which is titled with the
        // current year.
        pager.setCurrentItem(1);
        shows(page("quarter_fragment"), lastQuarter());
        pager.setCurrentItem(2);
        shows(page("year_fragment"), String.valueOf(YEAR));
    }

    @Test
    public void pagingStopsAtTheEndAndACityWithoutBuildingsShowsNoData() throws Exception {
        open("北京");
        ListView rows = shows(page("monthly_fragment"), period(MONTH == 1 ? YEAR - 1 : YEAR, MONTH == 1 ? 12 : MONTH - 1));
        // Asking three times for row 11, the last row of the first page, sends only one more rank
        // request, two in all, and adds no rows, so paging stops.
        for (int i = 0; i < 3; i++) {
            rows.getAdapter().getView(11, null, rows);
            settle(300);
        }
        assertEquals(2, Collections.frequency(server.received(), ServiceConfig.BUILD_RANK));
        assertEquals(12, rows.getAdapter().getCount());

        // A city with no ranked buildings shows the no-data view and hides the pull-to-refresh
        // list.
        open("成都");
        final View empty = page("monthly_fragment").getView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.fragment_build_rank_nodata).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, empty.findViewById(R.id.fragment_build_rank_ptr).getVisibility());
    }

    @Test
    public void aRowTappedWhileAnotherPeriodLoadsOpensItsBuilding() throws Exception {
        open("北京");
        BuildRankView month = page("monthly_fragment");
        ListView rows = shows(month, period(MONTH == 1 ? YEAR - 1 : YEAR, MONTH == 1 ? 12 : MONTH - 1));
        String top = text(rows.getAdapter().getView(0, null, rows), R.id.frament_buildrank_item_title);
        // Left starts loading another period; a row tapped before that answer arrives still opens
        // the building shown at the time.
        click(month, R.id.fragment_build_rank_left);
        rows.performItemClick(null, 0, 0);
        assertEquals(top, openedDetail(rank).getAddress());
    }

    /**
     * java.util.Calendar cannot be set back to January here, so each view's own period setup (what setData runs after
     * reading the calendar) is run again with the months January to March of this year.
     */
    @Test
    public void theRankingOpensInJanuaryToMarch() throws Exception {
        open("北京");
        ((ViewPager) rank.findViewById(R.id.activity_build_rank_viewpager)).setCurrentItem(1);
        BuildRankView month = page("monthly_fragment");
        BuildRankView quarter = page("quarter_fragment");
        shows(quarter, lastQuarter());
        // For months 1 to 3 the monthly title is the previous month (December of last year for
        // January), the quarterly title is October to December of last year, and both right arrows
        // are disabled.
        for (int m = 1; m <= 3; m++) {
            setUpAsIn(month, m);
            shows(month, m == 1 ? period(YEAR - 1, 12) : period(YEAR, m - 1));
            assertFalse(month.getView().findViewById(R.id.fragment_build_rank_right).isEnabled());
            setUpAsIn(quarter, m);
            shows(quarter, (YEAR - 1) + "/10-" + (YEAR - 1) + "/12");
            assertFalse(quarter.getView().findViewById(R.id.fragment_build_rank_right).isEnabled());
        }
        // The loop leaves the monthly view set up for March, so left gives January and then
        // December of last year, while the quarterly view steps back to July-September and forward
        // again.
        click(month, R.id.fragment_build_rank_left);
        shows(month, period(YEAR, 1));
        click(month, R.id.fragment_build_rank_left);
        shows(month, period(YEAR - 1, 12));
        click(quarter, R.id.fragment_build_rank_left);
        shows(quarter, (YEAR - 1) + "/07-" + (YEAR - 1) + "/09");
        click(quarter, R.id.fragment_build_rank_right);
        shows(quarter, (YEAR - 1) + "/10-" + (YEAR - 1) + "/12");
    }

    @SuppressWarnings("unchecked")
    private static void setUpAsIn(BuildRankView view, int month) throws Exception {
        for (String periods : new String[]{"months", "quarters", "allyears"}) {
            ((Map<?, ?>) field(view, periods)).clear();
        }
        ((List<?>) field(view, "years")).clear();
        ((List<?>) field(view, "dataBeanList")).clear();
        // Replays the setup steps in this order, starting with years, quarters and months for YEAR
        // and the given month.
        call(view, "getYears", YEAR);
        call(view, "getQuarters", YEAR, month);
        call(view, "getMonths", YEAR, month);
        call(view, "initTime");
        call(view, "updataBtn");
        call(view, "getTopViewAdapter");
        // currChooseItem is read only when this line runs, after the calls above, so it holds the
        // value they set.
        call(view, "setCurrentItem", field(view, "currChooseItem"), true);
    }
}
