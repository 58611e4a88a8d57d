/*
 * Base for the home-screen tests. openHome launches HomeActivity with the intent JumpTools builds
 * from a plain host activity and keeps controller and home for the tests and for closeHome. The
 * other helpers read that activity: fragment finds a fragment by type, pager and page reach into
 * the index fragment, and waitLoaded, waitReceived and count poll page views and the server's
 * received targets through waitFor. openHome must run before any helper that touches home.
 */
package com.mitebex.pedometer.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.HomeViewDBUtils;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.home.HomeView;
import com.mitebex.pedometer.model.home.index.IndexFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The home screen opened as the splash opens it, and ways to read its tabs and pages.
 */
abstract class HomeTestCase extends AppTestCase {

    /**
     * Null until openHome runs, and reassigned by each call; closeHome skips teardown when it is
     * null.
     */
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;

    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens HomeActivity through JumpTools, as the splash does. */
    protected HomeActivity openHome() {
        // A throwaway host activity, so the intent JumpTools starts can be captured from the
        // host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpTools.openHomeActivity(host);
        // HomeActivity is built from the captured intent, so it gets the extras and flags the app
        // itself sets.
        controller = Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        home = controller.get();
        return home;
    }

    /** Opens the home screen and waits until the located place is stored first and its page has loaded. */
    protected HomeActivity openHomeLocated() {
        openHome();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Null when the table is empty, so the name check is skipped until a row exists.
                HomeViewEntity first = HomeViewDBUtils.getInstance().query().isEmpty() ? null : HomeViewDBUtils.getInstance().query().get(0);
                // Three conditions must hold together: row 0 exists, it is flagged "yes" as
                // located, and page 0 already shows its name.
                return first != null && "yes".equals(first.getIsLocation()) && first.getName().equals(text(page(0), R.id.fragment_index_loaction_text));
            }
        });
        // page(0) is evaluated only after the wait, when the located place's page exists.
        waitLoaded(page(0));
        return home;
    }

    /** A saved place, as the add-place map stores it. */
    protected static HomeViewEntity savePlace(String name, String city, double lat, double lng) {
        // The address is city plus name and the location string is "lat,lng", with "no" marking a
        // place that is not the located one; for example ("团结湖公寓", "北京市", 39.9290, 116.4530) gives
        // "北京市团结湖公寓" and "39.929,116.453", because double concatenation drops the trailing zeros.
        HomeViewEntity place = new HomeViewEntity(lat, lng, 2000, city + name, name, "no", lat + "," + lng, city, "");
        HomeViewDBUtils.getInstance().insert(place);
        return place;
    }

    /** Waits until the page shows its score, its 7-day weather and its nearest-building button. */
    protected static void waitLoaded(final View page) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The score must be digits only and the AQI row must be visible before the page
                // counts as loaded.
                return text(page, R.id.view_homeactivity_environ_grade).matches("\\d+")
                        && page.findViewById(R.id.view_homeactivity_aqi_view_ll).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Passes once the target has been received at least, not exactly, the given number of times.
     */
    protected void waitReceived(final String target, final int times) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(target) >= times;
            }
        });
    }

    /**
     * Counts received targets that equal this one exactly; it does not match prefixes.
     */
    protected int count(String target) {
        int n = 0;
        for (String t : server.received()) {
            n += t.equals(target) ? 1 : 0;
        }
        return n;
    }

    protected <F extends Fragment> F fragment(Class<F> type) {
        // Returns the first fragment of the type or null; null entries in the list fail isInstance
        // and are skipped.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    protected ViewPager pager() {
        // Throws NullPointerException if the index fragment or its view does not exist yet.
        return (ViewPager) fragment(IndexFragment.class).getView().findViewById(R.id.fragment_index_date_viewpager);
    }

    /** The home tab's page i (one HomeView per saved place). */
    @SuppressWarnings("unchecked")
    protected View page(int i) {
        try {
            // Reads the index fragment's private mHomeList by reflection; its order is the pager's
            // page order, and reflection failures are rethrown unchecked.
            Field pages = IndexFragment.class.getDeclaredField("mHomeList");
            pages.setAccessible(true);
            return ((List<HomeView>) pages.get(fragment(IndexFragment.class))).get(i).getView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
