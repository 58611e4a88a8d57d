/*
 * Robolectric tests of the home activity's shell. Each test opens HomeActivity through openHome or
 * openHomeLocated, then drives it with clicks, back presses, a broadcast and pause/resume on the
 * shared controller. It then polls with waitFor or settle until tab selection, the side menu, the
 * local tables or the server's received targets reach the expected state. Uploads and downloads
 * are checked by counting request targets with count and waitReceived, and the base class's @After
 * closes whichever activity the last openHome created.
 */
package com.mitebex.pedometer.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.model.addcollectionaddress.AddCollectionAddressActivity;
import com.mitebex.pedometer.model.home.house.HouseFragment;
import com.mitebex.pedometer.model.home.index.IndexFragment;
import com.mitebex.pedometer.model.home.mileage.MileageFragment;
import com.mitebex.pedometer.model.home.mine.MineFragment;
import com.mitebex.pedometer.model.home.qutations.QutationsFragment;
import com.mitebex.pedometer.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home shell: bottom tabs, side menu of saved places, back to exit, the logged-in user's steps and places.
 */
public class HomeTest extends HomeTestCase {

    @Test
    public void bottomTabsSwitchFragmentsAndBackTwiceExits() {
        openHome();
        // Tab ids are kept in the same order as the fragments list, so index i pairs a tab with
        // the fragment it should show.
        int[] tabs = {R.id.activity_home_bottom1, R.id.activity_home_bottom2, R.id.activity_home_bottom3,
                R.id.activity_home_bottom4, R.id.activity_home_bottom5};
        List<Class<? extends Fragment>> fragments = Arrays.asList(IndexFragment.class, HouseFragment.class,
                MileageFragment.class, QutationsFragment.class, MineFragment.class);
        // The tabs are visited out of order (fifth, third, second, fourth, first), so each click
        // hides one shown fragment and shows another, and the loop ends back on the first tab.
        for (int tab : new int[]{4, 2, 1, 3, 0}) {
            home.findViewById(tabs[tab]).performClick();
            settle(100);
            for (int i = 0; i < tabs.length; i++) {
                // Exactly one tab is selected and only its fragment is visible; a fragment not
                // created yet is null and counts as not visible.
                assertEquals(i == tab, home.findViewById(tabs[i]).isSelected());
                Fragment f = fragment(fragments.get(i));
                assertEquals(i == tab, f != null && f.isVisible());
            }
        }
        home.onBackPressed();   // the side menu, open at start, closes first
        // The second press only shows the exit-again toast and keeps the activity; the third press
        // finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void sideMenuListsSavedPlacesChoosingOneMovesThePagerAndPlusAddsOne() {
        // Two places are stored before opening, so the menu should list the located place plus
        // these two.
        savePlace("团结湖公寓", "北京市", 39.9290, 116.4530);
        savePlace("陆家嘴花园", "上海市", 31.2360, 121.5050);
        openHomeLocated();
        // The located place is written after the screen opens, so the test waits until all three
        // rows exist before reading them.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menuNames().size() == 3;
            }
        });
        // The located place's name is read from the table instead of being hard-coded, and it
        // comes first, ahead of the saved places in insert order.
        assertEquals(Arrays.asList(HomeViewDBUtils.getInstance().query().get(0).getName(), "团结湖公寓", "陆家嘴花园"), menuNames());
        // The index tab shows one indicator dot per page, three here, matching the three menu
        // rows.
        assertEquals(3, ((android.view.ViewGroup) fragment(IndexFragment.class).getView()
                .findViewById(R.id.fragment_index_loaction_indicator_ll)).getChildCount());
        ListView menu = (ListView) home.findViewById(R.id.draglayout_lv);
        // Clicks the view the adapter builds for row 2, so the handler under test is the one set
        // on the row view and not the ListView's item click.
        menu.getAdapter().getView(2, null, menu).performClick();
        settle(100);
        // The pager index equals the menu row index, because both list places in table order.
        assertEquals(2, pager().getCurrentItem());
        waitLoaded(page(2));
        assertEquals("陆家嘴花园", text(page(2), R.id.fragment_index_loaction_text));

        home.findViewById(R.id.draglayout_header_add).performClick();
        Intent add = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AddCollectionAddressActivity.class.getName(), add.getComponent().getClassName());
        // Type 1 is the extra the plus button sends; AddPlaceMapTest opens the map with the same
        // type.
        assertEquals(1, add.getIntExtra("type", 0));
    }

    @Test
    public void loggedInStartDownloadsTheWeeksStepsAndTheHomeKeyUploadsThemOnReturn() {
        // Today's key, built with the same TimeUtils call the other tests use for the local step
        // table.
        String today = TimeUtils.getDateFormat().toString();
        State.User user = login("13800000601");
        // Steps put on the server-side user are what the home screen downloads at start.
        user.steps.put(today, 4321);
        openHome();
        // Waits until the local step table's query returns the server's 4321, which shows the
        // download happened on open.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DAO.getInstance().query() == 4321;
            }
        });
        // Replaces today's local row with 5000; the delete comes first so the insert does not add
        // a second row for the same day.
        DAO.getInstance().delete(today);
        DAO.getInstance().insert(today, 5000);
        // A plain pause and resume without the home key must send no step upload.
        controller.pause().resume();
        settle(300);
        assertEquals(0, count(ServiceConfig.STEP_URL));

        // Imitates the home key with the system dialogs broadcast and its reason extra "homekey".
        home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        settle(100);
        // The first resume after the home key uploads, so the server's copy of today changes from
        // 4321 to 5000.
        controller.pause().resume();
        waitReceived(ServiceConfig.STEP_URL, 1);
        assertEquals(Integer.valueOf(5000), user.steps.get(today));
    }

    @Test
    public void collectedPlacesGoToTheServerAndComeBackIntoTheMenu() {
        // Logging in lets the saved place sync to this account.
        login("13800000602");
        savePlace("团结湖公寓", "北京市", 39.9290, 116.4530);
        openHomeLocated();
        // Opening with one saved place uploads the collection once.
        waitReceived(ServiceConfig.ADDRESS_ENSHRINE_SYNC, 1);
        // The first activity is closed by hand, because the @After only destroys the controller of
        // the latest openHome.
        controller.pause().stop().destroy();

        HomeViewDBUtils.getInstance().delData();   // a new phone: nothing saved here
        openHomeLocated();
        // With the local table emptied, the place can only come back from the server's list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menuNames().contains("团结湖公寓");
            }
        });
        // The second open has no local places, so no new sync is sent, while the list is fetched
        // on both opens, giving 1 and 2.
        assertEquals(1, count(ServiceConfig.ADDRESS_ENSHRINE_SYNC));
        assertEquals(2, count(ServiceConfig.ADDRESS_ENSHRINE_LIST));
    }

    /**
     * Reads each row's name by building the row view from the adapter; returns an empty list while
     * the adapter is still null.
     */
    private List<String> menuNames() {
        ListView menu = (ListView) home.findViewById(R.id.draglayout_lv);
        ListAdapter adapter = menu.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(text(adapter.getView(i, null, menu), R.id.left_location_item_name));
        }
        return names;
    }
}
