/*
 * Holds a direction's numeric id and display name, built either directly or from a JSON object
 * whose "id" and "dir_name" members are read.
 */
package mn.smartitsystem.gpaydriver.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ModelDirection {
    private int directionId;
    private String directionName;

    /**
     * The name-only form leaves directionId at its default of 0.
     */
    public ModelDirection(String name) {
        directionName = name;
    }

    public ModelDirection(int id, String name) {
        directionId = id;
        directionName = name;
    }

    public ModelDirection(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // A missing key makes get return null, so this line then throws a NullPointerException.
        directionId = jsonObject.get("id").getAsInt();
        directionName = jsonObject.get("dir_name").getAsString();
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
