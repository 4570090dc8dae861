/*
 * Plain province value with an id and a name; toString yields only the name, and the name-only
 * constructor leaves the id at 0.
 */
package mn.smartitsystem.gpaydriver.model;

public class ModelProvince {
    private int provinceId;
    private String name;

    public ModelProvince(int id, String name) {
        provinceId = id;
        this.name = name;
    }

    public ModelProvince(String name) {
        this.name = name;
    }

    public int getProvinceId() {
        return provinceId;
    }

    @Override
    public String toString() {
        return name;
    }

    public String getProvinceName() {
        return name;
    }
}
