package com.mitebex.pedometer;

import android.os.Looper;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import standin.State;
import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server runs (fresh state per test), EventBus starts empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StandInServer server;

    @Before
    public void startServer() {
        // reset gives each test empty server state, whatever earlier tests stored.
        server = StandInServer.start();
        server.reset();
    }

    @After
    public void resetEventBus() throws Exception {
        // EventBus keeps its default bus in this private static field. Clearing it makes the next
        // test's getDefault build a new bus, without this test's subscribers.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // let this test's requests finish, so that their answers are dropped with this test's looper
        // instead of reaching the next test
        Field executor = HttpHelper.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
        // a request handed to the pool may not have started yet: wait until none has run for a while
        long end = System.currentTimeMillis() + 10000;
        long idleSince = System.currentTimeMillis();
        // Ends once no request has been active for 200 ms, checked every 10 ms.
        while (System.currentTimeMillis() - idleSince < 200 && System.currentTimeMillis() < end) {
            if (requests.getActiveCount() > 0) {
                idleSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds; requests answer on their own threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // Fails after 10 s of real time. An AssertionError from the condition passes through;
        // other exceptions are wrapped.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                tick();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // One more tick after the condition holds, so work posted alongside it runs before the
        // test goes on.
        tick();
    }

    /** Runs the main looper, its clock moving with real time, for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
        }
    }

    private static void tick() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Advances the main looper's clock by the 10 ms just slept, running the tasks due in that
        // span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** A user known to the server and stored locally, as after a login. */
    protected State.User login(String phone) {
        // The local user gets the same code and token the server issued, so the stored login
        // matches a user the server knows.
        State.User user = server.state().signUp(phone);
        UserInfoBean bean = new UserInfoBean();
        bean.setPhone(phone);
        bean.setUserCode(user.userCode);
        bean.setUserToken(user.token);
        UserInfoDBUtils.getInstance().insert(bean);
        return user;
    }
}
