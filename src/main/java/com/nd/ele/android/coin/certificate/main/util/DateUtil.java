/*
 * Date string helpers built on SimpleDateFormat. Each returns a null or zero fallback instead of
 * throwing when the input is missing or cannot be parsed.
 */
package com.nd.ele.android.coin.certificate.main.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String formatDate(String dateString, String pattern) {
        if (dateString == null || dateString.isEmpty()) {
            return null;
        }
        // Without a pattern the input is returned unchanged
        if (pattern == null || pattern.isEmpty()) {
            return dateString;
        }
        
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            // Parsing and formatting with the same pattern normalises the text. Because parse
            // reads only a leading match, a full timestamp given with "yyyy-MM-dd" comes back as
            // just its date part.
            Date date = simpleDateFormat.parse(dateString);
            return simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    public static long formatLong(String dateString) {
        if (dateString == null || dateString.isEmpty()) {
            return 0;
        }

        // Expects milliseconds and a numeric zone offset such as +0800; 0 is returned for null,
        // empty or mismatched text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = simpleDateFormat.parse(dateString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
