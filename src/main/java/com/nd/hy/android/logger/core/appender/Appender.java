/*
 * Base for log destinations. doAppend activates the appender through activateHandler on its first
 * record, formats the record's time and calls the subclass's append. Exceptions from append are
 * caught and reported through Kernel, never thrown to the caller.
 */
package com.nd.hy.android.logger.core.appender;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.kernel.Kernel;
import com.nd.hy.android.logger.core.utils.time.DateFormater;
import com.nd.hy.android.logger.core.utils.time.JavaDateFormater;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * Where log records go. The appender is activated on its first record.
 */
public abstract class Appender {

    protected String name;
    /**
     * Formats the record time to milliseconds for the start of each line.
     */
    protected DateFormater dateFormater = new JavaDateFormater("yyyy-MM-dd HH:mm:ss.SSS");
    private boolean activated;

    public Appender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract boolean activateHandler();

    public abstract void append(LogMessage message, String date) throws Exception;

    /**
     * Synchronized so that one appender handles one record at a time. When activation fails, the
     * record is dropped and activation is tried again on the next record.
     */
    public synchronized void doAppend(LogMessage message) {
        if (!activated) {
            activated = activateHandler();
            if (!activated) {
                return;
            }
        }
        try {
            append(message, dateFormater.format(new Date(message.getTime())));
        } catch (Exception e) {
            Kernel.logError("Appender " + name + " failed: " + e.getMessage());
        }
    }
}
