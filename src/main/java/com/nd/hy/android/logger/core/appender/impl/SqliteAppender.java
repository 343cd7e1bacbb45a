package com.nd.hy.android.logger.core.appender.impl;

import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the appenders that keep records in a database; subclasses store each record.
 */
public abstract class SqliteAppender extends Appender {

    public SqliteAppender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean activateHandler() {
        return true;
    }
}
