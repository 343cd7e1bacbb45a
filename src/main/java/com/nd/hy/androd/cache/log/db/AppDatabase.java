/*
 * Declares a DBFlow database named "CacheLog" at schema version 1.
 */
package com.nd.hy.androd.cache.log.db;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "CacheLog";
    /**
     * DBFlow compares this against the installed schema, so raise it whenever the stored tables
     * change.
     */
    public static final int VERSION = 1;

    public AppDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
