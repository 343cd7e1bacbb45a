/*
 * Builds a key from a type and a quality, so 2 and 1 give "type=2,quality=1".
 */
package com.nd.hy.android.course.utils;

public class StringKeyUtil {
    public static String getUrlsEntityKey(int type, int quality){
        return "type="+type+",quality="+quality;
    }
}
