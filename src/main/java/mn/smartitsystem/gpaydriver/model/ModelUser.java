package mn.smartitsystem.gpaydriver.model;

import io.realm.RealmObject;

public class ModelUser extends RealmObject {
    public int provinceId;
    public String provinceName;
    public int stopId;
    public int directionId;
    public String directionName;

    public int ch1Pos;
    public int ch2Pos;
    public int ch3Pos;
    public int directionPos;
    public int stopPos;
    public int provincePos;
    public String carNumberSection1;
    public String carNumberSection2;

    public ModelUser() {
    }

}
