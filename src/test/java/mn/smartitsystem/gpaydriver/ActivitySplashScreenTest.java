/*
 * Checks the splash delay under Robolectric's paused main looper. At 1.9 s no activity has
 * started. At 2 s the splash has started ActivityMainMenu and is finishing, and the menu built
 * from that intent shows its settings button. The service is given an empty JSON object to serve.
 */
package mn.smartitsystem.gpaydriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivitySplashScreenTest extends AppRun {
    @Test
    public void opensTheMainMenuAfterTwoSeconds() {
        service.serve("{}");
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        // 1900 ms is just short of the delay. peekNextStartedActivity leaves the queue untouched
        // for the check that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The extra 100 ms brings the clock to the 2000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The menu is built from the very intent the splash started.
        ActivityMainMenu menu = Robolectric.buildActivity(ActivityMainMenu.class, next).setup().get();
        assertTrue(menu.findViewById(R.id.btn_config).isShown());
    }
}
