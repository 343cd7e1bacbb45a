/*
 * Keeps process-wide logging settings in static fields, shared by every subclass instance. Call
 * init once before logging: it stores the enable flag and the output type.
 */
package com.nd.sdp.ele.android.video.log;

import android.app.Application;

import com.nd.hy.android.logger.core.Logger;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频播放日志
 */

public class BaseLog {

    /**
     * Android原生日志
     */
    public static final int ANDROID_LOG = 0;

    /**
     * 测试日志
     */
    public static final int UTIL_TEST_LOG = 1;

    private static int mLogOutputType = 0;

    private static boolean mEnableOutputLog = false;

    public BaseLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 日志初始化
     */
    public static void init(Application application, boolean enableOutputLog, int logOutputType) {
        mEnableOutputLog = enableOutputLog;
        mLogOutputType = logOutputType;
        // The Logger library is started with the application only when output is enabled;
        // otherwise it is never initialised.
        if (mEnableOutputLog) {
            Logger.init(application);
        }
    }
}
