package com.allenex.app.xjaccountant;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** S1 and S2: the splash screens count down and open MainActivity once. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void seconds(double s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
    }

    private static String count(LaunchAdActivity a) {
        return ((TextView) a.findViewById(R.id.app_btv_LaunchAdActivity)).getText().toString();
    }

    @Test
    public void splashCountsThreeTwoOneThenOpensMainOnce() {
        LaunchAdActivity a = Robolectric.setupActivity(LaunchAdActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.app_rl_LaunchAdActivity).getVisibility());
        seconds(2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.app_rl_LaunchAdActivity).getVisibility());
        assertEquals("3", count(a));
        seconds(1);
        assertEquals("2", count(a));
        seconds(1);
        assertEquals("1", count(a));
        assertNull(TestSupport.nextStarted());
        seconds(1);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        seconds(3);
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void skipWhileOneShowsOpensMainOnce() {
        LaunchAdActivity a = Robolectric.setupActivity(LaunchAdActivity.class);
        seconds(4);
        assertEquals("1", count(a));
        a.findViewById(R.id.app_rl_LaunchAdActivity).performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        seconds(3);
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void welcomeOpensMainAfterAboutTwoAndAHalfSeconds() {
        Robolectric.setupActivity(WelcomeActivity.class);
        seconds(2.4);
        assertNull(TestSupport.nextStarted());
        seconds(0.2);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        seconds(3);
        assertNull(TestSupport.nextStarted());
    }
}
