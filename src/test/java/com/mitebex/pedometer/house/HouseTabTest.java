/*
 * Drives HomeActivity's buildings tab under Robolectric and checks its map markers, info windows,
 * list rows and the screens they start. Every test first calls openBuildingsTab, which fills the
 * shared home, list and map fields that the rows and row helpers read, so those helpers cannot run
 * before it. Each map or list click is followed either by a wait on the map's state or by a check
 * of the next started intent. Home-tab events sent through EntityUtils move the tab to another
 * point and mode.
 */
package com.mitebex.pedometer.house;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.evenentity.HomeIndexEntity;
import com.mitebex.pedometer.model.buildrank.BuildRankActivity;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The buildings tab (HouseFragment + MyMapView type 0): buildings around the fix or a chosen point, their windows and
 * list rows, the no-building windows, the map/list toggle, the search and ranking icons, the home tab's events.
 */
public class HouseTabTest extends MapTestCase {

    /**
     * Set by openBuildingsTab at the start of each test and shared by the helpers; null until that
     * call.
     */
    private HomeActivity home;
    private ListView list;
    private BaiduMap map;

    /** Home opened, its buildings tab clicked, the buildings around the fix (39.9219,116.4436) loaded. */
    private void openBuildingsTab() {
        home = openHome();
        home.findViewById(R.id.activity_home_bottom2).performClick();
        list = (ListView) home.findViewById(R.id.fragmeng_house_build_list);
        map = mapOf(home);
        // Nine rows together with an open info window mark the first load around the fix as
        // finished on both the list and the map.
        waitFor(rows(9));
    }

    private Callable<Boolean> rows(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three checks must hold at once, so the wait ends only when the adapter
                // exists, holds exactly count rows and the map shows a window; a null adapter
                // counts as not ready rather than failing.
                return list.getAdapter() != null && list.getAdapter().getCount() == count && map.getInfoWindow() != null;
            }
        };
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row, so any position can be read
        // whether or not the ListView has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void buildingsAroundTheFixAreMarkedListedAndOpenTheirDetail() {
        openBuildingsTab();
        // The map holds ten markers against the nine list rows.
        assertEquals(10, map.getMarkers().size());
        assertEquals("北京市朝阳区朝阳门外大街18号", text(home.getWindow().getDecorView(), R.id.mapview_loaction_text));
        assertEquals("朝阳门小区", text(map.getInfoWindow().getView(), R.id.map_dialog_house_title));
        assertEquals("< 0.14km", text(row(0), R.id.activity_attention_item_distance));
        assertEquals("团结湖公寓", text(row(2), R.id.activity_attention_item_title));

        for (Marker marker : map.getMarkers()) {
            // An exact double comparison works here because it uses the same literal 39.929 as the
            // building's position; every marker at that latitude gets clicked.
            if (marker.getPosition().latitude == 39.929) {
                map.performMarkerClick(marker);
            }
        }
        assertEquals("团结湖公寓", text(map.getInfoWindow().getView(), R.id.map_dialog_house_title));
        assertEquals("91.0", text(map.getInfoWindow().getView(), R.id.map_dialog_house_grade));
        // Clicking the window starts the detail screen, and openedDetail reads the parcelled
        // building from that intent.
        map.getInfoWindow().performClick();
        BuildDetialEntity detail = openedDetail(home);
        assertEquals("LP0004 团结湖公寓 北京 39.929,116.453", detail.getLpCode() + " " + detail.getAddress() + " " + detail.getCity() + " " + detail.getPosition());

        // The mode button swaps the list container and the map container, so pressing it twice
        // returns to the map.
        home.findViewById(R.id.fragmeng_house_build_mode).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragmeng_house_build_list_ll).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fragmeng_house_map_rl).getVisibility());
        // Position 2 is the same building whose window was clicked above, so the detail opened
        // from the list also carries LP0004.
        list.performItemClick(row(2), 2, 2);
        assertEquals("LP0004", openedDetail(home).getLpCode());
        home.findViewById(R.id.fragmeng_house_build_mode).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragmeng_house_map_rl).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fragmeng_house_build_list_ll).getVisibility());
    }

    @Test
    public void searchAndRankingIconsOpenTheirScreensForTheCity() {
        openBuildingsTab();
        home.findViewById(R.id.fragmeng_house_build_search).performClick();
        Intent search = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The type and the city are joined into one string, so a single assertion checks both
        // extras; the default -1 would show up if type were missing.
        assertEquals("0 北京", search.getIntExtra("type", -1) + " " + search.getStringExtra("city"));
        home.findViewById(R.id.fragment_home_ranking).performClick();
        Intent rank = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BuildRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("北京", rank.getStringExtra("city"));
    }

    @Test
    public void aPointWithoutBuildingsShowsNoDataInAnOpenedCityElseCityNotOpened() {
        openBuildingsTab();
        // A tap on a point with no buildings nearby shows the no-data window and leaves a single
        // marker on the map.
        map.performMapClick(new LatLng(23.1291, 113.2644));
        assertEquals("周边暂无楼盘数据", text(windowWith(map, R.id.map_dialog_nodata_name), R.id.map_dialog_nodata_name));
        assertEquals(1, map.getMarkers().size());
        assertTrue(text(home.getWindow().getDecorView(), R.id.mapview_loaction_text).startsWith("广州市越秀区"));

        map.performMapClick(new LatLng(30.5728, 104.0668));
        // The second tap counts as done once a window appears without the no-data view. The list
        // still holds nine rows afterwards.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getInfoWindow() != null && map.getInfoWindow().getView().findViewById(R.id.map_dialog_nodata_name) == null;
            }
        });
        assertTrue(text(home.getWindow().getDecorView(), R.id.mapview_loaction_text).startsWith("成都市"));
        assertEquals(9, list.getAdapter().getCount());
    }

    @Test
    public void homeTabEventsOpenTheTabInListOrMapModeAtTheirPlace() {
        openBuildingsTab();
        // Switching to the home tab first lets the event prove that it switches the bottom bar
        // back to the buildings tab.
        home.findViewById(R.id.activity_home_bottom1).performClick();
        // With mode value 1 the event opens the list; place(39.9290, 116.4530) gets the position
        // string 39.929,116.453, because Java prints each double without its trailing zero.
        EntityUtils.send2GetHomeIndexEntitty(new HomeIndexEntity(2, 1, place(39.9290, 116.4530)));
        assertTrue(home.findViewById(R.id.activity_home_bottom2).isSelected());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragmeng_house_build_list_ll).getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "团结湖公寓".equals(text(row(0), R.id.activity_attention_item_title));
            }
        });

        // Hiding the current window makes windowWith wait for the window the next event opens,
        // instead of returning the old one at once.
        map.hideInfoWindow();
        // With mode value 3 and a building code, the tab returns to the map and opens that
        // building's window.
        EntityUtils.send2GetHomeIndexEntitty(new HomeIndexEntity(2, 3, place(39.9219, 116.4436), "LP0008"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragmeng_house_map_rl).getVisibility());
        assertEquals("光华里", text(windowWith(map, R.id.map_dialog_house_title), R.id.map_dialog_house_title));
    }

    /**
     * Only the coordinates vary; they are also joined with a comma into the position string.
     */
    private static HomeViewEntity place(double lat, double lng) {
        return new HomeViewEntity(lat, lng, 2000, "北京市朝阳区", "某地", "no", lat + "," + lng, "北京市", "朝阳区");
    }
}
