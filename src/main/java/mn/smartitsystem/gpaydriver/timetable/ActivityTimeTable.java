/*
 * Lists a car's departures for a date range and region id passed in the launching intent. onCreate
 * reads the extras, starts the schedule request, then sets up the RecyclerView and its adapter.
 * The response becomes ModelTimeTable rows that replace the adapter's list. Pulling to refresh
 * repeats the request with the same stored values, and tapping a row opens DialogAvailableSits for
 * that row's dispatcher id. Schedule requests are kept in one CompositeSubscription that is
 * cleared in onDestroy.
 */
package mn.smartitsystem.gpaydriver.timetable;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mn.smartitsystem.gpaydriver.ApplicationGpay;
import mn.smartitsystem.gpaydriver.R;
import mn.smartitsystem.gpaydriver.databinding.ActivityTimeTableBinding;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ActivityTimeTable extends AppCompatActivity {

  private ActivityTimeTableBinding tableBinding;
  private Context ctx;
  /**
   * Request values are read once from the intent extras and reused unchanged by every
   * pull-to-refresh.
   */
  private String carNumber;
  private String startDate;
  private String endDate;
  private int aimagId;
  /**
   * Holds only the most recently opened seat dialog; each row tap replaces it with a new instance.
   */
  private DialogAvailableSits dialogAvailableSits;
  /**
   * Collects each schedule request started by getScheduleList, including those from refreshes, so
   * onDestroy can cancel them together.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    tableBinding = DataBindingUtil.setContentView(this, R.layout.activity_time_table);
    ctx = this;

    // Without extras no request is made and the list stays empty; getInt also yields 0 when only
    // the aimagId key is absent.
    if (getIntent().getExtras() != null) {
      carNumber = getIntent().getExtras().getString("carNumber");
      startDate = getIntent().getExtras().getString("startDate");
      endDate = getIntent().getExtras().getString("endDate");
      aimagId = getIntent().getExtras().getInt("aimagId");
      // The request starts before initTimeTableList sets the adapter. This works because observeOn
      // posts every callback to the main thread, so none can run until onCreate has returned.
      getScheduleList(carNumber, aimagId, startDate, endDate);
    }
    initTimeTableList();
  }

  /**
   * Fetches the schedule for the given car, region id and date range on an io thread and delivers
   * it on the main thread. There onNext fills the adapter, and onCompleted or onError stops the
   * refresh spinner. The region id is sent as text, so 12 becomes "12".
   */
  private void getScheduleList(String carNum, int aimagId, String startDate, String endDate) {
    Map<String, String> params = new HashMap<>();
    params.put("car_num", carNum);
    params.put("aimag_id", String.valueOf(aimagId));
    params.put("start_date", startDate);
    params.put("end_date", endDate);

    subscriptions.add(((ApplicationGpay) getApplication()).getApiGsonService().getScheduleList(carNum, String.valueOf(aimagId), startDate, endDate)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<JsonArray>() {
                                          @Override
                                          public void onCompleted() {
                                            tableBinding.srlRefresher.setRefreshing(false);
                                            // onCompleted runs after onNext, so the count reflects
                                            // the rows just received. An empty array closes the
                                            // screen with a not-found message, and a refresh that
                                            // returns nothing does the same.
                                            if (tableBinding.rvTable.getAdapter().getItemCount()
                                                == 0) {
                                              Toast.makeText(ActivityTimeTable.this, getString(R.string.error_not_found),
                                                             Toast.LENGTH_SHORT).show();
                                              finish();
                                            }
                                          }

                                          @Override
                                          public void onError(Throwable e) {
                                            // On failure the spinner stops and the screen stays
                                            // open with whatever rows it already showed.
                                            tableBinding.srlRefresher.setRefreshing(false);
                                            Toast.makeText(ActivityTimeTable.this, getString(R.string.error_connection),
                                                           Toast.LENGTH_SHORT).show();
                                          }

                                          @Override
                                          public void onNext(JsonArray response) {
                                            // Each array element becomes one ModelTimeTable in
                                            // server order. The new list replaces the old one
                                            // entirely, so a refresh never duplicates rows.
                                            List<ModelTimeTable> timeTableList = new ArrayList<>();
                                            for (int i = 0; i < response.size(); ++i) {
                                              timeTableList.add(new ModelTimeTable(response.get(i)));
                                            }
                                            ((AdapterTimeTable) tableBinding.rvTable.getAdapter()).setTimeTableList(
                                                timeTableList);
                                          }
                                        }));
  }

  // Requests still running when the screen closes are cancelled, so they no longer reach it.
  @Override
  protected void onDestroy() {
    subscriptions.unsubscribe();
    super.onDestroy();
  }

  /**
   * This must run before any schedule callback, since those callbacks cast and use the adapter set
   * here.
   */
  private void initTimeTableList() {
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    tableBinding.rvTable.setLayoutManager(manager);
    tableBinding.rvTable.setAdapter(new AdapterTimeTable(this));

    tableBinding.srlRefresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getScheduleList(carNumber, aimagId, startDate, endDate);
      }
    });
    tableBinding.rvTable.addOnItemTouchListener(
        new RecyclerItemClickListener(getBaseContext(), tableBinding.rvTable,
                                      new RecyclerItemClickListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                          // position indexes the adapter's live list, the same
                                          // list the rows were drawn from.
                                          ModelTimeTable timeTable = ((AdapterTimeTable) tableBinding.rvTable.getAdapter())
                                                                         .getTimeTableList()
                                                                         .get(position);
                                          // Constructing the dialog already starts its empty-seat
                                          // request. ctx is the activity itself, which the dialog
                                          // needs because it casts its context to
                                          // ActivityTimeTable.
                                          dialogAvailableSits = new DialogAvailableSits(ctx, timeTable.dispatcherId);
                                          dialogAvailableSits.showDialog();
                                        }

                                        @Override
                                        public void onLongItemClick(View view, int position) {
                                        }
                                      }));
  }
}
