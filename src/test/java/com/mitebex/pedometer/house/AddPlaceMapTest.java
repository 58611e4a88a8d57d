/*
 * Robolectric tests of the add-place map. Each test opens AddCollectionAddressActivity from the
 * home screen or from a plain host through JumpTools with type 1, takes its map, and reads the
 * info window via windowAt. Place rows are written straight into the HomeViewDBUtils table by
 * store or by the app. The assertions read that table, toasts, started intents and the home pager.
 */
package com.mitebex.pedometer.house;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.model.addcollectionaddress.AddCollectionAddressActivity;
import com.mitebex.pedometer.model.environ.EnvironActivity;
import com.mitebex.pedometer.model.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The add-place map (AddCollectionAddressActivity + SearchHeaderView + MyMapView type 1): the fixed or tapped point is
 * geocoded and scored; "add" stores it and the home tab gets a page, "del" removes a collected place, never the located one.
 */
public class AddPlaceMapTest extends MapTestCase {

    /**
     * Tapping this point gives the 团结湖公寓 window, scored 75.7 in the first test.
     */
    private static final LatLng TUANJIEHU = new LatLng(39.929, 116.453);

    private AddCollectionAddressActivity screen;
    private BaiduMap map;

    /**
     * With a null point nothing is tapped, and the window for the current point is read.
     */
    private View windowAt(LatLng point) {
        if (point != null) {
            map.performMapClick(point);
        }
        return windowWith(map, R.id.map_dialog_addcoladdr_name);
    }

    /**
     * Must run after the screen was launched from `from`, because next takes the activity that
     * `from` started.
     */
    private void openFrom(android.app.Activity from) {
        screen = next(from, AddCollectionAddressActivity.class);
        map = mapOf(screen);
    }

    @Test
    public void aTappedPlaceIsScoredAndAddedAsANewHomePage() {
        // Waits for the located place's row, so the place added later becomes row 1.
        final HomeActivity home = openHome();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeViewDBUtils.getInstance().query().size() == 1;
            }
        });
        home.findViewById(R.id.draglayout_header_add).performClick();
        openFrom(home);
        // Without a tap, the window shows the located place and the header shows its city.
        View window = windowAt(null);
        assertEquals("朝阳门小区", text(window, R.id.map_dialog_addcoladdr_name));
        assertEquals("北京", text(screen.getWindow().getDecorView(), R.id.view_search_header_city));

        window = windowAt(TUANJIEHU);
        // Name and score are joined with a space so one assertion checks both.
        assertEquals("团结湖公寓 75.7", text(window, R.id.map_dialog_addcoladdr_name) + " " + text(window, R.id.map_dialog_addcoladdr_score));
        // A place not yet collected has no delete button.
        assertEquals(View.GONE, window.findViewById(R.id.map_dialog_addcoladdr_del).getVisibility());
        // Tapping the window body opens the environ screen with the place as the "locationEntity"
        // parcelable.
        window.findViewById(R.id.map_dialog_addcoladdr_rootview).performClick();
        Intent environ = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(EnvironActivity.class.getName(), environ.getComponent().getClassName());
        assertEquals("团结湖公寓", ((HomeViewEntity) environ.getBundleExtra("bundle").getParcelable("locationEntity")).getName());

        // Add shows a toast, finishes the map and stores the place as row 1 with "no", leaving row
        // 0 as the located "yes" place.
        window.findViewById(R.id.map_dialog_addcoladdr_add).performClick();
        assertEquals(screen.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<HomeViewEntity> places = HomeViewDBUtils.getInstance().query();
        assertEquals("朝阳门小区 yes, 团结湖公寓 no", places.get(0).getName() + " " + places.get(0).getIsLocation() + ", "
                + places.get(1).getName() + " " + places.get(1).getIsLocation());
        // Home's pager gains a second page and moves to it, index 1.
        final ViewPager pages = (ViewPager) home.findViewById(R.id.fragment_index_date_viewpager);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getAdapter().getCount() == 2;
            }
        });
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void delRemovesACollectedPlaceButNotTheLocatedOneAndAddStopsAtTen() {
        // One located row and one collected row, the state the delete checks need.
        store("朝阳门小区", "yes");
        store("团结湖公寓", "no");
        android.app.Activity host = host();
        // The same launch the home screen's plus button makes: type 1 and null for the last
        // argument.
        JumpTools.toAddcolAddressActivity(host, 1, null);
        openFrom(host);
        View window = windowAt(null);
        // Delete on the located place is refused and both rows stay.
        window.findViewById(R.id.map_dialog_addcoladdr_del).performClick();
        assertEquals(screen.getString(R.string.cannot_del), ShadowToast.getTextOfLatestToast());
        assertEquals(2, HomeViewDBUtils.getInstance().query().size());

        window = windowAt(TUANJIEHU);
        // A collected place shows delete instead of add; deleting it leaves no row with its name,
        // so query returns null.
        assertEquals(View.GONE, window.findViewById(R.id.map_dialog_addcoladdr_add).getVisibility());
        window.findViewById(R.id.map_dialog_addcoladdr_del).performClick();
        assertEquals(screen.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        assertEquals(null, HomeViewDBUtils.getInstance().query("团结湖公寓"));

        // After the delete only the located row is left, so nine more rows make 10; adding another
        // is refused and the table stays at 10.
        for (int i = 1; i < 10; i++) {
            store("地点" + i, "no");
        }
        windowAt(TUANJIEHU).findViewById(R.id.map_dialog_addcoladdr_add).performClick();
        assertEquals(screen.getString(R.string.most_ten), ShadowToast.getTextOfLatestToast());
        assertEquals(10, HomeViewDBUtils.getInstance().query().size());
    }

    @Test
    public void aTapWithNoNetworkShowsNoNetAndClosesTheLoading() {
        android.app.Activity host = host();
        JumpTools.toAddcolAddressActivity(host, 1, null);
        openFrom(host);
        windowAt(null);
        // The network is dropped after the first window has loaded, so only the tap happens
        // offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        map.performMapClick(TUANJIEHU);
        // The no-net view appears and the loading dialog is no longer showing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nonet).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * All stored rows share the same coordinates and address; only the name and the located flag
     * differ.
     */
    private static void store(String name, String isLocation) {
        HomeViewDBUtils.getInstance().insert(new HomeViewEntity(39.92, 116.44, 2000, "北京市朝阳区", name, isLocation, "39.92,116.44", "北京市", "朝阳区"));
    }
}
