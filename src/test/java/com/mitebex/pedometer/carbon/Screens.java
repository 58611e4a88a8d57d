package com.mitebex.pedometer.carbon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Small helpers of the carbon tests: reading screens, the network switch, starting screens as JumpTools does.
 */
final class Screens {

    /**
     * The network info saved by the last network(false) and restored by network(true).
     */
    private static NetworkInfo online;

    private Screens() {
    }

    /** A private field of a screen (the views it keeps). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        // getDeclaredField looks only at the owner's own class, not its superclasses. Any
        // reflection failure becomes an unchecked exception.
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown fragment of the class (a tab of HomeActivity). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the class; throws AssertionError when there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The entries of a chart's data set. */
    @SuppressWarnings("unchecked")
    static List<Entry> values(Chart<?> chart, int set) {
        // The chart must already have data.
        return ((DataSet<Entry>) chart.getData().getDataSetByIndex(set)).getValues();
    }

    /** Switches the device's network off or back on. */
    static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            // Saved only when switching off. A second network(false) in a row would save the null
            // that the first one set.
            online = manager.getActiveNetworkInfo();
        }
        Shadows.shadowOf(manager).setActiveNetworkInfo(on ? online : null);
    }

    static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen a JumpTools method opens from a host activity. */
    static <T extends Activity> T open(Class<T> type, JumpCall jump) {
        // A plain Activity as host records the started intent instead of opening the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        jump.jump(host);
        Intent intent = next(host);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent());
        }
        // Built from the recorded intent so its extras reach the screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    interface JumpCall {
        void jump(Activity host);
    }
}
