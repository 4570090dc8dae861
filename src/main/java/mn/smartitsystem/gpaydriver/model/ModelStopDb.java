/*
 * Realm-stored stop keyed by stopId, read from the JSON members "id" and "stop_name", plus the id
 * of a province it is linked to.
 */
package mn.smartitsystem.gpaydriver.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ModelStopDb extends RealmObject {
    @PrimaryKey
    private int stopId;
    private String stopName;
    /**
     * Not taken from the JSON, so it stays 0 until setProvinceId is called; the caller sets it
     * after construction and before saving for the link to be stored.
     */
    private int provinceId;

    /**
     * Realm needs a public no-argument constructor to build instances.
     */
    public ModelStopDb(){

    }

    public ModelStopDb(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        stopId = jsonObject.get("id").getAsInt();
        stopName = jsonObject.get("stop_name").getAsString();
    }

    public int getStopId() {
        return stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    @Override
    public String toString() {
        return stopName;
    }
}
