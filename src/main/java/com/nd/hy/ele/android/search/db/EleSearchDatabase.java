/*
 * Declares the DBFlow database that the search tables name in their @Table annotation.
 */
package com.nd.hy.ele.android.search.db;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = EleSearchDatabase.NAME, version = EleSearchDatabase.VERSION)
public class EleSearchDatabase {
    public static final String NAME = "MySearchDatabase";
    /**
     * Both constants feed the annotation; VERSION is the schema version the database file is
     * opened at.
     */
    public static final int VERSION = 3112;

    public EleSearchDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
