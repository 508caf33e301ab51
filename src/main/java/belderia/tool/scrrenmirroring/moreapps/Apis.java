/*
 * Shares process-wide state through public static fields that are not final, so any class may read
 * or reassign them.
 */
package belderia.tool.scrrenmirroring.moreapps;

import java.util.ArrayList;

public class Apis {

    public static String Host = "http://moreapps.example/diversity/service/app_link/";
    public static String GLOB_ID = "242";
    public static String DEVICE_ID = "";
    public static String APIKEY = "YOUR_API_KEY";

    /**
     * Like the other two lists, this starts empty rather than null.
     */
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    public static ArrayList<MoreHolder> apps_trend = new ArrayList<>();
    public static ArrayList<MoreHolder> apps_like = new ArrayList<>();
}
