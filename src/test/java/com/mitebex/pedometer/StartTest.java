/*
 * Checks the launch path. The splash screen is set up and the test waits until its guide pager
 * shows. It then jumps to the last guide page and clicks that page's clickable image. Finally it
 * checks that HomeActivity was started, that the splash is finishing, and that the home screen
 * opens with its first bottom tab selected.
 */
package com.mitebex.pedometer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mitebex.pedometer.control.init.SplashActivity;
import com.mitebex.pedometer.model.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher runs its config request and guide, then the home screen opens on its first tab.
 * README: mvn -B test -Dtest=StartTest
 */
public class StartTest extends AppTestCase {

    @Test
    public void launcherLeadsToHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        final ShadowActivity shadow = Shadows.shadowOf(splash.get());
        final ViewPager guide = (ViewPager) splash.get().findViewById(R.id.guide);
        // waitFor runs the main looper until the pager turns visible, which happens only after the
        // splash's config request has been answered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guide.getVisibility() == View.VISIBLE;
            }
        });
        System.out.println("start: splash config received, first open of this version: guide of " + guide.getAdapter().getCount() + " pages");
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        // Lets the pager lay out the page it jumped to before its children are searched.
        settle(100);
        View lastPage = null;
        // The pager keeps only nearby pages as children, so the loop looks among them for the
        // image that has a click listener and keeps the last one found.
        for (int i = 0; i < guide.getChildCount(); i++) {
            View image = guide.getChildAt(i).findViewById(R.id.im_guide);
            if (image.hasOnClickListeners()) {
                lastPage = image;
            }
        }
        lastPage.performClick();
        // The click must have started an activity; this reads that intent without running it.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Building the home screen from the started intent gives it the same extras the splash
        // sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Gives the home screen time to finish its own startup work before the tab is checked.
        settle(500);
        assertTrue(home.findViewById(R.id.activity_home_bottom1).isSelected());
        System.out.println("start: splash → HomeActivity, first tab selected");
    }
}
