/*
 * Keeps one Logger per name in a static map, plus a separate root logger used for a null or empty
 * name. Calls such as info build one LogMessage and pass it to the logger's own appenders, then to
 * the root's. A named logger with no appenders therefore still writes through the root once init
 * has added the file appender. Each logger keeps its appenders by name in insertion order.
 */
package com.nd.hy.android.logger.core;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.hy.android.logger.core.appender.impl.FileDateSizeAppender;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named loggers that hand their records to their own appenders and to the root logger's.
 * init gives the root a "FILE" appender writing under the app's files folder.
 */
public class Logger {

    public static final String ROOT = "";

    /**
     * Named loggers are never removed, so each name keeps one instance for the life of the
     * process.
     */
    private static final Map<String, Logger> LOGGERS = new HashMap<String, Logger>();
    private static final Logger ROOT_LOGGER = new Logger(ROOT);

    private final String name;
    private final Map<String, Appender> appenders = new LinkedHashMap<String, Appender>();

    private Logger(String name) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.name = name;
    }

    /**
     * Adds the FILE appender only once; repeat calls keep the first path. The configured path is
     * files/log/app.log, and FileDateSizeAppender stamps the actual file name with a time when it
     * opens the file.
     */
    public static synchronized void init(Context context) {
        if (ROOT_LOGGER.getAppender("FILE") == null) {
            FileDateSizeAppender file = new FileDateSizeAppender();
            file.setFileName(new File(context.getFilesDir(), "log" + File.separator + "app.log").getAbsolutePath());
            ROOT_LOGGER.addAppender("FILE", file);
        }
    }

    public static Logger getRootLogger() {
        return ROOT_LOGGER;
    }

    public static synchronized Logger getLogger(String name) {
        if (name == null || ROOT.equals(name)) {
            return ROOT_LOGGER;
        }
        Logger logger = LOGGERS.get(name);
        if (logger == null) {
            logger = new Logger(name);
            LOGGERS.put(name, logger);
        }
        return logger;
    }

    /**
     * An existing name is replaced in place and keeps its position in the LinkedHashMap; the
     * appender takes the key as its name.
     */
    public synchronized void addAppender(String appenderName, Appender appender) {
        appender.setName(appenderName);
        appenders.put(appenderName, appender);
    }

    public synchronized Appender getAppender(String appenderName) {
        return appenders.get(appenderName);
    }

    public void debug(String msg) {
        log(Log.DEBUG, msg);
    }

    public void info(String msg) {
        log(Log.INFO, msg);
    }

    public void warn(String msg) {
        log(Log.WARN, msg);
    }

    public void error(String msg) {
        log(Log.ERROR, msg);
    }

    /**
     * There is no level filter, so every level reaches every appender; the identity check keeps
     * the root from receiving its own records twice.
     */
    private void log(int level, String msg) {
        LogMessage message = new LogMessage(name, level, msg);
        dispatch(message);
        if (this != ROOT_LOGGER) {
            ROOT_LOGGER.dispatch(message);
        }
    }

    private void dispatch(LogMessage message) {
        Appender[] list;
        // Copies the appenders under the lock and writes outside it, so addAppender on another
        // thread cannot disturb the loop and a slow appender does not hold this logger's lock.
        synchronized (this) {
            list = appenders.values().toArray(new Appender[appenders.size()]);
        }
        for (Appender appender : list) {
            appender.doAppend(message);
        }
    }
}
