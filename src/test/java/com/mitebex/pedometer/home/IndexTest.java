/*
 * Robolectric tests of the home tab's pages. Each test arranges the local step table, saved
 * places, a mocked location, server flags or the network state, opens the home screen through
 * HomeTestCase, and reads page views, dialogs, toasts and the server's received targets. The
 * mocked location is cleared after every test so a test that sets it cannot affect the next one.
 */
package com.mitebex.pedometer.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.EntityUtils;
import com.mitebex.pedometer.db.DAO;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.evenentity.HomeViewSizeEntity;
import com.mitebex.pedometer.model.builddetial.BuildDetialActivity;
import com.mitebex.pedometer.model.home.index.IndexFragment;
import com.mitebex.pedometer.mvp.MVPBaseFragment;
import com.mitebex.pedometer.model.home.index.IndexPresenter;
import com.mitebex.pedometer.utils.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab: one page per saved place, the located place first; what each page loads and where its parts lead.
 */
public class IndexTest extends HomeTestCase {

    @After
    public void defaultFix() {
        // Clears any mocked location set by a test, including one left behind when an assertion
        // fails.
        LocationClient.setMockLocation(null);
    }

    @Test
    public void locatedPlaceComesFirstAndEachPageLoadsItsPlace() {
        // Today's local steps are stored before opening, so page 0 should show 1234.
        DAO.getInstance().insert(TimeUtils.getDateFormat().toString(), 1234);
        savePlace("陆家嘴花园", "上海市", 31.2360, 121.5050);
        openHomeLocated();
        HomeViewEntity located = HomeViewDBUtils.getInstance().query().get(0);
        // With no mocked fix the located place is in 北京市, and the saved place follows at row 1.
        assertEquals("北京市", located.getCity());
        assertEquals("陆家嘴花园", HomeViewDBUtils.getInstance().query().get(1).getName());
        View page = page(0);
        // Checked with startsWith because the line can carry more text after today's date.
        assertTrue(text(page, R.id.fragment_index_date_ymd).startsWith(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date())));
        assertTrue(text(page, R.id.fragment_index_date_lunar).matches(".+年.+月.+"));
        // Temperature reads as two integers that may be negative, separated by a slash, such as
        // "-3/5".
        assertTrue(text(page, R.id.view_homeactivity_temp).matches("-?\\d+/-?\\d+"));
        // Once the page loads, the tip title is no longer the placeholder text.
        assertNotEquals("周边环境", text(page, R.id.surround_tip_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_homeactivity_weather_view_ll).getVisibility());
        assertEquals("购买环境质量报告", text(page, R.id.surround_build_gotoreport));
        assertEquals("1234", text(page, R.id.today_step_num));
        assertEquals("9.87", text(page, R.id.today_step_co2));

        GridView grid = (GridView) page.findViewById(R.id.view_home_build_gridview);
        assertTrue(grid.getAdapter().getCount() > 0);
        // Clicking the first grid item opens a dialog whose content root holds a WebView as its
        // first child, and that WebView loads a URL starting with AQIDialog.
        grid.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(dialog.isShowing());
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(ServiceConfig.AQIDialog));

        // Page 1 is the saved place, loaded only after the pager moves to it.
        pager().setCurrentItem(1);
        waitLoaded(page(1));
        assertEquals("陆家嘴花园", text(page(1), R.id.fragment_index_loaction_text));
    }

    @Test
    public void aPlaceWithoutEnvironItemsShowsAnEmptyGrid() {
        // This server flag makes the page's answer carry no environ items.
        server.state().environItemsGone = true;
        openHomeLocated();
        final GridView grid = (GridView) page(0).findViewById(R.id.view_home_build_gridview);
        // The grid gets an adapter only when the answer arrives, so the test waits for it before
        // checking that it holds zero items.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void cardsOpenTheirTabsAndTheReportButtonTheBuildingOrTheList() {
        savePlace("春熙路", "成都市", 30.5728, 104.0668);   // no building near it
        openHomeLocated();
        // The steps card selects the third tab and the map card the second; the first tab is
        // clicked again in between so page 0's views are back on screen.
        page(0).findViewById(R.id.today_step_rl).performClick();
        assertTrue(home.findViewById(R.id.activity_home_bottom3).isSelected());
        home.findViewById(R.id.activity_home_bottom1).performClick();
        page(0).findViewById(R.id.view_homeactivity_map).performClick();
        assertTrue(home.findViewById(R.id.activity_home_bottom2).isSelected());
        home.findViewById(R.id.activity_home_bottom1).performClick();

        // On the located page, the report button opens building detail with a Parcelable "entity"
        // inside the "bundle" extra.
        page(0).findViewById(R.id.surround_build_gotoreport_ll).performClick();
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BuildDetialActivity.class.getName(), detail.getComponent().getClassName());
        BuildDetialEntity building = detail.getBundleExtra("bundle").getParcelable("entity");
        assertTrue(building.getLpCode().startsWith("LP"));

        // Waits for the building lookup of both pages; page 1 has no nearby building, so its
        // button shows the nearby-list text and its click selects the second tab.
        waitReceived(ServiceConfig.LOCATION_BUILD_ID, 2);
        settle(200);
        assertEquals("查看周边楼盘", text(page(1), R.id.surround_build_gotoreport));
        page(1).findViewById(R.id.surround_build_gotoreport_ll).performClick();
        assertTrue(home.findViewById(R.id.activity_home_bottom2).isSelected());
    }

    @Test
    public void pullOnTheLocatedPageLocatesAgainAndEndsEvenWithoutAFix() {
        openHomeLocated();
        PtrFrameLayout pull = (PtrFrameLayout) page(0).findViewById(R.id.view_homeactivity_ptr);
        // The number of index loads so far, taken as a baseline before pulling.
        int loads = count(ServiceConfig.HOME_INDEX);
        // With this mocked fix, the pull must end without sending a new index load.
        LocationClient.setMockLocation(new BDLocation(62, 0, 0, null, null, null, null));
        pull.autoRefresh();
        settle(1000);
        assertEquals(loads, count(ServiceConfig.HOME_INDEX));
        // After the mock is cleared, the next pull sends exactly one more index load.
        LocationClient.setMockLocation(null);
        pull.autoRefresh();
        waitReceived(ServiceConfig.HOME_INDEX, loads + 1);
    }

    @Test
    public void stepRefreshUploadsTheStepsAndShowsTheServersCount() {
        // Logged in, so the week's steps are downloaded on open and a refresh uploads.
        login("13800000611");
        DAO.getInstance().insert(TimeUtils.getDateFormat().toString(), 2345);
        openHomeLocated();
        waitReceived(ServiceConfig.USER_CARBON_STEP_WEEK, 1);
        settle(200);
        // After the week download the page shows the downloaded 0, not the local 2345.
        assertEquals("0", text(page(0), R.id.today_step_num));
        // Refresh uploads the local steps, and the page then shows 2345 as returned.
        page(0).findViewById(R.id.today_step_refresh).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(page(0), R.id.today_step_num).equals("2345");
            }
        });
        assertTrue(server.received().contains(ServiceConfig.STEP_URL));
    }

    @Test
    public void adBannerShowsOncePerAdCode() throws Exception {
        // openHome is enough here, because the banner does not need a located place.
        openHome();
        final View banner = fragment(IndexFragment.class).getView().findViewById(R.id.fragment_home_index_ad_rl);
        // The presenter is read from MVPBaseFragment's private field, since the fragment offers no
        // getter for it.
        Field presenter = MVPBaseFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        IndexPresenter ads = (IndexPresenter) presenter.get(fragment(IndexFragment.class));
        ads.getAd();   // what the fragment's timer runs
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(text(banner, R.id.fragment_home_index_ad_content).isEmpty());
        // Closing the banner hides it; the test waits before checking its visibility.
        banner.findViewById(R.id.fragment_home_index_ad_close).performClick();
        settle(1200);
        assertEquals(View.GONE, banner.getVisibility());
        // A second ad request does reach the server (two received), but the banner stays hidden
        // for the ad already shown.
        ads.getAd();
        waitReceived(ServiceConfig.USER_ADVERT, 2);
        settle(300);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void offlineAPageToastsAndSendsNothingAndTheEmptyPagesStepRefreshUsesTheLocalTable() {
        // A null active network makes the app see no connection.
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // 777 local steps for today, read by the refresh on the empty page.
        DAO.getInstance().insert(TimeUtils.getDateFormat().toString(), 777);
        openHome();
        settle(300);
        page(0).findViewById(R.id.today_step_refresh).performClick();   // the empty page: no place, no fix
        // With no place and no fix, the refresh shows the local table's 777.
        assertEquals("777", text(page(0), R.id.today_step_num));

        savePlace("团结湖公寓", "北京市", 39.9290, 116.4530);
        EntityUtils.send2GetHomeViewSizeChange(new HomeViewSizeEntity(false));   // as the add-place map does
        settle(300);
        // The new page shows the network-error toast, and no index load reaches the server.
        assertEquals("网络错误,请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(server.received().contains(ServiceConfig.HOME_INDEX));
    }
}
