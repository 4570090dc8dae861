/*
 * Plain stop value holding an id and a name; toString returns the name, and the name-only
 * constructor leaves the id at 0.
 */
package mn.smartitsystem.gpaydriver.model;

public class ModelStop {
    private int stopId;
    private String stopName;

    public ModelStop(int id, String name) {
        stopId = id;
        stopName = name;
    }

    public ModelStop(String name) {
        stopName = name;
    }

    public int getStopId() {
        return stopId;
    }

    @Override
    public String toString() {
        return stopName;
    }
}
