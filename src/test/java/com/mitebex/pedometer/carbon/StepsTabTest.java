/*
 * Drives the steps tab of HomeActivity: a seven-day pager of day pages tied to a bar chart, the
 * award link, the carbon-money block and the offline panel. Logged in, the week comes from the
 * server's USER_CARBON_STEP_WEEK answer even when the local step table holds a newer count for
 * today. Logged out, the week is built from the local DAO table and no week request is sent.
 * openHome builds the activity, openTab clicks bottom tab 3 and waits for seven pages, and page
 * reads the fragment's private views list, where position 6 is today.
 */
package com.mitebex.pedometer.carbon;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.home.mileage.MileageFragment;
import com.mitebex.pedometer.model.regist.RegistActivity;
import com.mitebex.pedometer.model.setptotanmoney.SetpToTanMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import standin.State;

import static com.mitebex.pedometer.carbon.Screens.field;
import static com.mitebex.pedometer.carbon.Screens.fragment;
import static com.mitebex.pedometer.carbon.Screens.network;
import static com.mitebex.pedometer.carbon.Screens.next;
import static com.mitebex.pedometer.carbon.Screens.text;
import static com.mitebex.pedometer.carbon.Screens.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The steps tab (bottom tab 3): the week's steps in a day pager and a bar chart, the award page, the carbon-money block.
 */
public class StepsTabTest extends AppTestCase {

    private final LocalDate today = LocalDate.now();
    private HomeActivity home;
    /**
     * Set by openTab or the offline test; the pager and the title label are read from it.
     */
    private View tab;
    private ViewPager pager;

    @Test
    public void loggedInWeekComesFromServerAndPagerAndChartMoveTogether() {
        State.User user = login("13800000901");
        // The server week gives day i back 1000 * (i + 1) steps, so today has 1000 and six days
        // ago 7000.
        for (int i = 0; i < 7; i++) {
            user.steps.put(today.minusDays(i).toString(), 1000 * (i + 1));
        }
        openHome();
        // 手机上今天又走了些, 还没上传: 登录时显示服务器的一周
        waitFor(new Callable<Boolean>() {
            // The wait passes once the local table reads today's server count of 1000, so the app
            // has finished its own sync.
            @Override
            public Boolean call() {
                return DAO.getInstance().query() == 1000;
            }
        });
        // Today's local count is replaced with a newer 4321 that the server never received.
        DAO.getInstance().delete(today.toString());
        DAO.getInstance().insert(today.toString(), 4321);
        openTab();
        assertTrue(server.received().contains(ServiceConfig.USER_CARBON_STEP_WEEK));
        // The pager opens on the last page, today.
        assertEquals(6, pager.getCurrentItem());
        // The page shows the server's 1000, not the local 4321.
        assertEquals("1000", text(page(6), R.id.fragment_milage_step_num));
        // 1000 steps give 0.08.
        assertEquals("0.08", text(page(6), R.id.fragment_mileage_diandianmoney));
        assertEquals(View.VISIBLE, page(6).findViewById(R.id.fragment_milage_tan_num).getVisibility());
        assertEquals(day(today), text(tab, R.id.tv_optionName));

        BarChart chart = (BarChart) tab.findViewById(R.id.fragment_mileage_barchart);
        assertEquals(7, values(chart, 0).size());
        // Bar 0 is the oldest day, with 7000 steps, so bar x matches pager position.
        assertEquals(7000f, values(chart, 0).get(0).getY(), 0);
        // Moving the pager highlights the same bar, and highlighting a bar moves the pager.
        // Position 4 is two days ago, so the title shows that date.
        pager.setCurrentItem(2);
        assertEquals(2f, chart.getHighlighted().getX(), 0);
        chart.highlightValue(4, 0);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(day(today.minusDays(2)), text(tab, R.id.tv_optionName));

        page(4).findViewById(R.id.fragment_mileage_diandianmoney_rl).performClick();
        assertEquals(SetpToTanMoneyActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void loggedOutWeekComesFromTheLocalTableAndMoneyAsksForLogin() {
        // No login: today's 5000 steps exist only in the local table.
        DAO.getInstance().insert(today.toString(), 5000);
        openHome();
        openTab();
        assertEquals("5000", text(page(6), R.id.fragment_milage_step_num));
        // 5000 steps give 3.00 km, 40.00 of reduced emission and 0.40 money, which is 0.6 km, 8
        // and 0.08 per 1000 steps.
        assertEquals("3.00", text(page(6), R.id.fragment_milage_step_km));
        assertEquals("40.00", text(page(6), R.id.fragment_mileage_emission_reductions));
        assertEquals("0.40", text(page(6), R.id.fragment_mileage_diandianmoney));
        // Days missing from the table show 0.
        assertEquals("0", text(page(5), R.id.fragment_milage_step_num));
        assertEquals(View.GONE, page(6).findViewById(R.id.fragment_milage_tan_num).getVisibility());

        // Logged out, the money block opens RegistActivity with type 0.
        page(6).findViewById(R.id.fragment_mileage_diandianmoney_rl).performClick();
        Intent login = next(home);
        assertEquals(RegistActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("type", -1));
        tab.findViewById(R.id.title_jiang).performClick();
        assertEquals(ServiceConfig.AWARD, next(home).getStringExtra("url"));
        // 重试: 未登录时只重算本地的一周, 不向服务器要
        DAO.getInstance().delete(today.toString());
        DAO.getInstance().insert(today.toString(), 6000);
        // The retry recomputes the week from the local table, so the new 6000 shows without any
        // week request.
        tab.findViewById(R.id.no_net_click).performClick();
        settle(300);
        assertEquals("6000", text(page(6), R.id.fragment_milage_step_num));
        assertFalse(server.received().contains(ServiceConfig.USER_CARBON_STEP_WEEK));
    }

    @Test
    public void offlineShowsNoNetAndRetryLoadsTheWeek() {
        State.User user = login("13800000902");
        user.steps.put(today.toString(), 2500);
        // Network is off before the home screen is built, so the tab's first load fails.
        network(false);
        openHome();
        home.findViewById(R.id.activity_home_bottom3).performClick();
        settle(300);
        tab = fragment(home, MileageFragment.class).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.nonet).getVisibility());

        network(true);
        // The retry must load the server week and hide the panel.
        tab.findViewById(R.id.no_net_click).performClick();
        waitForWeek();
        assertEquals(View.GONE, tab.findViewById(R.id.nonet).getVisibility());
        assertEquals("2500", text(page(6), R.id.fragment_milage_step_num));
    }

    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // settle lets the start-up work run before a tab is clicked.
        settle(300);
    }

    private void openTab() {
        home.findViewById(R.id.activity_home_bottom3).performClick();
        settle(100);
        tab = fragment(home, MileageFragment.class).getView();
        waitForWeek();
    }

    private void waitForWeek() {
        pager = (ViewPager) tab.findViewById(R.id.fragment_milage_viewpager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The week is ready only when the pager holds exactly seven pages; settle then
                // lets the pages fill.
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 7;
            }
        });
        settle(300);
    }

    /** The day page at the position (0 = six days ago, 6 = today). */
    private View page(int position) {
        // views is a private list in the fragment, indexed like the pager.
        List<View> views = field(fragment(home, MileageFragment.class), "views");
        return views.get(position);
    }

    private static String day(LocalDate date) {
        // The month and day are zero-padded, for example "03月05日" on the 5th of March, matching
        // the title label.
        return String.format("%02d月%02d日", date.getMonthValue(), date.getDayOfMonth());
    }
}
