/*
 * Runs the timetable flow under Robolectric, from the main menu's dialog into ActivityTimeTable,
 * against trip and ticket data served before each test. saveUser serves the trips, stores a user
 * with a car and province and builds the menu. viewSchedule picks a range and returns the intent
 * the menu starts, and tests build the timetable screen from that intent themselves. Tests check
 * the intent extras, row texts, swipe refresh, free seats and the errors for no province, no trips
 * and a down service.
 */
package mn.smartitsystem.gpaydriver.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import mn.smartitsystem.gpaydriver.ActivityMainMenu;
import mn.smartitsystem.gpaydriver.AppRun;
import mn.smartitsystem.gpaydriver.R;
import mn.smartitsystem.gpaydriver.model.ModelUser;

public class ActivityTimeTableTest extends AppRun {
    /**
     * Every served leave time, expected date and intent extra comes from this one value, read once
     * when the class loads.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private ActivityMainMenu menu;

    /**
     * LocalDate prints as yyyy-MM-dd, so leave is that date plus the given HH:mm; province 1
     * matches the saved user's province.
     */
    private static String trip(String id, String car, LocalDate day, String time) {
        return "{id: '" + id + "', car: '" + car + "', province: 1, direction: 'Зуунмод - УБ', leave: '" + day + " " + time
                + "', seats: 7, bus: 'Hyundai', from: 'Зуунмод', to: 'Драгон'}";
    }

    /**
     * Besides the given trips, the served data always has these tickets: one on trip 501 (seat 1)
     * and four on 502 (seats 2, 4, 6, 1), which leaves 502 with seats 3, 5 and 7 of seven free.
     */
    private static void serveTrips(String... trips) {
        service.serve("{trips: [" + String.join(",", trips) + "], tickets: [{code: 'A', trip: '501', seat: 1, name: 'Бат'},"
                + " {code: 'B', trip: '502', seat: 2, name: 'Дорж'}, {code: 'C', trip: '502', seat: 4, name: 'Сараа'},"
                + " {code: 'D', trip: '502', seat: 6, name: 'Болд'}, {code: 'E', trip: '502', seat: 1, name: 'Сүх'}]}");
    }

    @Before
    public void saveUser() {
        // Trips 501, 502 and 503 are the user's car, leaving today, in three days and in twenty;
        // 504 leaves today but for another car, so no range should list it.
        serveTrips(trip("501", "1234УБА", TODAY, "14:05"), trip("502", "1234УБА", TODAY.plusDays(3), "08:30"),
                trip("503", "1234УБА", TODAY.plusDays(20), "09:00"), trip("504", "5678УНА", TODAY, "10:00"));
        ModelUser user = new ModelUser();
        user.realmSet$carNumberSection1("1234УБА");
        user.realmSet$provinceId(1);
        user.realmSet$provinceName("Төв");
        // insertOrUpdate is only allowed between beginTransaction and commitTransaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(user);
        realm.commitTransaction();
        menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
    }

    /**
     * The timetable button opens a dialog, the spinner position picks the range, and its button
     * makes the menu start the next screen, whose intent is returned without that screen being
     * created.
     */
    private Intent viewSchedule(int range) {
        menu.findViewById(R.id.btn_timetable).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_times)).setSelection(range, false);
        dialog.findViewById(R.id.btn_view_schedule).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Besides the row count, the last row's direction must be filled in, so rows laid out before
     * their data is bound don't pass.
     */
    private static RecyclerView showRows(ActivityTimeTable table, int count) {
        RecyclerView rows = table.findViewById(R.id.rv_table);
        idleUntil(() -> rows.getChildCount() == count && rows.getAdapter().getItemCount() == count
                && !((TextView) rows.getChildAt(count - 1).findViewById(R.id.tv_direction)).getText().toString().isEmpty());
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void listsTheCarsTripsOfTheChosenDays() {
        menu.findViewById(R.id.btn_timetable).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Төв", ((EditText) dialog.findViewById(R.id.et_direction)).getText().toString());

        // Range 2 asks for seven days from today, which takes in 501 and 502 but not 503, twenty
        // days out.
        ActivityTimeTable table = Robolectric.buildActivity(ActivityTimeTable.class, viewSchedule(2)).setup().get();
        RecyclerView rows = showRows(table, 2);
        View first = rows.getChildAt(0);
        assertEquals("Зуунмод - УБ", text(first, R.id.tv_direction));
        // The expected date is the ISO date with its dashes turned into slashes, then the trip's
        // time.
        assertEquals(TODAY.toString().replace('-', '/') + " 14:05", text(first, R.id.tv_start_time));
        // Six free is trip 501's seven seats less its one ticket.
        assertEquals("Нийт: 7 Сул:6", text(first, R.id.tv_seat_number));
        assertEquals("Hyundai", text(first, R.id.tv_bus_type));
        assertEquals("Зуунмод", text(first, R.id.tv_start_stop));
        assertEquals("Драгон", text(first, R.id.tv_end_stop));
        assertEquals(TODAY.plusDays(3).toString().replace('-', '/') + " 08:30", text(rows.getChildAt(1), R.id.tv_start_time));
    }

    @Test
    public void eachRangeAsksForItsDays() {
        int[] days = {0, 1, 7, 30};
        for (int range = 0; range < days.length; range++) {
            Intent intent = viewSchedule(range);
            assertEquals(ActivityTimeTable.class.getName(), intent.getComponent().getClassName());
            assertEquals("1234УБА", intent.getStringExtra("carNumber"));
            assertEquals(1, intent.getIntExtra("aimagId", 0));
            assertEquals(TODAY.toString(), intent.getStringExtra("startDate"));
            assertEquals(TODAY.plusDays(days[range]).toString(), intent.getStringExtra("endDate"));
        }
    }

    @Test
    public void withoutASavedProvinceOpensTheSettings() {
        // Realm.init replaces the store with an empty one, so the menu built next finds no saved
        // user.
        Realm.init(menu);
        ActivityMainMenu newUser = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        newUser.findViewById(R.id.btn_timetable).performClick();
        assertEquals(string(R.string.error_insert_userdata), latestToast());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).isShown());
    }

    @Test
    public void noTripsClosesTheScreenAndTheServiceDownKeepsIt() {
        // The intent is taken while trips are served; it carries only car, province and dates, so
        // it still serves after the data changes below.
        Intent intent = viewSchedule(0);
        serveTrips();
        ActivityTimeTable empty = Robolectric.buildActivity(ActivityTimeTable.class, intent).setup().get();
        idleUntil(empty::isFinishing);
        assertEquals(string(R.string.error_not_found), latestToast());

        // The same intent is reused; with the service down the screen shows a connection error and
        // stays open, unlike the empty list above.
        service.down();
        ActivityTimeTable down = Robolectric.buildActivity(ActivityTimeTable.class, intent).setup().get();
        idleUntil(() -> string(R.string.error_connection).equals(latestToast()));
        assertFalse(down.isFinishing());
    }

    @Test
    public void swipingDownAsksAgainAndReplacesTheRows() throws Exception {
        ActivityTimeTable table = Robolectric.buildActivity(ActivityTimeTable.class, viewSchedule(2)).setup().get();
        showRows(table, 2);
        // Only trip 505, tomorrow, is served now, so the refresh should replace the two rows with
        // one.
        serveTrips(trip("505", "1234УБА", TODAY.plusDays(1), "16:45"));

        ViewGroup refresher = table.findViewById(R.id.srl_refresher);
        // A drag from y 10 to 600 in 30-pixel steps, then a release, long enough to start a
        // refresh.
        touch(refresher, MotionEvent.ACTION_DOWN, 100, 10);
        for (int y = 30; y <= 600; y += 30) {
            touch(refresher, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(refresher, MotionEvent.ACTION_UP, 100, 600);
        // Robolectric draws nothing, so the end of the refresh circle's animation, which a draw
        // pass reports to the circle and on which the refresher calls its listener, is reported here.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < refresher.getChildCount(); i++) {
            if (refresher.getChildAt(i).getId() != R.id.rv_table) {
                animationEnd.invoke(refresher.getChildAt(i));
            }
        }
        RecyclerView rows = showRows(table, 1);
        assertEquals(TODAY.plusDays(1).toString().replace('-', '/') + " 16:45", text(rows.getChildAt(0), R.id.tv_start_time));
    }

    @Test
    public void tappingATripShowsItsFreeSeats() {
        ActivityTimeTable table = Robolectric.buildActivity(ActivityTimeTable.class, viewSchedule(2)).setup().get();
        RecyclerView rows = showRows(table, 2);
        // The second row is trip 502; the tap lands 10 pixels inside its top-left corner.
        View row = rows.getChildAt(1);
        touch(rows, MotionEvent.ACTION_DOWN, row.getX() + 10, row.getY() + 10);
        touch(rows, MotionEvent.ACTION_UP, row.getX() + 10, row.getY() + 10);

        Dialog seats = ShadowDialog.getLatestDialog();
        TextView free = seats.findViewById(R.id.available_sits);
        idleUntil(() -> free.getText().length() > 0);
        assertEquals("3, 5, 7", free.getText().toString());
        seats.findViewById(R.id.btn_back_dialog).performClick();
        assertFalse(seats.isShowing());
    }
}
