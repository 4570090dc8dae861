/*
 * Base class for the app's Robolectric tests. One TransportService is started per test class
 * before its tests run, and every subclass reads and feeds it through the shared static field.
 * idleUntil lets answers posted from other threads reach the main looper. string and latestToast
 * read app strings and the last toast.
 */
package mn.smartitsystem.gpaydriver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import transport.TransportService;

/**
 * Runs the app under Robolectric against the transport-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    protected static TransportService service;

    @BeforeClass
    public static void startService() throws IOException {
        service = TransportService.start();
    }

    /**
     * Runs the main looper, as time passes, until the condition holds: answers of the service
     * arrive on it from other threads.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // A ten-second wall-clock limit, so a condition that never holds fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // Advancing the looper 20 ms runs due tasks and any delayed ones in that span; the 5
            // ms sleep gives other threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Null when no toast has been shown.
        return text == null ? null : text.toString();
    }
}
