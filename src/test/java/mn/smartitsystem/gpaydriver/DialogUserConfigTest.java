/*
 * Drives the main menu's settings dialog against a served set of two provinces, three stops and
 * three directions. It covers saving a route into Realm and reopening it, the order of the save
 * checks, replacing stops and directions when the province changes, and listing what Realm cached
 * when the service is down. The items of each spinner arrive from the service on other threads, so
 * each choice waits for the next spinner to be filled and enabled. openSettingsAtTheFirstStop
 * chains these waits from province to stop.
 */
package mn.smartitsystem.gpaydriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import mn.smartitsystem.gpaydriver.model.ModelDirectionDb;
import mn.smartitsystem.gpaydriver.model.ModelUser;

public class DialogUserConfigTest extends AppRun {
    /**
     * The dialog most recently opened by openSettings; spinner looks views up in it.
     */
    private Dialog dialog;

    @Before
    public void serve() {
        // Province 1 has stops 11 and 12, stop 11 has directions 111 and 112, and province 2 has
        // stop 21 with direction 211. The counts asserted below are one more than the served items
        // (three for two provinces), so position 1 is the first served item.
        service.serve("{provinces: [{id: 1, name: 'Төв'}, {id: 2, name: 'Сэлэнгэ'}],"
                + " stops: [{id: 11, province: 1, name: 'Зуунмод'}, {id: 12, province: 1, name: 'Эрдэнэ'},"
                + " {id: 21, province: 2, name: 'Сүхбаатар'}],"
                + " directions: [{id: 111, stop: 11, name: 'Зуунмод - УБ'}, {id: 112, stop: 11, name: 'Зуунмод - Эрдэнэ'},"
                + " {id: 211, stop: 21, name: 'Сүхбаатар - УБ'}]}");
    }

    private void openSettings() {
        // Each call builds a new menu activity, and ShadowDialog returns the dialog its button
        // opened.
        Robolectric.buildActivity(ActivityMainMenu.class).setup().get().findViewById(R.id.btn_config).performClick();
        dialog = ShadowDialog.getLatestDialog();
    }

    private Spinner spinner(int id) {
        return dialog.findViewById(id);
    }

    /**
     * Picks an item as a user does once the spinner shows its list; Robolectric's setSelection(int)
     * would also call the listener itself, besides the spinner's own call.
     */
    private void choose(int id, int position, int nextId, int nextCount) {
        // Waits for the spinner to finish layout, so the selection lands on a spinner that can
        // show its list.
        idleUntil(() -> !spinner(id).isLayoutRequested());
        spinner(id).setSelection(position, false);
        // Waits for the next spinner to be enabled as well as filled, so the following choice is
        // not made too early.
        idleUntil(() -> spinner(nextId).getCount() == nextCount && spinner(nextId).isEnabled());
    }

    private void openSettingsAtTheFirstStop() {
        openSettings();
        idleUntil(() -> spinner(R.id.spinner_province).getCount() == 3);
        // Position 1 is province 1, whose two stops make the stop count 3.
        choose(R.id.spinner_province, 1, R.id.spinner_stop, 3);
        // Position 1 is stop 11, whose two directions make the direction count 3.
        choose(R.id.spinner_stop, 1, R.id.spinner_direction, 3);
    }

    @Test
    public void savesTheChosenRouteAndShowsItAgain() {
        openSettingsAtTheFirstStop();
        // Position 2 is direction 112.
        spinner(R.id.spinner_direction).setSelection(2, false);
        // Positions 21 and 1 pick "У" and "Б", as the checks after reopening assert; ch3 stays at
        // its first item, which supplies the final letter of the saved number.
        spinner(R.id.spinner_ch1).setSelection(21, false);
        spinner(R.id.spinner_ch2).setSelection(1, false);
        ((EditText) dialog.findViewById(R.id.et_carnumber)).setText("1234");
        dialog.findViewById(R.id.btn_save).performClick();

        assertEquals(string(R.string.success_save_user_info), latestToast());
        assertFalse(dialog.isShowing());
        ModelUser user = Realm.getDefaultInstance().where(ModelUser.class).findFirst();
        // The saved number puts the typed digits first, then the three letters.
        assertEquals("1234УБА", user.realmGet$carNumberSection1());
        assertEquals("Төв", user.realmGet$provinceName());
        assertEquals(1, user.realmGet$provinceId());
        assertEquals(11, user.realmGet$stopId());
        assertEquals(112, user.realmGet$directionId());
        assertEquals("Зуунмод - Эрдэнэ", user.realmGet$directionName());

        // Reopening must restore every field from the saved ModelUser. The wait on the direction
        // position lets the province, stop and direction lists load in turn before the checks.
        openSettings();
        idleUntil(() -> spinner(R.id.spinner_direction).getSelectedItemPosition() == 2);
        assertEquals("1234", ((EditText) dialog.findViewById(R.id.et_carnumber)).getText().toString());
        assertEquals("У", spinner(R.id.spinner_ch1).getSelectedItem());
        assertEquals("Б", spinner(R.id.spinner_ch2).getSelectedItem());
        assertEquals("Төв", spinner(R.id.spinner_province).getSelectedItem().toString());
        assertEquals("Зуунмод", spinner(R.id.spinner_stop).getSelectedItem().toString());
        assertEquals("Зуунмод - Эрдэнэ", spinner(R.id.spinner_direction).getSelectedItem().toString());
        // Counts are read only after both spinners finish layout, once their reloaded lists are in
        // place.
        idleUntil(() -> !spinner(R.id.spinner_stop).isLayoutRequested() && !spinner(R.id.spinner_direction).isLayoutRequested());
        assertEquals(3, spinner(R.id.spinner_stop).getCount());
        assertEquals(3, spinner(R.id.spinner_direction).getCount());
    }

    @Test
    public void saveNeedsACarNumberThenAProvince() {
        openSettings();
        // Provinces must have loaded, so that the second error below comes from position 0 and not
        // from an empty list.
        idleUntil(() -> spinner(R.id.spinner_province).getCount() == 3);
        // With an empty car number, the car-number error comes first.
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals(string(R.string.error_input_carnumber), latestToast());

        ((EditText) dialog.findViewById(R.id.et_carnumber)).setText("1234");
        dialog.findViewById(R.id.btn_save).performClick();
        // With the number filled in, the untouched province spinner at position 0 gives the
        // province error, and the dialog stays open.
        assertEquals(string(R.string.error_choose_province), latestToast());
        assertTrue(dialog.isShowing());
        // Neither failed save writes a ModelUser.
        assertNull(Realm.getDefaultInstance().where(ModelUser.class).findFirst());
    }

    @Test
    public void anotherProvinceReplacesTheStopsAndDirections() {
        openSettingsAtTheFirstStop();

        // Position 2 is province 2. Its single stop makes a count of 2, and the direction list
        // drops to its leading entry alone.
        choose(R.id.spinner_province, 2, R.id.spinner_stop, 2);
        assertEquals("Сүхбаатар", spinner(R.id.spinner_stop).getItemAtPosition(1).toString());
        assertEquals(1, spinner(R.id.spinner_direction).getAdapter().getCount());
    }

    @Test
    public void withTheServiceDownListsWhatWasCached() {
        openSettingsAtTheFirstStop();
        // The fetches above cached the two directions of stop 11 in Realm.
        assertEquals(2, Realm.getDefaultInstance().where(ModelDirectionDb.class).equalTo("stopId", 11).findAll().size());

        // From here on, requests fail, and the dialog can list only what Realm holds.
        service.down();
        openSettings();
        // Waits for the connection error toast; the province spinner must still show the two
        // cached provinces plus its leading entry.
        idleUntil(() -> string(R.string.error_connection).equals(latestToast()));
        assertEquals(3, spinner(R.id.spinner_province).getCount());
        assertTrue(spinner(R.id.spinner_province).isShown());
        idleUntil(() -> !spinner(R.id.spinner_province).isLayoutRequested());
        spinner(R.id.spinner_province).setSelection(1, false);
        // Picking province 1 must list its two cached stops; position 2 is stop 12, "Эрдэнэ".
        idleUntil(() -> spinner(R.id.spinner_stop).getCount() == 3);
        assertEquals("Эрдэнэ", spinner(R.id.spinner_stop).getItemAtPosition(2).toString());
    }
}
