package com.mitebex.pedometer.house;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.entity.BuildDetialEntity;
import com.mitebex.pedometer.model.builddetial.BuildDetialActivity;
import com.mitebex.pedometer.model.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Shared steps of the house/map/search/ranking tests: screens started as JumpTools starts them, the map inside a screen.
 */
abstract class MapTestCase extends AppTestCase {

    /** An activity that starts screens through JumpTools. */
    static Activity host() {
        // A bare activity is enough as a launcher. Robolectric records the intent it starts
        // instead of launching it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the given one has just started, created and shown as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the next recorded intent off the queue, so a second call sees a later
        // start or null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent so that its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static HomeActivity openHome() {
        Activity host = host();
        JumpTools.openHomeActivity(host);
        return next(host, HomeActivity.class);
    }

    /** The building the given one has just opened as its detail screen. */
    static BuildDetialEntity openedDetail(Activity from) {
        // This also consumes the recorded intent, so it cannot be paired with next() for the same
        // start.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(BuildDetialActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("bundle").getParcelable("entity");
    }

    static BaiduMap mapOf(Activity activity) {
        return find(activity.getWindow().getDecorView(), MapView.class).getMap();
    }

    static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first in child order, so the first match wins. It returns null when
        // nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        // This throws if the id is absent under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The map's info window, once it shows one with the given view. */
    static View windowWith(final BaiduMap map, final int id) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This waits on the view id, not just on a window, because an earlier window may
                // still be showing.
                return map.getInfoWindow() != null && map.getInfoWindow().getView().findViewById(id) != null;
            }
        });
        return map.getInfoWindow().getView();
    }
}
