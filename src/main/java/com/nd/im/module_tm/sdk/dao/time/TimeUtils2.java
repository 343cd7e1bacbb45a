/*
 * Converts between epoch milliseconds and time strings in the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ,
 * and maps device time onto server time using the login data held by UCManager. parseTime and
 * formatTime share one static SimpleDateFormat.
 */
package com.nd.im.module_tm.sdk.dao.time;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils2 {
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long parseTime(String time) {
        // Stays 0 for null, empty or unparsable text; a parse error is only printed, never thrown.
        long longTime = 0L;
        if (!TextUtils.isEmpty(time)) {
            try {
                longTime = DATE_FORMAT.parse(time).getTime();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return longTime;
    }

    public static String formatTime(long timeMillis) {
        if (timeMillis <= -1L) {
            // Any negative input, not just -1, yields this one fixed string.
            return "2222-01-01T00:00:00.000+0800";
        } else {
            Date date = new Date(timeMillis);
            return DATE_FORMAT.format(date);
        }
    }

    /**
     * 转换为服务器时间：以登录时 mac token 中的服务器时间为基准，加上相对登录时刻的偏移。
     * 负数原样返回，无登录信息时返回 0。
     */
    public static long toServerTime(long systemTime) {
        long serverTime = systemTime;
        if (systemTime >= 0L) {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null && currentUser.getMacToken() != null &&
                    currentUser.getMacToken().getCurrentTime() != null) {
                long loginTime = currentUser.getLoginTime();
                // Example: systemTime = currentTimeMillis + 5000, elapsedRealtime = 100000 and
                // loginTime = 40000 give elapsedTime = 5000 + 60000 = 65000, so the result is the
                // token's server time plus 65000 ms.
                long elapsedTime = systemTime - System.currentTimeMillis() + SystemClock
                        .elapsedRealtime() - loginTime;
                serverTime = currentUser.getMacToken().getCurrentTime().getTime() + elapsedTime;
            } else {
                serverTime = 0L;
            }
        }
        return serverTime;
    }
}
