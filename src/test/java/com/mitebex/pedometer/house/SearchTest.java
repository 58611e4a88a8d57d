/*
 * Runs SearchActivity and HotCityActivity under Robolectric, from the buildings tab, from the
 * add-place screen and from a bare host. The shared search field holds the screen under test, and
 * the visible, hotTag, result, type and pick helpers all read it, so each test assigns it before
 * using them. A search is fired through the keyboard action, a history row or a hot tag. Picking a
 * result finishes the search and is checked on the map of the screen that opened it. The tests
 * also cover the history delete dialog, city changes and the offline retry path.
 */
package com.mitebex.pedometer.house;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.model.addcollectionaddress.AddCollectionAddressActivity;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.hotcity.HotCityActivity;
import com.mitebex.pedometer.model.search.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Search (SearchActivity) and hot cities (HotCityActivity): history, hot searches, searching by the keyboard, a
 * history row or a hot tag, a result posted to the screen that opened search, clearing history, changing the city.
 */
public class SearchTest extends MapTestCase {

    /**
     * Reassigned each time a test opens a new search screen; the helpers always act on the latest
     * one.
     */
    private SearchActivity search;

    private Callable<Boolean> visible(final int id, final int childCount) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = search.findViewById(id);
                // A negative childCount skips the count check. For a ListView the adapter's item
                // count is compared, and for any other ViewGroup its direct child count, so a view
                // that is shown but still filling keeps the wait going.
                return view.isShown() && (childCount < 0 || (view instanceof ListView
                        ? ((ListView) view).getAdapter().getCount() : ((ViewGroup) view).getChildCount()) == childCount);
            }
        };
    }

    private String hotTag(int i) {
        // Hot tags are read as direct TextView children of the grid, in the order they were added.
        return ((TextView) ((ViewGroup) search.findViewById(R.id.activity_search_hot_search_gridview)).getChildAt(i)).getText().toString();
    }

    /** The result list, once its only row is the named building. */
    private ListView result(final String name) {
        final ListView list = (ListView) search.findViewById(R.id.activity_search_data_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when the list is shown with exactly one row and that row's
                // name matches, so an earlier result list with the same single name would also
                // satisfy it.
                return list.isShown() && list.getAdapter().getCount() == 1 && name.equals(
                        ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.search_data_item_name)).getText().toString());
            }
        });
        return list;
    }

    private void type(String keyword) {
        EditText edit = (EditText) search.findViewById(R.id.view_search_header_edit);
        edit.setText(keyword);
        // Setting the text alone does not search; the IME search action triggers the request for
        // the typed keyword.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void pick(ListView list, int position) {
        // The row view is built fresh from the adapter, so positions that are off-screen can be
        // clicked too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void historyAndHotSearchesLeadToAResultShownOnTheBuildingsTab() {
        login("13800000001");
        HomeActivity home = openHome();
        home.findViewById(R.id.activity_home_bottom2).performClick();
        BaiduMap map = mapOf(home);
        // Waiting for a building window makes sure the tab has loaded before the search icon is
        // pressed.
        windowWith(map, R.id.map_dialog_house_title);
        home.findViewById(R.id.fragmeng_house_build_search).performClick();
        search = next(home, SearchActivity.class);
        // Six hot tags and a hidden history section show the state of a new user with no past
        // searches.
        waitFor(visible(R.id.activity_search_hot_search_gridview, 6));
        assertEquals(View.GONE, search.findViewById(R.id.activity_search_search_history_ll).getVisibility());
        assertEquals("光华里", hotTag(2));
        ((ViewGroup) search.findViewById(R.id.activity_search_hot_search_gridview)).getChildAt(2).performClick();
        ListView list = result("光华里");
        // The window is hidden before picking, so windowWith below returns only the window the
        // picked result opens.
        map.hideInfoWindow();
        pick(list, 0);
        // Picking a result finishes search and hands the building to the home screen, which
        // switches to map mode.
        assertTrue(search.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragmeng_house_map_rl).getVisibility());
        assertEquals("光华里", text(windowWith(map, R.id.map_dialog_house_title), R.id.map_dialog_house_title));
        map.getInfoWindow().performClick();
        assertEquals("LP0008", openedDetail(home).getLpCode());

        home.findViewById(R.id.fragmeng_house_build_search).performClick();
        search = next(home, SearchActivity.class);
        // The earlier hot-tag search now shows up as the single history row.
        waitFor(visible(R.id.activity_search_search_hisotry_listview, 1));
        ListView history = (ListView) search.findViewById(R.id.activity_search_search_hisotry_listview);
        assertEquals("光华里", ((TextView) history.getAdapter().getView(0, null, history)).getText().toString());
        pick(history, 0);
        // A history row fills the search box with its keyword as well as running the search.
        assertEquals("光华里", ((EditText) search.findViewById(R.id.view_search_header_edit)).getText().toString());
        result("光华里");
        // A partial keyword is enough to find the full building name as the only result.
        type("团结");
        result("团结湖公寓");

        search.findViewById(R.id.activity_search_search_history_del).performClick();
        // The dialog's buttons are found by their text, so the search uses the app's own delete
        // string rather than a view id.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), search.getString(R.string.delete)).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.activity_search_search_history_ll).getVisibility() == View.GONE;
            }
        });
        // The history section hides, and the server has also received the delete request, not just
        // the local list change.
        assertTrue(server.received().contains(com.mitebex.pedometer.config.ServiceConfig.DEL_SEARCH_HISTORY));
    }

    @Test
    public void aHotCityChangesTheSearchCityAndTheResultGoesToTheAddPlaceMap() {
        Activity host = host();
        // Type 1 asks the add-place screen to open search in that mode, and the search intent
        // keeps the same type.
        JumpTools.toAddcolAddressActivity(host, 1, null);
        AddCollectionAddressActivity add = next(host, AddCollectionAddressActivity.class);
        BaiduMap map = mapOf(add);
        windowWith(map, R.id.map_dialog_addcoladdr_name);
        add.findViewById(R.id.view_search_header_city).performClick();
        search = next(add, SearchActivity.class);
        assertEquals(1, search.getIntent().getIntExtra("type", -1));
        search.findViewById(R.id.view_search_header_city).performClick();
        HotCityActivity cities = next(search, HotCityActivity.class);
        final ViewGroup tags = (ViewGroup) cities.findViewById(R.id.activity_hot_taglist);
        // The hot-city list fills asynchronously, so the test waits for all three tags before
        // reading tag 1.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getChildCount() == 3;
            }
        });
        assertEquals("上海", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        // Choosing a city finishes HotCityActivity and writes the city into the search header.
        assertTrue(cities.isFinishing());
        assertEquals("上海", text(search.getWindow().getDecorView(), R.id.view_search_header_city));
        // The hot searches reload for the new city, and there are two tags instead of six.
        waitFor(visible(R.id.activity_search_hot_search_gridview, 2));
        assertEquals("陆家嘴", hotTag(0));
        type("静安");
        map.hideInfoWindow();
        pick(result("静安新城"), 0);
        // On the add-place map the picked building's window shows its name and a visible add
        // button.
        View window = windowWith(map, R.id.map_dialog_addcoladdr_name);
        assertEquals("静安新城", text(window, R.id.map_dialog_addcoladdr_name));
        assertEquals(View.VISIBLE, window.findViewById(R.id.map_dialog_addcoladdr_add).getVisibility());
    }

    @Test
    public void offlineShowsNoNetAndRetryReloadsNoResultShowsNoData() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Setting a null active network makes the search screen open in its no-network state.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity host = host();
        JumpTools.toSearchActivity(host, 0, "北京");
        search = next(host, SearchActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.nonet).getVisibility());
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        // The retry must reload without opening any dialog and must hide the no-network view.
        search.findViewById(R.id.no_net_click).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, search.findViewById(R.id.nonet).getVisibility());
        waitFor(visible(R.id.activity_search_hot_search_gridview, 6));

        // The request count taken before typing an empty keyword shows that nothing is sent within
        // the 300 ms settle.
        int sent = server.received().size();
        type("");
        settle(300);
        assertEquals(sent, server.received().size());
        type("不存在的小区");
        // A keyword with no matches shows the no-data view with any child count and hides the
        // result list.
        waitFor(visible(R.id.nodata, -1));
        assertEquals(View.GONE, search.findViewById(R.id.activity_search_data_list).getVisibility());
    }

    private static View withText(View root, String text) {
        // A depth-first search that returns the first TextView whose text matches exactly, in
        // child order, or null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
