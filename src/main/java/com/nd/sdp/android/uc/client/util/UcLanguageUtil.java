/*
 * Maps a language tag to a java.util.Locale for Simplified Chinese, Thai, Indonesian or English,
 * and falls back to the device's default locale for any other tag.
 */
package com.nd.sdp.android.uc.client.util;

import java.util.Locale;

public class UcLanguageUtil {
    public static Locale getLocal(String language){
        Locale loc;
        // Matching is exact and case-sensitive, so "zh-cn" gets the default locale. A null tag
        // makes the switch throw NullPointerException.
        switch (language) {
            case "zh-CN":
                loc = Locale.SIMPLIFIED_CHINESE;
                break;
            case "th":
                loc = new Locale("th");
                break;
            case "id":
                loc = new Locale("in");
                break;
            case "en":
                loc = Locale.ENGLISH;
                break;
            default:
                loc = Locale.getDefault();
                break;
        }
        return loc;
    }

}
