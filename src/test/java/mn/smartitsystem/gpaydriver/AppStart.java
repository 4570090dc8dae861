/*
 * Walks through the app's start and prints what it sees instead of asserting. The service serves
 * transport-sample.json from the test resources, and the splash runs its two seconds. The menu is
 * built from the intent the splash started. After the settings dialog opens, every item in its
 * province spinner is printed once the fetched provinces arrive.
 */
package mn.smartitsystem.gpaydriver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, as the README runs it: the launcher under Robolectric against the stand-in
 * serving its sample data, then the main menu's settings with the provinces fetched from it.
 */
public class AppStart extends AppRun {
    @Test
    public void start() throws Exception {
        // try-with-resources closes the stream. If the resource is missing, the stream is null and
        // readAllBytes fails with a NullPointerException.
        try (InputStream sample = getClass().getResourceAsStream("/transport-sample.json")) {
            service.serve(new String(sample.readAllBytes(), StandardCharsets.UTF_8));
        }
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + ": " + splash.getTitle());

        // Two seconds is the delay that ActivitySplashScreenTest pins, so the next intent is
        // queued by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("After 2 s: " + next.getComponent().getShortClassName() + " started, splash finishing: "
                + splash.isFinishing());

        ActivityMainMenu menu = Robolectric.buildActivity(ActivityMainMenu.class, next).setup().get();
        menu.findViewById(R.id.btn_config).performClick();
        Spinner provinces = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_province);
        // In DialogUserConfigTest, two served provinces give a count of three, so the first item
        // is not a province; a count above one means fetched items have arrived.
        idleUntil(() -> provinces.getCount() > 1);
        for (int i = 0; i < provinces.getCount(); i++) {
            System.out.println("Settings, province " + i + ": " + provinces.getItemAtPosition(i));
        }
    }
}
