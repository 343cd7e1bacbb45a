/*
 * Fallback processor registered for Throwable. Each call appends the throwable, or a placeholder
 * when it is null, to ent_error.txt in the app's external cache directory, together with the
 * component id and a timestamp, then returns a generic retry string. Logging errors are printed
 * and swallowed, so a hint is always returned.
 */
package com.nd.ent.error.processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ent.error.IProcessor;
import com.nd.ent.error.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DefaultProcessor implements IProcessor<Throwable> {

    private final Context mContext;
    private final String mComponentId;

    public DefaultProcessor(Context context, String componentId) {

        if (context == null || TextUtils.isEmpty(componentId)) {
            throw new IllegalArgumentException("context or componentId is null");
        }

        mContext = context;
        mComponentId = componentId;
    }

    private String getCurrentChinaMainlandTimeString() {
        final long currentTimeMillis = System.currentTimeMillis();
        // A new formatter is built per call, so no instance is shared between threads; it uses the
        // device's default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        Date date = new Date(currentTimeMillis);
        return fmt.format(date);
    }

    /**
     * 记录异常堆栈到文件
     */
    private void writeThrowable(Throwable throwable) throws IOException {
        File logFile;

        // getExternalCacheDir returns null when external storage is unavailable, and then nothing
        // is logged.
        final File externalDir = mContext.getExternalCacheDir();
        if (externalDir != null) {
            logFile = new File(externalDir.getAbsolutePath() + File.separator + "ent_error.txt");
        } else {
            return;
        }

        // Opened in append mode, so entries from earlier calls are kept; a FileWriter failure is
        // caught in getErrorHint.
        final PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(logFile, true)));
        writer.println(mComponentId + " " + getCurrentChinaMainlandTimeString());
        writer.println("message=[" + throwable.getMessage() + "]");
        writer.println(Log.getStackTraceString(throwable));
        // Closing flushes the buffered text to the file.
        writer.close();
    }

    @Override
    public Class<Throwable> getClazz() {
        return Throwable.class;
    }

    @Override
    @NonNull
    public String getErrorHint(@Nullable Throwable throwable) {

        try {

            if (throwable == null) {
                // A placeholder keeps a log entry for calls made with null.
                throwable = new Throwable("getErrorHint(null)!!!");
            }
            writeThrowable(throwable);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same retry text is returned whatever the throwable.
        return mContext.getString(R.string.ent_error_error_retry);
    }
}
