/*
 * Sends exam log messages to the shared Logger at level 5, with a tag that always starts with
 * "E-EXAM-LOG ". A static switch silences every call while it is off.
 */
package com.nd.hy.android.ele.exam.data.log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * <p>exam的日志记录，便于分类
 */

public class ExamLog {
    private final static String TAG = "E-EXAM-LOG ";
    private static boolean mIsLog = true;

    public ExamLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void d(String msg) {
        if (mIsLog) {
            // An empty term leaves the tag as just the prefix "E-EXAM-LOG ".
            d("", msg);
        }
    }

    public static void d(String term, String msg) {
        if (mIsLog) {
            // The term is appended to the prefix, so term "apiError" gives the tag "E-EXAM-LOG
            // apiError".
            Logger.write(5, TAG + term, msg);
        }
    }

    /**
     * The flag is static, so turning it off silences both d overloads for every caller at once.
     */
    public static void setIsLog(boolean isLog) {
        mIsLog = isLog;
    }
}
