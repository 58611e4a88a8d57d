package com.mitebex.pedometer.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.evenentity.EditSuccessEntity;
import com.mitebex.pedometer.evenentity.HeadUploadSuccessEntity;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.evenentity.StepUpdateEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Shared steps of the account tests: screens opened the way JumpTools opens them, clicks, dialogs, toasts and the
 * events the screens post.
 */
public abstract class AccountTestCase extends AppTestCase {

    /** the activity the JumpTools calls start from */
    protected Activity host;
    /** events posted by the screens, in order */
    protected final List<Object> events = new ArrayList<>();

    @Before
    public void setUpHost() {
        // A plain Activity stands in as the caller of JumpTools, so started() can read the intents
        // it launched.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // No unregister is needed, because AppTestCase drops the whole default bus after each
        // test.
        EventBus.getDefault().register(this);
    }

    /**
     * Each handler records a short text, so a test can compare the whole list, e.g. ["edit"].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEntity e) {
        events.add("login " + e.isLogin());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHead(HeadUploadSuccessEntity e) {
        events.add("head " + e.isUploadSuccess());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStep(StepUpdateEntity e) {
        events.add("steps");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEdit(EditSuccessEntity e) {
        events.add("edit");
    }

    /** The home screen on its mine tab (bottom tab 5); what the home screen opened on its own is dropped. */
    protected static HomeActivity openMineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Gives the home screen time for its own startup before switching tab.
        settle(300);
        click(home, R.id.activity_home_bottom5);
        settle(300);
        // Drains every intent the home screen started, so a later started() sees only what the
        // test triggers.
        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // dropped
        }
        return home;
    }

    /** The activity the last JumpTools call started, built and shown. */
    protected <T extends Activity> T open(Class<T> type) {
        // Uses the intent from the host, so the activity gets the extras the JumpTools call put
        // in.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The next activity started from the activity, checked to be of the type. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // When nothing was started, intent is null and this throws NullPointerException rather
        // than failing the assertion.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected Intent started(Class<?> type) {
        return started(host, type);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The resource the image view shows, -1 when it shows a loaded picture. */
    protected static int imageRes(Activity activity, int id) {
        return Shadows.shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Whether the image view shows a picture loaded from the network (not a placeholder resource). */
    protected static Callable<Boolean> loaded(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return imageRes(activity, id) == -1;
            }
        };
    }

    /** Clicks the view of the latest dialog that shows the text. */
    protected static void clickInDialog(String text) {
        // Matches the exact label text. When no view shows it, find returns null and the click
        // throws NullPointerException.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text).performClick();
    }

    /** The first view of the type (showing the text, when not null) in the view's tree. */
    protected static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth first, parent before children. The TextView cast means text must be null when the
        // type is not a TextView.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // A view that is not a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only the latest toast is seen, so check it after each action that shows one.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the server has received the target (count times in all). */
    protected void waitForTarget(final String target, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = 0;
                for (String t : server.received()) {
                    // Counts every receipt over the whole test, so count is a running total, not
                    // new receipts since the last wait.
                    n += t.equals(target) ? 1 : 0;
                }
                return n >= count;
            }
        });
    }

    protected static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
