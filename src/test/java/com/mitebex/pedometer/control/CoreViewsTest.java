/*
 * Checks two core-library text views inside a Robolectric activity. Starting the countdown twice
 * must still advance it one step per second. Turning the price strike-through off must clear only
 * that paint flag.
 */
package com.mitebex.pedometer.control;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Looper;

import com.dalsaza.libs.core.view.CountdownTextView;
import com.dalsaza.libs.core.view.PriceTextView;
import com.mitebex.pedometer.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The core lib's text views: the countdown and the price.
 */
public class CoreViewsTest extends AppTestCase {

    /**
     * JUnit builds a new test instance for each test, so each test gets a new, fully created
     * activity to host its view.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void countdownStartedAgainStillCountsOneSecondPerSecond() {
        CountdownTextView countdown = new CountdownTextView(host);
        host.setContentView(countdown);
        countdown.start("", 10, "秒后", CountdownTextView.SECOND_MODE, null);
        // The second start is the case under test. If both starts kept ticking, 3 seconds from 10
        // would leave 4 instead of the expected 7.
        countdown.start("", 10, "秒后", CountdownTextView.SECOND_MODE, null);
        // Moves the main looper's clock forward 3 seconds and runs the callbacks that fall due in
        // that time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("7秒后", countdown.getText().toString());
    }

    @Test
    public void priceShownAgainWithoutLineLosesOnlyTheStrikeThrough() {
        PriceTextView price = new PriceTextView(host);
        // Baseline flags before any price is set. After the strike-through is turned off, exactly
        // these flags plus anti-alias must remain.
        int flags = price.getPaint().getFlags();
        price.setPriceText("12.5", 0, 0, 0, true);
        assertTrue((price.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        price.setPriceText("12.5", 0, 0, 0, false);
        // Any other flag still set after the second call, strike-through included, makes this
        // comparison fail.
        assertEquals(flags | Paint.ANTI_ALIAS_FLAG, price.getPaint().getFlags());
    }
}
