/*
 * Builds Retrofit service implementations that use Gson conversion and RxJava call adapters
 * against Const.baseUrl, with an HTTP cache in the app's cache directory.
 */
package mn.smartitsystem.gpaydriver.networking;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    /**
     * Static builder shared by all instances; every createServiceGson call sets its cache again.
     */
    private static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private final Context context;

    private static Retrofit.Builder builderForGson;
    /**
     * Must run before createServiceGson because it assigns the static Retrofit builder; each new
     * instance replaces that builder for all instances.
     */
    public ServiceGenerator(Context context) {
        this.context = context;
        builderForGson = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Const.baseUrl)
                .addConverterFactory(GsonConverterFactory.create());
    }

    public <S> S createServiceGson(Class<S> serviceClass) {
        // A new 10,485,760-byte cache object is made on each call over the same directory.
        Cache cache = new Cache(context.getCacheDir(), 10 * 1024 * 1024); // 10 MiB
        httpClient.cache(cache);
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = builderForGson.client(client).build();
        return retrofit.create(serviceClass);
    }
}
