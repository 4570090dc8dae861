/*
 * Stand-in for the transport service, the server at the app's Const.baseUrl, which cannot be had
 * here. On loopback, through okhttp3's MockWebServer, it answers the endpoints of the ApiService
 * methods that the app calls, each answer computed from the data that its caller serves: provinces,
 * their stops, each stop's directions, trips and the tickets on them.
 */
package transport;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class TransportService extends Dispatcher {
    private static final DateTimeFormatter LEAVE_DATE = DateTimeFormatter.ofPattern("M/d/yyyy h:mm:ss a", Locale.ENGLISH);
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static TransportService running;

    private volatile JsonObject data = new JsonObject();
    private volatile boolean down;

    /**
     * Starts the service once, on loopback, and points the app at it through gpay.baseUrl; call it
     * before the app starts, as the app reads the address once.
     */
    public static synchronized TransportService start() throws IOException {
        if (running == null) {
            LOG.setLevel(Level.WARNING);
            MockWebServer server = new MockWebServer();
            running = new TransportService();
            server.setDispatcher(running);
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty("gpay.baseUrl", server.url("/").toString());
        }
        return running;
    }

    /**
     * Serves this data from now on (lenient JSON): provinces [{id, name}], stops [{id, province,
     * name}], directions [{id, stop, name}], trips [{id, car, province, direction, leave
     * "yyyy-MM-dd HH:mm", seats, bus, from, to}] and tickets [{code, trip, seat, name}].
     */
    public TransportService serve(String json) {
        data = new Gson().fromJson(json, JsonObject.class);
        down = false;
        return this;
    }

    /**
     * Answers every request with 503 until data is served again.
     */
    public void down() {
        down = true;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        List<String> path = request.getRequestUrl().pathSegments();
        if (down) {
            return new MockResponse().setResponseCode(503);
        }
        if (path.size() < 3 || !path.get(0).equals("service") || !path.get(1).equals("TransportWServiceJson.svc")) {
            return new MockResponse().setResponseCode(404);
        }
        String call = request.getMethod() + " " + path.get(2) + "/" + (path.size() - 3);
        switch (call) {
            case "GET aimag/0":
                return answer(rows("provinces", null, null, "aimag_name"));
            case "GET stop/1":
                return answer(rows("stops", "province", path.get(3), "stop_name"));
            case "GET return_direction_id/1":
                return answer(rows("directions", "stop", path.get(3), "dir_name"));
            case "GET return_dispatcher/4":
                return answer(trips(path.get(3), path.get(4), LocalDate.parse(path.get(5)), LocalDate.parse(path.get(6))));
            case "GET return_empty_seat/1":
                return answer(emptySeats(path.get(3)));
            case "POST ct/0":
                return answer(ticket(new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class)
                        .get("chk_ticket").getAsString()));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private static MockResponse answer(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private JsonArray list(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject row, String name) {
        return row.get(name).getAsString();
    }

    /**
     * The rows of a list, or those whose parent field holds the given id, as {id, nameField}.
     */
    private JsonArray rows(String list, String parent, String parentId, String nameField) {
        JsonArray result = new JsonArray();
        for (JsonElement element : list(list)) {
            JsonObject row = element.getAsJsonObject();
            if (parent == null || text(row, parent).equals(parentId)) {
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add(nameField, row.get("name"));
                result.add(item);
            }
        }
        return result;
    }

    private JsonObject trip(String id) {
        for (JsonElement element : list("trips")) {
            if (text(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static LocalDateTime leave(JsonObject trip) {
        return LocalDateTime.parse(text(trip, "leave").replace(' ', 'T'));
    }

    private static String leaveDate(JsonObject trip) {
        return leave(trip).format(LEAVE_DATE);
    }

    private Set<Integer> heldSeats(String tripId) {
        Set<Integer> held = new HashSet<>();
        for (JsonElement element : list("tickets")) {
            JsonObject ticket = element.getAsJsonObject();
            if (text(ticket, "trip").equals(tripId)) {
                held.add(ticket.get("seat").getAsInt());
            }
        }
        return held;
    }

    /**
     * The car's trips in the province that leave on a day from start to end, both included.
     */
    private JsonArray trips(String car, String provinceId, LocalDate start, LocalDate end) {
        JsonArray result = new JsonArray();
        for (JsonElement element : list("trips")) {
            JsonObject trip = element.getAsJsonObject();
            LocalDate day = leave(trip).toLocalDate();
            if (text(trip, "car").equals(car) && text(trip, "province").equals(provinceId)
                    && !day.isBefore(start) && !day.isAfter(end)) {
                int seats = trip.get("seats").getAsInt();
                JsonObject item = new JsonObject();
                item.add("dispatcher_id", trip.get("id"));
                item.add("dir_name", trip.get("direction"));
                item.addProperty("leave_date", leaveDate(trip));
                item.addProperty("sitcount", seats);
                item.addProperty("empty_seat_count", seats - heldSeats(text(trip, "id")).size());
                item.add("car_type_name", trip.get("bus"));
                item.add("start_stop_name", trip.get("from"));
                item.add("end_stop_name", trip.get("to"));
                result.add(item);
            }
        }
        return result;
    }

    private JsonArray emptySeats(String tripId) {
        JsonArray result = new JsonArray();
        JsonObject trip = trip(tripId);
        if (trip != null) {
            Set<Integer> held = heldSeats(tripId);
            for (int seat = 1; seat <= trip.get("seats").getAsInt(); seat++) {
                if (!held.contains(seat)) {
                    result.add(seat);
                }
            }
        }
        return result;
    }

    /**
     * The passenger of a known ticket; for an unknown one an empty name and seat "0".
     */
    private JsonObject ticket(String code) {
        JsonObject result = new JsonObject();
        result.addProperty("passenger_name", "");
        result.addProperty("seat_no", "0");
        result.addProperty("out_date", "");
        result.addProperty("car_number", "");
        for (JsonElement element : list("tickets")) {
            JsonObject ticket = element.getAsJsonObject();
            JsonObject trip = trip(text(ticket, "trip"));
            if (text(ticket, "code").equals(code) && trip != null) {
                result.addProperty("passenger_name", text(ticket, "name"));
                result.addProperty("seat_no", text(ticket, "seat"));
                result.addProperty("out_date", leaveDate(trip));
                result.addProperty("car_number", text(trip, "car"));
            }
        }
        return result;
    }
}
