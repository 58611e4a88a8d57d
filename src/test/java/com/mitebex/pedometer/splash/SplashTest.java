/*
 * Runs the splash screen on a later open of the installed version and checks what follows it. The
 * cases are an ad, no ad, an ad picture that fails to load and a forced update, plus one test of
 * the guide pager's page retention. openSplash records the current version as opened before
 * building the activity. The guide test builds the activity without that call. Server behaviour is
 * switched per test through server.state() flags set before the splash is built.
 */
package com.mitebex.pedometer.splash;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitebex.pedometer.AppTestCase;
import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.init.SplashActivity;
import com.mitebex.pedometer.control.wap.WebViewActivity;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.utils.MyPreferences;
import com.dalsaza.libs.core.utils.AppUtils;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The splash on a later open of this version: the ad (picture, countdown, "look"), no ad, the forced update and the
 * share keys. The first open (guide) is StartTest's; here only the guide swiped to its end and back.
 */
public class SplashTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adShowsItsPictureAndCountdownAndLookOpensTheAdPageOverHome() {
        // The keys are cleared first, so the check after pause shows that the splash itself has
        // set the WeChat app id by then.
        PlatformConfig.setKeys(null);
        ActivityController<SplashActivity> controller = openSplash();
        SplashActivity splash = controller.get();
        waitShown(splash, R.id.splash_jump_layout);
        ImageView picture = (ImageView) splash.findViewById(R.id.im_ad);
        // the server's picture, fitted to the screen, has replaced the 1x1 placeholder
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 1);
        assertEquals("查看详情", ((TextView) splash.findViewById(R.id.tv_look)).getText().toString());
        assertTrue(((TextView) splash.findViewById(R.id.tv_jump)).getText().toString().endsWith("秒后"));

        controller.pause();
        assertEquals("wx0000000000000000", PlatformConfig.getKeys().get("wechatAppId"));

        // Tapping "look" starts two activities in order, the ad page for HOST + "/web/ad" and then
        // home, and finishes the splash.
        splash.findViewById(R.id.rl_look).performClick();
        ShadowActivity shadow = Shadows.shadowOf(splash);
        Intent page = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ServiceConfig.HOST + "/web/ad", page.getStringExtra("url"));
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAdHomeOpensAfterTheDelay() {
        server.state().splashAd = false;
        SplashActivity splash = openSplash().get();
        final ShadowActivity shadow = Shadows.shadowOf(splash);
        // Within 1.5 s nothing is started and the ad area stays hidden. Home is started only after
        // the longer delay that waitFor covers.
        settle(1500);
        assertNull(shadow.peekNextStartedActivity());
        assertFalse(splash.findViewById(R.id.rl_ad_view).isShown());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adPictureThatCannotBeLoadedGoesOnToHome() {
        // With the ad picture gone on the server, the splash still moves on to home instead of
        // waiting for the ad.
        server.state().splashAdPictureGone = true;
        final ShadowActivity shadow = Shadows.shadowOf(openSplash().get());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateShowsItsNoticeAndKeepsTheSplash() {
        // Setting the installed versionName to "0.8" makes this run take the forced-update path.
        // The notice popup shows the server's text, and the splash never leaves.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.8";
        SplashActivity splash = openSplash().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestPopup() != null && latestPopup().isShowing();
            }
        });
        assertEquals("修复已知问题, 提升稳定性", ((TextView) latestPopup().getContentView()).getText().toString());
        waitShown(splash, R.id.splash_jump_layout);
        // Even after 4 s and a tap on the jump area, nothing is started and the splash stays open.
        settle(4000);
        splash.findViewById(R.id.splash_jump_layout).performClick();
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void guideSwipedToItsEndAndBackHoldsEachPageOnce() {
        // Built without openSplash, so the guide pager appears. The test waits until it is visible
        // before swiping.
        final ViewPager guide = (ViewPager) Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.guide);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guide.getVisibility() == View.VISIBLE;
            }
        });
        // After jumping to the last page and back to the first, the pager must have dropped pages
        // it no longer keeps. Any leftover children would raise the count checked below.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        settle(100);
        guide.setCurrentItem(0);
        settle(100);
        // the first page and its neighbour, the last page gone
        assertEquals(2, guide.getChildCount());
    }

    private ActivityController<SplashActivity> openSplash() {
        // Calling this for the current version before the splash is built is what makes the run
        // count as a later open of this version.
        MyPreferences.getIsFirstOpenAppOnThisVersion(app, AppUtils.getAppVersion(app));
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private PopupWindow latestPopup() {
        return Shadows.shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Waits until isShown is true, which requires the view and all its ancestors to be visible and
     * attached, not merely inflated.
     */
    private static void waitShown(final SplashActivity splash, final int id) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.findViewById(id).isShown();
            }
        });
    }
}
