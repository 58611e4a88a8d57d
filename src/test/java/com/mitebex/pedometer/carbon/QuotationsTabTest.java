/*
 * Drives the quotations tab of HomeActivity: the city pager, each page's price chart with its
 * period buttons, the paged deal list behind the title toggle, and the offline panels with their
 * retry buttons. openTab builds HomeActivity, clicks bottom tab 4 and waits until
 * QutationsFragment's ViewPager has an adapter. page and chart then read the fragment's private
 * pageViews list, so a pager position and a page view share the same index. Assertions first wait
 * for chart data, adapters, the loading dialog or request counts, since the pages fill
 * asynchronously.
 */
package com.mitebex.pedometer.carbon;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.home.qutations.QutationsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.mitebex.pedometer.carbon.Screens.field;
import static com.mitebex.pedometer.carbon.Screens.fragment;
import static com.mitebex.pedometer.carbon.Screens.network;
import static com.mitebex.pedometer.carbon.Screens.text;
import static com.mitebex.pedometer.carbon.Screens.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The quotations tab (bottom tab 4): city tabs, the price chart by period, the paged deal list, the chart/list toggle.
 */
public class QuotationsTabTest extends AppTestCase {

    /**
     * Set by openTab or directly in the offline test; page reads its fragment on every call.
     */
    private HomeActivity home;
    /**
     * Found again by waitForTabs after each load or retry of the tab.
     */
    private ViewPager pager;

    @Test
    public void nationwideChartHasALinePerCityAndACityPageShowsPriceAndMarket() {
        openTab();
        // There are ten pages: 全国 first, then one page per city starting with 北京.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("全国", pager.getAdapter().getPageTitle(0));
        assertEquals("北京", pager.getAdapter().getPageTitle(1));

        final LineChart country = chart(0);
        waitFor(hasData(country));
        // The nationwide chart has nine data sets, one for each city page.
        assertEquals(9, country.getData().getDataSetCount());
        // days is the point count of the default period, kept to compare against the longer period
        // below.
        int days = values(country, 0).size();
        // Highlighting x = 5 fills the city grid. Cell 8 is 成都, and its price must equal data set
        // 8 at x = 5, so cell i follows data set i.
        country.highlightValue(5, 0);
        View cityCell = ((android.widget.GridView) page(0).findViewById(R.id.qutationsview_gridview)).getAdapter().getView(8, null, null);
        assertEquals("成都", text(cityCell, R.id.qutationsview_city_rose));
        assertEquals(values(country, 8).get(5).getY(), Float.parseFloat(text(cityCell, R.id.qutationsview_city_rose_price)), 0.001);

        // The three-month button reloads the chart, and the wait needs more than twice the default
        // point count.
        page(0).findViewById(R.id.qutationsview_month3).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return country.getData() != null && values(country, 0).size() > 2 * days;
            }
        });
        // Only the chosen period button stays selected.
        assertTrue(page(0).findViewById(R.id.qutationsview_month3).isSelected());
        assertFalse(page(0).findViewById(R.id.qutationsview_month1).isSelected());

        pager.setCurrentItem(1);
        LineChart city = chart(1);
        waitFor(hasData(city));
        // A city chart has two data sets: set 0 is the city price and set 1 is the market price.
        assertEquals(2, city.getData().getDataSetCount());
        assertEquals("北京", text(page(1), R.id.qutationsview_city_rose));
        // Highlighting set 1 updates the market price label, and highlighting set 0 updates the
        // city price label.
        city.highlightValue(3, 1);
        Entry market = values(city, 1).get(3);
        assertEquals(market.getY(), Float.parseFloat(text(page(1), R.id.qutationsview_market_transaction_price)), 0.001);
        city.highlightValue(4, 0);
        assertEquals(values(city, 0).get(4).getY(), Float.parseFloat(text(page(1), R.id.qutationsview_city_transaction_price)), 0.001);
    }

    @Test
    public void aPeriodWithoutDealsHidesTheChart() {
        // The server is told before the tab opens to return no deals for the chart period.
        server.state().chartDealsGone = true;
        openTab();
        final View chartBox = page(0).findViewById(R.id.qutationsview_linechart_rl);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chartBox.getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void listTogglesInPagesToTheEndAndRefreshes() {
        openTab();
        pager.setCurrentItem(1);
        // The title toggle switches the visible page to its list. Page 0 shows its list too, so
        // the toggle applies to every page.
        home.findViewById(R.id.tittle_change).performClick();
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.view_qutations_list).getVisibility());
        assertEquals(View.GONE, page(1).findViewById(R.id.view_qutations_chartLine).getVisibility());
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.view_qutations_list).getVisibility());
        final ListView list = (ListView) page(1).findViewById(R.id.view_qutations_listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        ListAdapter rows = list.getAdapter();
        // The first page of deals has 20 rows.
        assertEquals(20, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("北京", text(row, R.id.qutations_list_item_exchange));
        // 价格和涨跌幅是小数
        assertTrue(text(row, R.id.qutations_list_item_closing_price).matches("\\d+(\\.\\d+)?"));
        // The change column carries an optional minus sign, two decimals and a percent sign.
        assertTrue(text(row, R.id.qutations_list_item_volume_of_business).matches("-?\\d+\\.\\d\\d%"));

        // Building the last row's view asks for the next page. Each round waits for the loading
        // dialog to close, and the loop stops when a round adds no rows, which must take more than
        // ten rounds.
        int pages = 0;
        int count;
        do {
            count = rows.getCount();
            rows.getView(count - 1, null, list);
            waitFor(requestDone());
            pages++;
        } while (rows.getCount() > count);
        assertTrue(pages > 10);
        // Once the end is reached, building the last row again must send no TRADE_DEALS request.
        int requests = Collections.frequency(server.received(), ServiceConfig.TRADE_DEALS);
        rows.getView(count - 1, null, list);
        settle(200);
        assertEquals(requests, Collections.frequency(server.received(), ServiceConfig.TRADE_DEALS));
        // The first and last rows must differ in deal time, so the pages are not one repeated
        // page.
        assertNotEquals(text(rows.getView(0, null, list), R.id.qutations_list_item_exchange_time),
                text(rows.getView(count - 1, null, list), R.id.qutations_list_item_exchange_time));

        ((PtrFrameLayout) page(1).findViewById(R.id.view_qutations_ptr)).autoRefresh();
        // The refresh must bring the list back to the first 20 rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 20;
            }
        });
    }

    @Test
    public void offlinePanelsHideOnRetry() {
        // Here the tab opens with no network, so the fragment-level no-net panel shows before any
        // page exists.
        network(false);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_home_bottom4).performClick();
        settle(300);
        View tab = fragment(home, QutationsFragment.class).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_qutations_nonet).getVisibility());
        network(true);
        // Retrying after the network returns must load the city tabs and hide the fragment panel.
        tab.findViewById(R.id.no_net_click).performClick();
        waitForTabs();
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_qutations_nonet).getVisibility());

        waitFor(hasData(chart(0)));
        network(false);
        // Offline, a period button shows the page's own no-net panel instead of the fragment's.
        page(0).findViewById(R.id.qutationsview_month6).performClick();
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.nonet).getVisibility());
        network(true);
        // days is taken from the default-period data still on the chart; the six-month reload must
        // bring more than four times as many points.
        final int days = values(chart(0), 0).size();
        page(0).findViewById(R.id.no_net_click).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return values(chart(0), 0).size() > 4 * days;
            }
        });
        assertEquals(View.GONE, page(0).findViewById(R.id.nonet).getVisibility());
    }

    private void openTab() {
        // The activity is built and set up fully before bottom tab 4 is clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_home_bottom4).performClick();
        waitForTabs();
    }

    private void waitForTabs() {
        // settle lets the fragment attach before its view is read; the pager is looked up again on
        // each call.
        settle(100);
        pager = (ViewPager) fragment(home, QutationsFragment.class).getView().findViewById(R.id.fragment_qutations_viewpager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
    }

    /** The city page at the position (0 = 全国). */
    private View page(int position) {
        // pageViews is a private list in the fragment that holds one view per pager position.
        List<View> views = field(fragment(home, QutationsFragment.class), "pageViews");
        return views.get(position);
    }

    private LineChart chart(int position) {
        return (LineChart) page(position).findViewById(R.id.qutationsview_linechart);
    }

    private static Callable<Boolean> hasData(final LineChart chart) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chart.getData() != null;
            }
        };
    }

    /** The page's loading dialog has closed: its request has been answered. */
    private static Callable<Boolean> requestDone() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This reads the latest dialog shown in the test, which is the loading dialog the
                // deal list opened for its request.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return !dialog.isShowing();
            }
        };
    }
}
