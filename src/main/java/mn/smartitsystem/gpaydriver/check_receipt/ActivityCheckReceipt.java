/*
 * Scans a QR code with the camera, sends its text to a server check, and shows either the
 * passenger's name, seat, formatted out time and car number, or a not-found warning. onCreate
 * builds the scanner view into the camera frame, onResume starts it and onPause stops it. Each
 * decoded code reaches handleResult, which calls sendRequest. The request runs on an IO thread and
 * its callbacks update views on the main thread. Its subscription is kept in a shared composite so
 * onDestroy can cancel it, and the recheck button switches from the result panel back to the
 * camera.
 */
package mn.smartitsystem.gpaydriver.check_receipt;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.zxing.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import mn.smartitsystem.gpaydriver.ApplicationGpay;
import mn.smartitsystem.gpaydriver.R;
import mn.smartitsystem.gpaydriver.databinding.ActivityCheckReceiptBinding;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ActivityCheckReceipt extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Log tag used for the scanned text, the request parameters, the responses and the error
     * messages.
     */
    private static final String TAG = "TEST";
    ActivityCheckReceiptBinding receiptBinding;
    /**
     * Created once in initQrScanner. onResume, onPause and the recheck button all use it, so none
     * of them may run before onCreate has finished.
     */
    private ZXingScannerView mScannerView;
    /**
     * Collects every in-flight check so that a single unsubscribe call can cancel all of them
     * together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView returns the binding whose view fields every later method reads, so it has
        // to come before initQrScanner and initRecheckButton.
        receiptBinding = DataBindingUtil.setContentView(this, R.layout.activity_check_receipt);

        initQrScanner();
        initRecheckButton();
    }

    private void initQrScanner() {
        mScannerView = new ZXingScannerView(this);
        // The camera frame hosts the preview. It is the frame that is made visible or gone to
        // switch between scanning and showing a result.
        receiptBinding.flCameraFrame.addView(mScannerView);
    }

    private void initRecheckButton() {
        receiptBinding.btnRecheckReceipt.setClickable(true);
        receiptBinding.btnRecheckReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing this activity to resumeCameraPreview makes the next decoded code arrive
                // at handleResult again. The lines after it hide the loader and the result panel
                // and bring the camera frame back.
                mScannerView.resumeCameraPreview(ActivityCheckReceipt.this);
                receiptBinding.aviLoader.hide();
                receiptBinding.flResultContainer.setVisibility(View.GONE);
                receiptBinding.flCameraFrame.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before the camera starts, so the first decode already has
        // somewhere to go.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released while the screen is hidden, and onResume starts it again.
        mScannerView.stopCamera();
    }

    /**
     * A check still running when the screen closes is cancelled, so it no longer updates its views.
     */
    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {
        sendRequest(rawResult.getText());
    }

    private void sendRequest(String scannedText) {
        Log.d(TAG, scannedText);

        // The loader is shown and the recheck button disabled while the check is pending. Both are
        // undone in onCompleted or in onError.
        receiptBinding.aviLoader.show();
        receiptBinding.flCameraFrame.setVisibility(View.VISIBLE);
        receiptBinding.btnRecheckReceipt.setClickable(false);
        Map<String, String> param = new HashMap<String, String>();
        // The scanned text is sent unchanged under the key chk_ticket.
        param.put("chk_ticket", scannedText);
        Log.d(TAG, param.toString());

        // subscribeOn runs the network call on the IO scheduler. observeOn delivers every callback
        // on the main thread, which is required because each callback changes views.
        subscriptions.add(((ApplicationGpay) getApplication())
                .getApiGsonService()
                .checkQRData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    // Runs after onNext on success. onNext has already filled in the content, so
                    // this only shows the result panel, hides the loader and the camera, and
                    // re-enables the button.
                    @Override
                    public void onCompleted() {
                        receiptBinding.flResultContainer.setVisibility(View.VISIBLE);
                        receiptBinding.aviLoader.hide();
                        receiptBinding.flCameraFrame.setVisibility(View.GONE);
                        receiptBinding.btnRecheckReceipt.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, String.valueOf(e.getMessage()));
                        receiptBinding.flResultContainer.setVisibility(View.VISIBLE);
                        receiptBinding.aviLoader.hide();
                        receiptBinding.flCameraFrame.setVisibility(View.GONE);
                        receiptBinding.btnRecheckReceipt.setClickable(true);
                        receiptBinding.passengerName.setText(getString(R.string.error_passenger_notfound));
                        receiptBinding.ivStatus.setImageResource(R.drawable.ic_fail);
                        receiptBinding.passengerDetailLayout.setVisibility(View.GONE);
                        receiptBinding.warningLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        Log.d(TAG, response.toString());
                        // A response that has no passenger_name key is shown as not found in the
                        // else branch.
                        if (response.has("passenger_name")) {
                            String name = response.get("passenger_name").getAsString();
                            String seatNo = response.get("seat_no").getAsString();
                            String outtime = response.get("out_date").getAsString();
                            String carnumber = response.get("car_number").getAsString();

                            // An empty name or seat "0" means the server matched no passenger;
                            // the details are hidden and the warning shown, as in onError.
                            if (name.isEmpty() || seatNo.equals("0")) {
                                receiptBinding.passengerName.setText(getString(R.string.error_passenger_notfound));
                                receiptBinding.ivStatus.setImageResource(R.drawable.ic_fail);
                                receiptBinding.passengerDetailLayout.setVisibility(View.GONE);
                                receiptBinding.warningLayout.setVisibility(View.VISIBLE);
                            } else {
                                receiptBinding.passengerName.setText(name);
                                receiptBinding.passengerSeat.setText(seatNo);
                                // If change24HourFormat cannot parse out_date, it returns an empty
                                // string, so the expire field is left blank.
                                receiptBinding.passengerExpireDate.setText(change24HourFormat(outtime));
                                receiptBinding.passengerCarnumber.setText(carnumber);
                                receiptBinding.ivStatus.setImageResource(R.drawable.ic_success);
                                receiptBinding.passengerDetailLayout.setVisibility(View.VISIBLE);
                                receiptBinding.warningLayout.setVisibility(View.GONE);
                            }

                        } else {
                            receiptBinding.passengerName.setText(getString(R.string.error_passenger_notfound));
                            receiptBinding.ivStatus.setImageResource(R.drawable.ic_fail);
                            receiptBinding.passengerDetailLayout.setVisibility(View.GONE);
                            receiptBinding.warningLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    private String checkDate(String dateTime) throws ParseException {
        Calendar cal2 = Calendar.getInstance();
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);

        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.ENGLISH);
        Date date = sdf.parse(dateTime);
        cal1.setTime(date);

        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);

        if (year1 == year2 && month1 == month2 && day1 == day2) {
            return "0";

        } else if (year1 >= year2 && month1 >= month2 && day1 >= day2) {
            return "1";
        }
        return "2";
    }

    /**
     * Converts from M/d/yyyy h:mm:ss a to yyyy/MM/dd HH:mm. For example, a time of 1:07:09 PM
     * becomes 13:07, a one-digit month or day is padded to two digits, and the seconds are
     * dropped. Locale.ENGLISH lets AM and PM parse whatever the device locale is. Any exception,
     * including from a null input, is printed and the empty string is returned.
     */
    public String change24HourFormat(String time) {
        String s = "";
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("M/d/yyyy h:mm:ss a",Locale.ENGLISH);
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.ENGLISH);
            Date date = parseFormat.parse(time);
            s = displayFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
