/*
 * Holds one shared static counter, ratecnt, which starts at zero.
 */
package belderia.tool.scrrenmirroring.Utilities;

public class Utility {

    public static  int ratecnt = 0;
}
