/*
 * Covers the receipt-check screen. A scanned ticket code shows the passenger from the served trip,
 * while unknown codes and failed requests show the not-found warning. The main menu opens the
 * screen only with camera permission and a network. The camera previews while scanning, restarts
 * on recheck and is released on pause. Before each test, a back camera is registered with
 * ShadowCamera, and one trip of seven seats with one ticket is served. The helpers reach the
 * ZXingScannerView inside fl_camera_frame, read its camera through reflection, and feed decoded
 * text straight to handleResult instead of going through the camera.
 */
package mn.smartitsystem.gpaydriver.check_receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCamera;

import mn.smartitsystem.gpaydriver.ActivityMainMenu;
import mn.smartitsystem.gpaydriver.AppRun;
import mn.smartitsystem.gpaydriver.R;

public class ActivityCheckReceiptTest extends AppRun {
    @Before
    public void serveTicketsToADeviceWithACamera() {
        // Registers camera 0 as facing back, so the scanner has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Ticket QR-501-3 is for seat 3 of trip 501, whose car number and leave time the first
        // test expects on screen, the time with slashes in place of dashes.
        service.serve("{trips: [{id: '501', car: '1234УБА', province: 1, direction: 'Зуунмод - УБ', leave: '2026-12-12 14:05',"
                + " seats: 7, bus: 'Hyundai', from: 'Зуунмод', to: 'Драгон'}],"
                + " tickets: [{code: 'QR-501-3', trip: '501', seat: 3, name: 'Бат-Эрдэнэ'}]}");
    }

    private static Camera camera(ActivityCheckReceipt activity) throws Exception {
        // mCameraWrapper is private in BarcodeScannerView, so it is read through reflection after
        // setAccessible lifts the access check.
        Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        CameraWrapper cameraWrapper = (CameraWrapper) wrapper.get(scanner(activity));
        // Null before the camera opens and after it is released; the last test depends on both
        // cases.
        return cameraWrapper == null ? null : cameraWrapper.mCamera;
    }

    private static ZXingScannerView scanner(ActivityCheckReceipt activity) {
        // Takes child 0 of fl_camera_frame as the scanner.
        return (ZXingScannerView) ((ViewGroup) activity.findViewById(R.id.fl_camera_frame)).getChildAt(0);
    }

    /**
     * Hands the activity a decoded QR text as the scanner does: it stops the preview, then reports.
     */
    private static void scan(ActivityCheckReceipt activity, String text) {
        scanner(activity).stopCameraPreview();
        // Hides the result first, so the wait below ends only when this scan's result is shown,
        // not the previous one's.
        activity.findViewById(R.id.fl_result_container).setVisibility(View.GONE);
        // A Result with the text and format only, without raw bytes or result points.
        activity.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        idleUntil(() -> activity.findViewById(R.id.fl_result_container).isShown());
    }

    private static String text(ActivityCheckReceipt activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(ActivityCheckReceipt activity) {
        // getCreatedFromResId gives the drawable resource the image came from, which the tests
        // compare with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aScannedTicketShowsItsPassenger() {
        // Granted beforehand, so the click starts the check screen directly instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityMainMenu menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        menu.findViewById(R.id.btn_checkreceipt).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ActivityCheckReceipt activity = Robolectric.buildActivity(ActivityCheckReceipt.class, intent).setup().get();

        scan(activity, "QR-501-3");
        assertEquals("Бат-Эрдэнэ", text(activity, R.id.passenger_name));
        assertEquals("3", text(activity, R.id.passenger_seat));
        assertEquals("2026/12/12 14:05", text(activity, R.id.passenger_expire_date));
        assertEquals("1234УБА", text(activity, R.id.passenger_carnumber));
        // The success icon, shown along with the passenger details.
        assertEquals(R.drawable.ic_success, image(activity));
        assertTrue(activity.findViewById(R.id.passenger_detail_layout).isShown());
        // While a result is shown, the camera frame is hidden.
        assertFalse(activity.findViewById(R.id.fl_camera_frame).isShown());
    }

    @Test
    public void theCameraPermissionAndTheNetworkDecideWhetherTheScannerOpens() {
        ActivityMainMenu menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        menu.findViewById(R.id.btn_checkreceipt).performClick();
        // No permission is held yet, so the click requests CAMERA.
        PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Clears queued starts, so the null checks below test only what happens after each answer.
        shadowOf(menu).clearNextStartedActivities();

        // A denial shows a toast and starts nothing.
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant camera permission to use the QR Scanner", latestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // The permission is granted on the shadow as well, so the granted answer that follows
        // starts the check screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ActivityCheckReceipt.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // With no active network, the click shows the internet error and starts nothing, even
        // though permission is held.
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu.findViewById(R.id.btn_checkreceipt).performClick();
        assertEquals(string(R.string.error_insert_internet), latestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void unknownTicketsAndFailedRequestsShowNotFound() {
        ActivityCheckReceipt activity = Robolectric.buildActivity(ActivityCheckReceipt.class).setup().get();
        // A valid scan comes first, so the warning below has to replace a passenger already on
        // screen.
        scan(activity, "QR-501-3");

        // An unknown code gives the fail icon and the not-found text, with no passenger details.
        scan(activity, "QR-999-1");
        assertEquals(R.drawable.ic_fail, image(activity));
        assertTrue(activity.findViewById(R.id.warning_layout).isShown());
        assertEquals(string(R.string.error_passenger_notfound), text(activity, R.id.passenger_warning_textView));
        assertFalse(activity.findViewById(R.id.passenger_detail_layout).isShown());

        // A good scan right before the service goes down, so the fail result that follows comes
        // from the failed request and not from a leftover state.
        scan(activity, "QR-501-3");
        service.down();
        scan(activity, "QR-501-3");
        assertEquals(R.drawable.ic_fail, image(activity));
        assertTrue(activity.findViewById(R.id.warning_layout).isShown());
        assertFalse(activity.findViewById(R.id.passenger_detail_layout).isShown());
    }

    @Test
    public void theCameraRunsWhileShownAndRecheckResumesIt() throws Exception {
        ActivityController<ActivityCheckReceipt> controller = Robolectric.buildActivity(ActivityCheckReceipt.class).setup();
        ActivityCheckReceipt activity = controller.get();
        // Waits until the scanner's wrapper holds a camera, rather than assuming setup has opened
        // one.
        idleUntil(() -> {
            try {
                return camera(activity) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Camera camera = camera(activity);

        scan(activity, "QR-501-3");
        // The scan stopped the preview, as the scanner does when it reports a result.
        assertFalse(shadowOf(camera).isPreviewing());
        // Recheck must hide the result, show the camera frame and restart the preview on the same
        // camera.
        activity.findViewById(R.id.btn_recheck_receipt).performClick();
        assertFalse(activity.findViewById(R.id.fl_result_container).isShown());
        assertTrue(activity.findViewById(R.id.fl_camera_frame).isShown());
        assertTrue(shadowOf(camera).isPreviewing());

        // Pausing must release the camera and clear the wrapper, so camera(activity) returns null.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera(activity));
    }
}
