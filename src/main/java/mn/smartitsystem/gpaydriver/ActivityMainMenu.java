/*
 * Main menu with three buttons: receipt check, timetable and user config. The receipt check needs
 * camera permission and a network connection before it starts the scanner activity, and the
 * permission callback re-enters the same check. The timetable button lazily builds a dialog with a
 * time-range spinner and shows it only when the stored user has a province name; otherwise it
 * sends the user to the config dialog. The dialog's view button turns the chosen range into start
 * and end dates and passes them, with car number and province id, to the timetable activity.
 */
package mn.smartitsystem.gpaydriver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mn.smartitsystem.gpaydriver.check_receipt.ActivityCheckReceipt;
import mn.smartitsystem.gpaydriver.databinding.ActivityMainMenuBinding;
import mn.smartitsystem.gpaydriver.databinding.DialogScheduleBinding;
import mn.smartitsystem.gpaydriver.timetable.ActivityTimeTable;

public class ActivityMainMenu extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that matches the permission callback to the camera request made in
     * checkReceipt().
     */
    private static final int CAMERA_PERMISSION = 1;

    private ActivityMainMenuBinding mainMenuBinding;
    private MaterialDialog scheduleDialog;
    private DialogScheduleBinding scheduleBinding;
    /**
     * Created in onCreate and supplies the user model read by the schedule dialog and its view
     * button.
     */
    private DialogUserConfig dialogUserConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainMenuBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_menu);
        dialogUserConfig = new DialogUserConfig(this);

        mainMenuBinding.btnCheckreceipt.setOnClickListener(this);
        mainMenuBinding.btnTimetable.setOnClickListener(this);
        mainMenuBinding.btnConfig.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After permission is granted the flow continues through checkReceipt(), so the
                // scanner opens only when isOnline().
                checkReceipt();
            } else {
                Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {
        // One handler serves both the main layout buttons and the dialog's view button, which
        // initScheduleDialog() registers with this listener.
        switch (v.getId()) {
            case R.id.btn_checkreceipt:
                checkReceipt();
                break;
            case R.id.btn_timetable:
                showScheduleDialog();
                break;
            case R.id.btn_config:
                dialogUserConfig.showConfigDialog();
                break;
            case R.id.btn_view_schedule:
                // Spinner positions 0 to 3 map to 0, 1, 7 and 30 days; any other position keeps 0,
                // so start and end are both today.
                int selectedTimeRange = scheduleBinding.spinnerTimes.getSelectedItemPosition();
                int addedDay = 0;
                switch (selectedTimeRange) {
                    case 0:
                        addedDay = 0;
                        break;
                    case 1:
                        addedDay = 1;
                        break;
                    case 2:
                        addedDay = 7;
                        break;
                    case 3:
                        addedDay = 30;
                        break;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                String startDate = sdf.format(c.getTime());
                // Calendar.add rolls across month and year ends, so position 3 gives today and
                // thirty days later, both formatted yyyy-MM-dd.
                c.add(Calendar.DATE, addedDay);
                String endDate = sdf.format(c.getTime());
                Intent intent = new Intent(this, ActivityTimeTable.class);
                Bundle b = new Bundle();
                // Province id goes out under the key "aimagId", and only the first car-number
                // section is sent.
                b.putString("carNumber", dialogUserConfig.getModelUser().realmGet$carNumberSection1());
                b.putInt("aimagId", dialogUserConfig.getModelUser().realmGet$provinceId());
                b.putString("startDate", startDate);
                b.putString("endDate", endDate);
                intent.putExtras(b);
                startActivity(intent);
                break;
            default:
        }

    }

    private void initScheduleDialog() {
        // Inflated with no parent, because the view is handed to the dialog as its custom view.
        scheduleBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_schedule, null, false);
        scheduleDialog = new MaterialDialog.Builder(this)
                .customView(scheduleBinding.getRoot(), true)
                .autoDismiss(false)
                .cancelable(true)
                .build();
        // The spinner's order comes from this string array, which must stay in step with the day
        // mapping in onClick.
        List<String> timeRangeList = Arrays.asList(getResources().getStringArray(R.array.array_time_range));
        ArrayAdapter<CharSequence> ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timeRangeList);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scheduleBinding.spinnerTimes.setAdapter(ad);
        scheduleBinding.btnViewSchedule.setOnClickListener(this);
    }

    private void showScheduleDialog() {
        // Built once on first use and reused on every later open.
        if (scheduleDialog == null)
            initScheduleDialog();
        // A user without a province name cannot open the dialog, so the view button never runs
        // without a loaded model.
        if (dialogUserConfig.getModelUser() != null && dialogUserConfig.getModelUser().realmGet$provinceName() != null){
            scheduleBinding.etDirection.setText(dialogUserConfig.getModelUser().realmGet$provinceName());
            scheduleDialog.show();
        }
        else {
            Toast.makeText(this, getString(R.string.error_insert_userdata), Toast.LENGTH_SHORT).show();
            // Simulates the config button, which goes through onClick to showConfigDialog().
            mainMenuBinding.btnConfig.performClick();
        }
    }

    private void checkReceipt() {
        // Without the permission this only starts the request; onRequestPermissionsResult calls
        // back here once it is granted.
        if (ContextCompat.checkSelfPermission(ActivityMainMenu.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ActivityMainMenu.this,
                    new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        } else {
            if (isOnline()) {
                Intent intent = new Intent(ActivityMainMenu.this, ActivityCheckReceipt.class);
                startActivity(intent);
            }
            else
                Toast.makeText(ActivityMainMenu.this, getString(R.string.error_insert_internet), Toast.LENGTH_SHORT).show();
        }
    }

    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null network info means no active network; a connection still being set up counts as
        // online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
