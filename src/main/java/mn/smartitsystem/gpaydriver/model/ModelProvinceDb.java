/*
 * Realm-stored province keyed by provinceId, filled from a JSON object's "id" and "aimag_name"
 * members, with toString giving the name.
 */
package mn.smartitsystem.gpaydriver.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ModelProvinceDb extends RealmObject {
    private String name;
    @PrimaryKey
    private int provinceId;

    public ModelProvinceDb(){

    }

    public ModelProvinceDb(JsonElement jsonElement) {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, and
        // a missing key leads to a NullPointerException.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        provinceId = jsonObject.get("id").getAsInt();
        name = jsonObject.get("aimag_name").getAsString();
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
