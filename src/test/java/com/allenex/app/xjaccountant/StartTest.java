/*
 * Checks the launch screens' timing: LaunchAdActivity shows a 3, 2, 1 count and opens MainActivity
 * once, whether it runs out or is skipped, and WelcomeActivity opens MainActivity after about two
 * and a half seconds but not if destroyed first. Time moves only by idling the main looper, so
 * every delay is set by seconds().
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** S1 and S2: the splash screens count down and open MainActivity once. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void seconds(double s) {
        // Advances the main looper's clock and runs the tasks due in that time; seconds(2.4) idles
        // for 2400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
    }

    private static String count(LaunchAdActivity a) {
        return ((TextView) a.findViewById(R.id.app_btv_LaunchAdActivity)).getText().toString();
    }

    @Test
    public void splashCountsThreeTwoOneThenOpensMainOnce() {
        LaunchAdActivity a = Robolectric.setupActivity(LaunchAdActivity.class);
        // The counter area stays hidden until the count first shows.
        assertEquals(View.GONE, a.findViewById(R.id.app_rl_LaunchAdActivity).getVisibility());
        List<String> shown = new ArrayList<>();
        int mains = 0;
        // Eight seconds is longer than the count. Each new counter text is recorded once, and the
        // opening of MainActivity must come only after "3", "2", "1" were seen.
        for (int i = 0; i < 8; i++) {
            seconds(1);
            if (!count(a).isEmpty() && !shown.contains(count(a))) {
                assertEquals(View.VISIBLE, a.findViewById(R.id.app_rl_LaunchAdActivity).getVisibility());
                shown.add(count(a));
            }
            Intent main = TestSupport.nextStarted();
            if (main != null) {
                assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
                assertEquals(Arrays.asList("3", "2", "1"), shown);
                mains++;
            }
        }
        assertEquals(1, mains);
    }

    @Test
    public void skipWhileOneShowsOpensMainOnce() {
        LaunchAdActivity a = Robolectric.setupActivity(LaunchAdActivity.class);
        // Stops as soon as "1" shows, giving up after six seconds.
        for (int i = 0; i < 6 && !count(a).equals("1"); i++) {
            seconds(1);
        }
        assertEquals("1", count(a));
        a.findViewById(R.id.app_rl_LaunchAdActivity).performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Three more seconds after the skip must not start MainActivity a second time.
        seconds(3);
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void welcomeOpensMainAfterAboutTwoAndAHalfSeconds() {
        Robolectric.setupActivity(WelcomeActivity.class);
        // Nothing starts at 2.4 s, but by 2.6 s MainActivity has started.
        seconds(2.4);
        assertNull(TestSupport.nextStarted());
        seconds(0.2);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        seconds(3);
        assertNull(TestSupport.nextStarted());

        // Left before its count ends: nothing opens.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        seconds(3);
        assertNull(TestSupport.nextStarted());
    }
}
