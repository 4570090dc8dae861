/*
 * Shows the free seats of one dispatch in a dialog. The constructor builds the dialog from the
 * dialog_available_sits layout and at once requests the empty seats for the dispatcher id. As a
 * result, the text may be filled before or after showDialog is called. The response array is
 * joined into one comma-separated string; on failure a connection error toast appears and the text
 * keeps its layout's initial value.
 */
package mn.smartitsystem.gpaydriver.timetable;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;

import io.realm.Realm;

import mn.smartitsystem.gpaydriver.ApplicationGpay;
import mn.smartitsystem.gpaydriver.R;
import mn.smartitsystem.gpaydriver.databinding.DialogAvailableSitsBinding;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DialogAvailableSits {

  private MaterialDialog availableSitsDialog;
  private DialogAvailableSitsBinding availableSitsBinding;
  private Context context;
  private Realm realm;
  public String dispatcher_id;

  /**
   * context must be an ActivityTimeTable, because fetchAvailableSits casts it to reach the
   * application's API service; any other context throws ClassCastException.
   */
  DialogAvailableSits(Context context, String dispatcher_id) {
    this.context = context;
    this.dispatcher_id = dispatcher_id;
    initAvailableSitsDialog();
    fetchAvailableSits();
  }

  private void initAvailableSitsDialog() {
    // Inflated with no parent, so the view is attached only when the dialog takes it as its custom
    // view.
    availableSitsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_available_sits,
                                                   null, false);
    // With autoDismiss off, the dialog's own actions do not close it; it closes through the back
    // button wired below or, being cancelable, by the system back action.
    availableSitsDialog = new MaterialDialog.Builder(context)
                              .customView(availableSitsBinding.getRoot(), true)
                              .autoDismiss(false)
                              .cancelable(true)
                              .build();

    availableSitsBinding.btnBackDialog.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        availableSitsDialog.dismiss();
      }
    });
  }

  /**
   * Requests the empty seats for dispatcher_id on an io thread and writes the result into the
   * dialog's text view on the main thread.
   */
  private void fetchAvailableSits() {
    ((ApplicationGpay) ((ActivityTimeTable) context).getApplication()).getApiGsonService()
                                                                      .emptySeat(dispatcher_id)
                                                                      .subscribeOn(Schedulers.io())
                                                                      .observeOn(AndroidSchedulers.mainThread())
                                                                      .subscribe(new Subscriber<JsonArray>() {
                                                                        @Override
                                                                        public void onCompleted() {

                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                          Toast.makeText(context, context.getString(R.string.error_connection),
                                                                                         Toast.LENGTH_SHORT).show();
                                                                        }

                                                                        @Override
                                                                        public void onNext(JsonArray response) {
                                                                          // Joins the elements with ", " between them, so an
                                                                          // array of 3, 5 and 12 yields "3, 5, 12" and an
                                                                          // empty array yields empty text. Each element is
                                                                          // added through its JSON text form.
                                                                          String sits = "";
                                                                          for (int i = 0; i < response.size(); ++i) {
                                                                            if (!sits.equals(""))
                                                                              sits += ", ";
                                                                            sits += response.get(i);
                                                                          }
                                                                          availableSitsBinding.availableSits.setText(sits);
                                                                        }
                                                                      });
  }

  void showDialog() {
    availableSitsDialog.show();
  }
}
