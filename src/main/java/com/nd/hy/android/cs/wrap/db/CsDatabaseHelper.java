/*
 * Sets up the DBFlow database and wraps it in a SqlBrite BriteDatabase that callers share through
 * a static field. init reads the Context from ContextUtil, so setContext has to run first, and
 * getDatabase returns null until init has run. SqlBrite is created with the nested logger, which
 * writes its messages to Logcat at debug level.
 */
package com.nd.hy.android.cs.wrap.db;

import android.util.Log;

import com.nd.hy.android.cs.wrap.base.ContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.EleCsWrapperGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

public class CsDatabaseHelper {

    /**
     * Written only by init; a second init call replaces the shared instance with a new wrapper.
     */
    private static BriteDatabase sBriteDatabase;

    private static SqlBrite.Logger sLogger = new CsDatabaseLogger();

    /**
     * Built once at class load from sLogger, which is declared above it so it is already set when
     * this initializer runs.
     */
    private static SqlBrite sSqlBrite = SqlBrite.create(sLogger);

    public CsDatabaseHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Retrieve BriteDatabase; it stays null until {@link CsDatabaseHelper#init()} has been called.
     */
    public static BriteDatabase getDatabase() {
        return sBriteDatabase;
    }

    public static SqlBrite.Logger getLogger() {
        return sLogger;
    }

    /**
     * Registers the generated database holder with DBFlow before the wrapper is built, because
     * FlowManager.getDatabase below can only find CswDatabase once its holder is registered.
     */
    public static void init() {
        FlowManager.init(new FlowConfig.Builder(ContextUtil.getContext())
                                         .addDatabaseHolder(
                                                 EleCsWrapperGeneratedDatabaseHolder.class).build());

        // The wrapper runs its query notifications on the RxJava io scheduler, so subscribers
        // receive results off the main thread unless they switch schedulers.
        sBriteDatabase = sSqlBrite.wrapDatabaseHelper(new FlowSQLiteOpenHelper(
                FlowManager.getDatabase("CswDatabase"), null), Schedulers.io());
    }

    private static class CsDatabaseLogger implements SqlBrite.Logger {
        private CsDatabaseLogger() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void log(String log) {
            // Every SqlBrite log line goes under the same Logcat tag.
            Log.d("ContentService Database", log);
        }
    }
}
