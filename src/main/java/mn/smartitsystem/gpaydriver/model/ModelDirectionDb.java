/*
 * Realm-stored form of a direction, keyed by directionId, which also records a stop id. The JSON
 * constructor fills only the id and name, so the caller sets the stop with setStopId. With
 * directionId as primary key, each direction id holds a single stopId.
 */
package mn.smartitsystem.gpaydriver.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ModelDirectionDb extends RealmObject {
    @PrimaryKey
    private int directionId;
    private String directionName;
    private int stopId;

    /**
     * Realm needs a public no-argument constructor to build instances.
     */
    public ModelDirectionDb(){

    }

    public ModelDirectionDb(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        directionId = jsonObject.get("id").getAsInt();
        directionName = jsonObject.get("dir_name").getAsString();
    }

    public int getStopId() {
        return stopId;
    }

    public void setStopId(int stopId) {
        this.stopId = stopId;
    }

    public int getDirectionId() {
        return directionId;
    }

    public String getDirectionName() {
        return directionName;
    }

    @Override
    public String toString() {
        return directionName;
    }
}
