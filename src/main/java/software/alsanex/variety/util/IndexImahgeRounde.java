/*
 * Holds one mutable static int, starting at 4, readable and writable app-wide.
 */
package software.alsanex.variety.util;

public class IndexImahgeRounde {

    public static int round = 4;
}
