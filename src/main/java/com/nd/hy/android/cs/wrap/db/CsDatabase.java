/*
 * Declares a DBFlow database; the annotation takes the name CswDatabase and schema version 1 from
 * the constants below.
 */
package com.nd.hy.android.cs.wrap.db;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = CsDatabase.NAME, version = CsDatabase.VERSION)
public class CsDatabase {
    public static final String NAME = "CswDatabase";
    public static final int VERSION = 1;

    public CsDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
