/*
 * Integer ids for data-binding properties, with _all as zero.
 */
package mn.smartitsystem.gpaydriver;

public class BR {
    public static final int _all = 0;
    public static final int timeTable = 1;
}
