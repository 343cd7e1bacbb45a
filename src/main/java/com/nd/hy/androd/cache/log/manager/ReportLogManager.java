/*
 * Finds the directory holding the output of the root logger's "FILE" appender and logs the name of
 * each regular file there that was last modified before a given time. reportDbLog has an empty
 * body.
 */
package com.nd.hy.androd.cache.log.manager;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.logger.core.Logger;
import com.nd.hy.android.logger.core.appender.impl.FileDateSizeAppender;
import com.nd.hy.android.logger.core.utils.StringUtils;

import java.io.File;

public class ReportLogManager {

    private static final String TAG = ReportLogManager.class.getSimpleName();

    public ReportLogManager() {
    }

    /**
     * oldSessionEndTime must be a decimal string of epoch milliseconds, because Long.valueOf
     * throws NumberFormatException on anything else. The cast throws ClassCastException if the
     * "FILE" appender is some other appender type.
     */
    public static void uploadWhiteRollFile(String oldSessionEndTime) {
        FileDateSizeAppender appender = (FileDateSizeAppender) Logger.getRootLogger().getAppender("FILE");
        if (appender != null) {
            String logPath = appender.getFileName();
            if (!TextUtils.isEmpty(logPath)) {
                logPath = StringUtils.replacePropertyVar(logPath);
                File logFile = new File(logPath);
                // Every sibling of the configured log file is checked, and that includes the log
                // file itself.
                File[] files = logFile.getParentFile().listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile()) {
                            // Example: with oldSessionEndTime "5000", a file modified at 4000
                            // gives an interval of 1000 and is logged. A file modified at 5000 or
                            // later gives 0 or less and is skipped.
                            long modifiedInterval = Long.valueOf(oldSessionEndTime) - file.lastModified();
                            if (modifiedInterval > 0) {
                                Log.i(TAG, "uploadWhiteRollFile:" + file.getName());
                            }

                        }
                    }
                }
            }
        }
    }

    public static void reportDbLog() {

    }

}
