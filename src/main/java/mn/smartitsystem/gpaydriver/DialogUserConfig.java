/*
 * Runs a driver settings dialog that collects a car number and a linked choice of province, stop
 * and direction, then stores them on the single ModelUser row in Realm. The constructor loads the
 * user, builds the dialog and starts the province fetch. Choosing a province starts the stop
 * fetch, and choosing a stop starts the direction fetch. Each fetch first shows rows cached in
 * Realm, then asks the API service for the list, writes every returned row back to Realm, and adds
 * rows to the shown list only when the cache was empty. All three lists keep a placeholder at
 * index 0, so saved spinner positions line up with list indexes.
 */
package mn.smartitsystem.gpaydriver;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mn.smartitsystem.gpaydriver.databinding.DialogConfigBinding;
import mn.smartitsystem.gpaydriver.model.ModelDirection;
import mn.smartitsystem.gpaydriver.model.ModelDirectionDb;
import mn.smartitsystem.gpaydriver.model.ModelProvince;
import mn.smartitsystem.gpaydriver.model.ModelProvinceDb;
import mn.smartitsystem.gpaydriver.model.ModelStop;
import mn.smartitsystem.gpaydriver.model.ModelStopDb;
import mn.smartitsystem.gpaydriver.model.ModelUser;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DialogUserConfig {

    /**
     * Must be an ActivityMainMenu, because each fetch method casts it to reach the ApplicationGpay
     * instance.
     */
    private Context context;

    /**
     * Default Realm instance opened in initUser; every cache read, cache write and the final save
     * go through it on the main thread.
     */
    private Realm realm;
    /**
     * Either the first stored ModelUser row or a new object when none exists; it prefills the
     * dialog and receives the saved values.
     */
    private ModelUser modelUser;

    /**
     * Each adapter wraps the very list object held here, so adding or clearing entries and then
     * calling notifyDataSetChanged updates the matching spinner.
     */
    private List<ModelProvince> provinceList;
    private List<ModelStop> stopList;
    private List<ModelDirection> directionList;

    private ArrayAdapter<ModelProvince> provinceArrayAdapter;
    private ArrayAdapter<ModelStop> stopArrayAdapter;
    private ArrayAdapter<ModelDirection> directionArrayAdapter;

    private MaterialDialog configDialog;
    private DialogConfigBinding configBinding;

    /**
     * -1 means no stop list has been fetched yet; after that it holds the province id of the last
     * stop fetch, and stopIdCache does the same for directions.
     */
    private int provinceIdCache = -1;
    private int stopIdCache = -1;


    /**
     * initUser must run first because initConfigDialog reads modelUser to prefill fields, and
     * initConfigDialog must run before fetchProvinceList, which uses the binding and the lists it
     * creates.
     */
    DialogUserConfig(Context context) {
        this.context = context;
        this.initUser();
        this.initConfigDialog();
        this.fetchProvinceList();
    }

    /**
     * Returns the same object that saveUserConfig writes to, so after a save it holds the values
     * just stored.
     */
    ModelUser getModelUser() {
        return this.modelUser;
    }

    private void initUser() {
        this.realm = Realm.getDefaultInstance();
        // findFirst gives null on an empty table, which the next line replaces with a fresh user.
        this.modelUser = realm.where(ModelUser.class).findFirst();
        if (this.modelUser == null) this.modelUser = new ModelUser();
    }

    private void initConfigDialog() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        this.configBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_config, null, false);
        // With autoDismiss off, the dialog stays open until saveUserConfig dismisses it after a
        // valid save, or until the user cancels it.
        this.configDialog = new MaterialDialog.Builder(this.context).customView(this.configBinding.getRoot(), true).autoDismiss(false).cancelable(true).build();

        this.provinceList = new ArrayList<>();
        this.stopList = new ArrayList<>();
        this.directionList = new ArrayList<>();

        // These placeholders sit at index 0 so that position 0 means nothing chosen, both in the
        // selection listeners and in isValidConfigFields.
        this.provinceList.add(new ModelProvince("Аймаг сонгох"));
        this.stopList.add(new ModelStop("Зогсоол сонгох"));
        this.directionList.add(new ModelDirection("Чиглэл сонгох"));

        // Three letter arrays for the plate spinners; saveUserConfig appends the chosen letters to
        // the typed digits.
        List<String> ch1List = Arrays.asList(this.context.getResources().getStringArray(R.array.array_cyrillic_alphabets_1));
        List<String> ch2List = Arrays.asList(this.context.getResources().getStringArray(R.array.array_cyrillic_alphabets_2));
        List<String> ch3List = Arrays.asList(this.context.getResources().getStringArray(R.array.array_cyrillic_alphabets_3));

        ArrayAdapter<String> ch1ArrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, ch1List);
        ArrayAdapter<String> ch2ArrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, ch2List);
        ArrayAdapter<String> ch3ArrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, ch3List);

        this.provinceArrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, this.provinceList);
        this.stopArrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, this.stopList);
        this.directionArrayAdapter = new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_item, this.directionList);

        ch1ArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ch2ArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ch3ArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.provinceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.stopArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.directionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.configBinding.spinnerProvince.setAdapter(this.provinceArrayAdapter);
        this.configBinding.spinnerStop.setAdapter(this.stopArrayAdapter);
        this.configBinding.spinnerDirection.setAdapter(this.directionArrayAdapter);

        this.configBinding.spinnerCh1.setAdapter(ch1ArrayAdapter);
        this.configBinding.spinnerCh2.setAdapter(ch2ArrayAdapter);
        this.configBinding.spinnerCh3.setAdapter(ch3ArrayAdapter);

        // Prefills the digits and the three letter positions from the stored user; the positions
        // index into the same resource arrays used above.
        this.configBinding.etCarnumber.setText(this.modelUser.realmGet$carNumberSection2());

        this.configBinding.spinnerCh1.setSelection(this.modelUser.realmGet$ch1Pos());
        this.configBinding.spinnerCh2.setSelection(this.modelUser.realmGet$ch2Pos());
        this.configBinding.spinnerCh3.setSelection(this.modelUser.realmGet$ch3Pos());

        this.configBinding.spinnerProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder entry, so only a real province fetches its stops.
                if (i > 0) fetchStopList(provinceList.get(i).getProvinceId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        this.configBinding.spinnerStop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with provinces, only a real stop, not the placeholder, fetches its
                // directions.
                if (i > 0) fetchDirectionList(stopList.get(i).getStopId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Stop and direction stay disabled until their first network fetch completes, since only
        // onCompleted enables them.
        this.configBinding.spinnerStop.setEnabled(false);
        this.configBinding.spinnerDirection.setEnabled(false);

        this.configBinding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUserConfig();
            }
        });
    }

    /**
     * Called once from the constructor, so unlike the other fetches it needs no reset of earlier
     * entries.
     */
    private void fetchProvinceList() {
        this.configBinding.loaderProvince.show();
        this.configBinding.spinnerProvince.setVisibility(View.GONE);

        RealmResults<ModelProvinceDb> realmResults = this.realm.where(ModelProvinceDb.class).findAll();
        // Captured before the request so onNext knows whether the cached rows are already shown;
        // appending the network rows as well would list each province twice.
        boolean isProvinceListDbWasEmpty = realmResults.isEmpty();

        if (!isProvinceListDbWasEmpty) {
            for (int i = 0; i < realmResults.size(); i++) {
                ModelProvinceDb modelProvinceDb = realmResults.get(i);
                this.provinceList.add(new ModelProvince(modelProvinceDb.getProvinceId(), modelProvinceDb.getProvinceName()));
            }

            // A size above 1 means at least one real province follows the placeholder, so the
            // loader can give way to the spinner before the network answers.
            if (this.provinceList.size() > 1) {
                this.configBinding.loaderProvince.hide();
                this.configBinding.spinnerProvince.setVisibility(View.VISIBLE);
            }

            this.provinceArrayAdapter.notifyDataSetChanged();
        }

        ApplicationGpay applicationGpay = (ApplicationGpay) ((ActivityMainMenu) this.context).getApplication();
        // Work runs on the io scheduler but callbacks arrive on the main thread, which is where
        // the views live and where the Realm instance was opened.
        applicationGpay.getApiGsonService().getProvinceList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonArray>() {
            @Override
            public void onCompleted() {
                configBinding.loaderProvince.hide();
                configBinding.spinnerProvince.setVisibility(View.VISIBLE);
                provinceArrayAdapter.notifyDataSetChanged();

                // Restores the saved province position in this placeholder-first list; a saved
                // value of 0 leaves the placeholder, while a real one fires the listener, which
                // starts the stop fetch.
                if (modelUser != null)
                    configBinding.spinnerProvince.setSelection(modelUser.realmGet$provincePos());
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loader is not hidden here, so the spinner stays hidden unless
                // cached rows already revealed it.
                Toast.makeText(context, context.getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(JsonArray jsonElements) {
                // All rows of one response are written in a single transaction with
                // insertOrUpdate.
                realm.beginTransaction();

                for (int i = 0; i < jsonElements.size(); i++) {
                    ModelProvinceDb modelProvinceDb = new ModelProvinceDb(jsonElements.get(i));
                    realm.insertOrUpdate(modelProvinceDb);

                    // When the cache had rows, only Realm is updated and the shown list keeps the
                    // cached entries; fresh values appear on the next fetch.
                    if (isProvinceListDbWasEmpty)
                        provinceList.add(new ModelProvince(modelProvinceDb.getProvinceId(), modelProvinceDb.getProvinceName()));
                }

                realm.commitTransaction();
            }
        });
    }

    private void fetchStopList(int provinceId) {
        // Every call after the first (cache -1) resets the lists, also for a repeat of the same id,
        // since the cached rows are listed again below.
        if (this.provinceIdCache != -1) {
            this.stopList.clear();
            this.directionList.clear();

            this.stopList.add(new ModelStop("Зогсоол сонгох"));
            this.directionList.add(new ModelDirection("Чиглэл сонгох"));

            // Puts both spinners back on their placeholders so no stale stop or direction stays
            // selected.
            this.configBinding.spinnerStop.setSelection(0);
            this.configBinding.spinnerDirection.setSelection(0);
        }

        this.provinceIdCache = provinceId;

        this.configBinding.loaderStop.show();
        this.configBinding.spinnerStop.setVisibility(View.GONE);

        // Reads only the stops that an earlier onNext tagged with this province id.
        RealmResults<ModelStopDb> realmResults = this.realm.where(ModelStopDb.class).equalTo("provinceId", provinceId).findAll();
        boolean isStopListDbWasEmpty = realmResults.isEmpty();

        if (!isStopListDbWasEmpty) {
            for (int j = 0; j < realmResults.size(); j++) {
                ModelStopDb modelStop = realmResults.get(j);
                this.stopList.add(new ModelStop(modelStop.getStopId(), modelStop.getStopName()));
            }

            if (this.stopList.size() > 1) {
                this.configBinding.loaderStop.hide();
                this.configBinding.spinnerStop.setVisibility(View.VISIBLE);
            }

            this.stopArrayAdapter.notifyDataSetChanged();
        }

        ApplicationGpay applicationGpay = (ApplicationGpay) ((ActivityMainMenu) this.context).getApplication();
        applicationGpay.getApiGsonService().getStopList(provinceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonArray>() {
            @Override
            public void onCompleted() {
                configBinding.loaderStop.hide();
                configBinding.spinnerStop.setVisibility(View.VISIBLE);
                configBinding.spinnerStop.setEnabled(true);
                stopArrayAdapter.notifyDataSetChanged();

                // The saved stop position is restored only for the saved province; for example,
                // with provinceId 5 and stopPos 3 saved, choosing province 5 selects index 3,
                // while choosing province 7 leaves the placeholder.
                if (modelUser != null && modelUser.realmGet$provinceId() == provinceId)
                    configBinding.spinnerStop.setSelection(modelUser.realmGet$stopPos());
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context, context.getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(JsonArray jsonElements) {
                realm.beginTransaction();

                for (int i = 0; i < jsonElements.size(); i++) {
                    ModelStopDb modelStopDb = new ModelStopDb(jsonElements.get(i));
                    // Tags each stop with its province so the equalTo query above finds it on a
                    // later fetch.
                    modelStopDb.setProvinceId(provinceId);
                    realm.insertOrUpdate(modelStopDb);

                    if (isStopListDbWasEmpty)
                        stopList.add(new ModelStop(modelStopDb.getStopId(), modelStopDb.getStopName()));
                }

                realm.commitTransaction();
            }
        });
    }

    private void fetchDirectionList(int stopId) {
        // Same reset rule as for provinces: every call after the first clears the directions.
        if (this.stopIdCache != -1) {
            this.directionList.clear();
            this.directionList.add(new ModelDirection("Чиглэл сонгох"));
            this.configBinding.spinnerDirection.setSelection(0);
        }

        this.stopIdCache = stopId;

        this.configBinding.loaderDirection.show();
        this.configBinding.spinnerDirection.setVisibility(View.GONE);

        // Reads only the directions that an earlier onNext tagged with this stop id.
        RealmResults<ModelDirectionDb> realmResults = this.realm.where(ModelDirectionDb.class).equalTo("stopId", stopId).findAll();
        boolean isDirectionListDbWasEmpty = realmResults.isEmpty();

        if (!isDirectionListDbWasEmpty) {
            for (int j = 0; j < realmResults.size(); j++) {
                ModelDirectionDb modelDirectionDb = realmResults.get(j);
                this.directionList.add(new ModelDirection(modelDirectionDb.getDirectionId(), modelDirectionDb.getDirectionName()));
            }

            if (this.directionList.size() > 1) {
                this.configBinding.loaderDirection.hide();
                this.configBinding.spinnerDirection.setVisibility(View.VISIBLE);
            }

            this.directionArrayAdapter.notifyDataSetChanged();
        }

        ApplicationGpay applicationGpay = (ApplicationGpay) ((ActivityMainMenu) this.context).getApplication();
        applicationGpay.getApiGsonService().getDirectionList(stopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JsonArray>() {
            @Override
            public void onCompleted() {
                configBinding.loaderDirection.hide();
                configBinding.spinnerDirection.setVisibility(View.VISIBLE);
                configBinding.spinnerDirection.setEnabled(true);
                directionArrayAdapter.notifyDataSetChanged();

                // The saved direction position is restored only when this is the user's saved
                // stop; otherwise the placeholder stays selected.
                if (modelUser != null && modelUser.realmGet$stopId() == stopId)
                    configBinding.spinnerDirection.setSelection(modelUser.realmGet$directionPos());
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(context, context.getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(JsonArray jsonElements) {
                realm.beginTransaction();

                for (int i = 0; i < jsonElements.size(); i++) {
                    ModelDirectionDb modelDirectionDb = new ModelDirectionDb(jsonElements.get(i));
                    // Tags each direction with its stop so the cached query above finds it on a
                    // later fetch.
                    modelDirectionDb.setStopId(stopId);
                    realm.insertOrUpdate(modelDirectionDb);

                    if (isDirectionListDbWasEmpty)
                        directionList.add(new ModelDirection(jsonElements.get(i)));
                }

                realm.commitTransaction();
            }
        });
    }

    /**
     * Checks run in order and only the first failure is shown; for example, an empty car number
     * with no province reports only the car number message. Stop and direction are not checked.
     */
    private boolean isValidConfigFields() {
        boolean isValid = true;
        String errorMessage = "";

        if (this.configBinding.etCarnumber.getText().toString().isEmpty()) {
            isValid = false;
            errorMessage = context.getString(R.string.error_input_carnumber);
        } else if (this.configBinding.spinnerProvince.getSelectedItemPosition() == 0) {
            isValid = false;
            errorMessage = context.getString(R.string.error_choose_province);
        }

        if (!isValid) Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        return isValid;
    }

    private void saveUserConfig() {
        if (this.isValidConfigFields()) {
            // Every setter below runs inside this transaction, and the user row is written before
            // the commit.
            this.realm.beginTransaction();

            this.modelUser.realmSet$carNumberSection2(this.configBinding.etCarnumber.getText().toString());

            this.modelUser.realmSet$ch1Pos(this.configBinding.spinnerCh1.getSelectedItemPosition());
            this.modelUser.realmSet$ch2Pos(this.configBinding.spinnerCh2.getSelectedItemPosition());
            this.modelUser.realmSet$ch3Pos(this.configBinding.spinnerCh3.getSelectedItemPosition());

            this.modelUser.realmSet$provincePos(this.configBinding.spinnerProvince.getSelectedItemPosition());
            // Name, id and position all come from the same selected index, so they describe one
            // province.
            this.modelUser.realmSet$provinceName(this.provinceList.get(this.configBinding.spinnerProvince.getSelectedItemPosition()).getProvinceName());
            // Joins the digits and the three selected letters with nothing between them, digits
            // first; for example, 1234 with letters X, Y and Z gives 1234XYZ.
            this.modelUser.realmSet$carNumberSection1(
                    this.configBinding.etCarnumber.getText().toString() +
                            this.configBinding.spinnerCh1.getSelectedItem().toString() +
                            this.configBinding.spinnerCh2.getSelectedItem().toString() +
                            this.configBinding.spinnerCh3.getSelectedItem().toString()
            );
            this.modelUser.realmSet$provinceId(this.provinceList.get(this.configBinding.spinnerProvince.getSelectedItemPosition()).getProvinceId());

            // Stop and direction are not validated, so if either is still on index 0, the
            // placeholder's id and name are stored with position 0.
            this.modelUser.realmSet$stopPos(this.configBinding.spinnerStop.getSelectedItemPosition());
            this.modelUser.realmSet$stopId(this.stopList.get(this.configBinding.spinnerStop.getSelectedItemPosition()).getStopId());
            this.modelUser.realmSet$directionPos(this.configBinding.spinnerDirection.getSelectedItemPosition());
            this.modelUser.realmSet$directionId(this.directionList.get(this.configBinding.spinnerDirection.getSelectedItemPosition()).getDirectionId());
            this.modelUser.realmSet$directionName(this.directionList.get(this.configBinding.spinnerDirection.getSelectedItemPosition()).getDirectionName());

            // Writes the user row, whether it was loaded or newly created, before the transaction
            // commits.
            this.realm.insertOrUpdate(this.modelUser);
            this.realm.commitTransaction();

            Toast.makeText(this.context, this.context.getString(R.string.success_save_user_info), Toast.LENGTH_SHORT).show();
            // Dismissal happens only after a successful save, because autoDismiss is off.
            this.configDialog.dismiss();
        }
    }

    /**
     * Reuses the one dialog built in the constructor, so reopening it keeps the lists and
     * selections from the last time it was shown.
     */
    void showConfigDialog() {
        this.configDialog.show();
    }

}
