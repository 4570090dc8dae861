/*
 * Checks that ActivityPassengers, once Robolectric has created, started and resumed it, has
 * exactly one child in the window's content view, where setContentView places a layout's root.
 */
package mn.smartitsystem.gpaydriver.passsengers;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import mn.smartitsystem.gpaydriver.AppRun;

public class ActivityPassengersTest extends AppRun {
    @Test
    public void opensWithItsLayout() {
        ActivityPassengers activity = Robolectric.buildActivity(ActivityPassengers.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
