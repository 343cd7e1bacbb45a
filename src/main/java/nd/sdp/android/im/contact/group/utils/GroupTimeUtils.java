/*
 * Converts between epoch milliseconds and the server's timestamp text in TIME_FORMAT, which ends
 * in a numeric zone offset. Negative times map to MAX_DEAD_TIME, and empty or unreadable text maps
 * to 0.
 */
package nd.sdp.android.im.contact.group.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description ：应用工具类
 *
 */
public class GroupTimeUtils {
    public static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String MAX_DEAD_TIME = "2222-01-01T00:00:00.000+0800";

    public static String getServerTimeString(long time) {
        // Any value of -1 or below returns the fixed MAX_DEAD_TIME text instead of being
        // formatted; 0 still formats as the epoch.
        if (time <= -1) {
            return MAX_DEAD_TIME;
        } else {
            // A new formatter is built per call because SimpleDateFormat keeps mutable state and
            // is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
            return format.format(new Date(time));
        }
    }

    public static long getTimeByServerString(String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return 0;
        }

        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        try {
            Date date = format.parse(timeString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
