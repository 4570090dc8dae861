package mn.smartitsystem.gpaydriver;

import android.app.Application;

import io.realm.Realm;

import mn.smartitsystem.gpaydriver.networking.ApiService;
import mn.smartitsystem.gpaydriver.networking.ServiceGenerator;

/**
 * Opens Realm and creates the one ApiService that every screen reaches through getApplication().
 */
public class ApplicationGpay extends Application {

    private ApiService apiGsonService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity's onCreate, so every screen can use Realm
        // and this service from its own onCreate.
        Realm.init(this);
        apiGsonService = new ServiceGenerator(this).createServiceGson(ApiService.class);
    }

    public ApiService getApiGsonService() {
        return apiGsonService;
    }
}
