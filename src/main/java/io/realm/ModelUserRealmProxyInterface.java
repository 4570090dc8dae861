/*
 * Getter and setter pairs for a stored user record, using realmGet$ and realmSet$ prefixes. The
 * fields are two car-number sections, province and direction ids with their names, a stop id, and
 * six int position values. Each of the thirteen getters has a setter of the same type.
 */
package io.realm;

public interface ModelUserRealmProxyInterface {
    public String realmGet$carNumberSection1();
    public String realmGet$carNumberSection2();
    public int realmGet$provinceId();
    public String realmGet$provinceName();
    public int realmGet$directionId();
    public String realmGet$directionName();
    public int realmGet$stopId();
    public int realmGet$ch1Pos();
    public int realmGet$ch2Pos();
    public int realmGet$ch3Pos();
    public int realmGet$provincePos();
    public int realmGet$directionPos();
    public int realmGet$stopPos();
    /**
     * The setters follow the same order as the getters above.
     */
    public void realmSet$carNumberSection1(String value);
    public void realmSet$carNumberSection2(String value);
    public void realmSet$provinceId(int value);
    public void realmSet$provinceName(String value);
    public void realmSet$directionId(int value);
    public void realmSet$directionName(String value);
    public void realmSet$stopId(int value);
    public void realmSet$ch1Pos(int value);
    public void realmSet$ch2Pos(int value);
    public void realmSet$ch3Pos(int value);
    public void realmSet$provincePos(int value);
    public void realmSet$directionPos(int value);
    public void realmSet$stopPos(int value);
}
