/*
 * Realm-stored record of a chosen province, stop and direction, together with three ch*Pos ints,
 * position ints for direction, stop and province, and a car number kept in two strings. Its
 * realmGet$ and realmSet$ methods implement ModelUserRealmProxyInterface by reading and writing
 * the public fields directly, one getter and one setter for each field. No primary key is declared
 * here.
 */
package mn.smartitsystem.gpaydriver.model;

import io.realm.ModelUserRealmProxyInterface;
import io.realm.RealmObject;

public class ModelUser extends RealmObject implements ModelUserRealmProxyInterface {
    /**
     * Unset ints default to 0 and unset strings to null, so a fresh record reports id 0 and a null
     * name for anything not yet chosen.
     */
    public int provinceId;
    public String provinceName;
    public int stopId;
    public int directionId;
    public String directionName;

    /**
     * These position ints are plain storage; no range or bounds are checked anywhere in this
     * class.
     */
    public int ch1Pos;
    public int ch2Pos;
    public int ch3Pos;
    public int directionPos;
    public int stopPos;
    public int provincePos;
    /**
     * The car number is held as two separate strings; nothing here joins, trims or validates them.
     */
    public String carNumberSection1;
    public String carNumberSection2;

    /**
     * Realm requires this public no-argument constructor.
     */
    public ModelUser() {
    }

    /**
     * Each accessor passes its field through with no conversion, so reading through the interface
     * or through the public field gives the same value.
     */
    @Override
    public String realmGet$carNumberSection1() {
        return carNumberSection1;
    }

    @Override
    public String realmGet$carNumberSection2() {
        return carNumberSection2;
    }

    @Override
    public int realmGet$provinceId() {
        return provinceId;
    }

    @Override
    public String realmGet$provinceName() {
        return provinceName;
    }

    @Override
    public int realmGet$directionId() {
        return directionId;
    }

    @Override
    public String realmGet$directionName() {
        return directionName;
    }

    @Override
    public int realmGet$stopId() {
        return stopId;
    }

    @Override
    public int realmGet$ch1Pos() {
        return ch1Pos;
    }

    @Override
    public int realmGet$ch2Pos() {
        return ch2Pos;
    }

    @Override
    public int realmGet$ch3Pos() {
        return ch3Pos;
    }

    @Override
    public int realmGet$provincePos() {
        return provincePos;
    }

    @Override
    public int realmGet$directionPos() {
        return directionPos;
    }

    @Override
    public int realmGet$stopPos() {
        return stopPos;
    }

    /**
     * Setters assign straight to the field with no null or range check, so a null string or any
     * int is stored as given.
     */
    @Override
    public void realmSet$carNumberSection1(String value) {
        carNumberSection1 = value;
    }

    @Override
    public void realmSet$carNumberSection2(String value) {
        carNumberSection2 = value;
    }

    @Override
    public void realmSet$provinceId(int value) {
        provinceId = value;
    }

    @Override
    public void realmSet$provinceName(String value) {
        provinceName = value;
    }

    @Override
    public void realmSet$directionId(int value) {
        directionId = value;
    }

    @Override
    public void realmSet$directionName(String value) {
        directionName = value;
    }

    @Override
    public void realmSet$stopId(int value) {
        stopId = value;
    }

    @Override
    public void realmSet$ch1Pos(int value) {
        ch1Pos = value;
    }

    @Override
    public void realmSet$ch2Pos(int value) {
        ch2Pos = value;
    }

    @Override
    public void realmSet$ch3Pos(int value) {
        ch3Pos = value;
    }

    @Override
    public void realmSet$provincePos(int value) {
        provincePos = value;
    }

    @Override
    public void realmSet$directionPos(int value) {
        directionPos = value;
    }

    @Override
    public void realmSet$stopPos(int value) {
        stopPos = value;
    }

}
