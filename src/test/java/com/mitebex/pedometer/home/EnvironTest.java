/*
 * Opens EnvironActivity for a place picked on the map, through the intent JumpTools starts. Once
 * the screen has loaded, it checks that the title and the location label both show the place's
 * name and that the step view and the report link are hidden.
 */
package com.mitebex.pedometer.home;

import android.app.Activity;
import android.view.View;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.HomeViewEntity;
import com.mitebex.pedometer.model.environ.EnvironActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * The environment screen of a place chosen on the map: one page, without the home tab's top, steps and report button.
 */
public class EnvironTest extends HomeTestCase {

    @Test
    public void environShowsThePlaceItIsGiven() {
        // The name 陆家嘴花园, not the address, is what both the title and the location label must
        // show.
        HomeViewEntity place = new HomeViewEntity(31.2360, 121.5050, 2000, "上海市陆家嘴环路100号", "陆家嘴花园", "no",
                "31.236,121.505", "上海市", "浦东新区");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only records the started intent; the screen is then built from that intent.
        JumpTools.toEnvironActivity(host, place);
        EnvironActivity environ = Robolectric.buildActivity(EnvironActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        View screen = environ.findViewById(R.id.rootview);
        // The content under rootview must finish loading before any text is read.
        waitLoaded(screen);
        assertEquals("陆家嘴花园", text(environ.getWindow().getDecorView(), R.id.tv_optionName));
        assertEquals("陆家嘴花园", text(screen, R.id.fragment_index_loaction_text));
        // Both are hidden on this screen, unlike on the home tab.
        assertEquals(View.GONE, screen.findViewById(R.id.view_homeactivity_step_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.surround_build_gotoreport_ll).getVisibility());
    }
}
