/*
 * Retrofit declaration of the transport web service endpoints, each returning an RxJava Observable
 * of raw Gson JSON for the caller to parse. Because every path begins with a slash, Retrofit
 * resolves it from the host root of the base URL, dropping any path the base URL carries. No
 * request is sent until the Observable is subscribed.
 */
package mn.smartitsystem.gpaydriver.networking;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiService {

    @GET("/service/TransportWServiceJson.svc/aimag")
    Observable<JsonArray> getProvinceList();

    @GET("/service/TransportWServiceJson.svc/stop/{province_id}")
    Observable<JsonArray> getStopList(@Path("province_id") int provinceId);

    @GET("/service/TransportWServiceJson.svc/return_direction_id/{stop_id}")
    Observable<JsonArray> getDirectionList(@Path("stop_id") int stopId);

    /**
     * Retrofit URL-encodes each path value; the date strings are placed in the path as given, so
     * their format is up to the caller.
     */
    @Headers("Content-Type: application/json")
    @GET("/service/TransportWServiceJson.svc/return_dispatcher/{carNumber}/{directionID}/{startDate}/{endDate}")
    Observable<JsonArray> getScheduleList(@Path("carNumber") String carNumber,
                                          @Path("directionID") String directionId,
                                          @Path("startDate") String startDate,
                                          @Path("endDate") String endDate);

    @GET("/service/TransportWServiceJson.svc/check_ticket/{ticket_number}")
    Observable<JsonObject> sendQrCodeData(@Path("ticket_number") String ticketNumber);

    @GET("/service/TransportWServiceJson.svc/return_empty_seat/{dispatcher_id}")
    Observable<JsonArray> emptySeat(@Path("dispatcher_id") String dispatcherId);

    /**
     * The Gson converter sends the map as a flat JSON object with string members.
     */
    @Headers("Content-Type: application/json")
    @POST("/service/TransportWServiceJson.svc/ct")
    Observable<JsonObject> checkQRData(@Body Map<String, String> data);
}
