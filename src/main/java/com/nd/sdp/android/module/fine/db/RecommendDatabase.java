/*
 * Declares the DBFlow database for the recommend cache through its annotation, which reads the
 * name and version constants below.
 */
package com.nd.sdp.android.module.fine.db;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The recommend page's cache: recommendations, banners and tags.
 */
@Database(name = RecommendDatabase.NAME, version = RecommendDatabase.VERSION)
public class RecommendDatabase {

    public static final String NAME = "RecommendDatabase";

    /**
     * Schema version DBFlow compares with the version stored on the device when it opens the
     * database.
     */
    public static final int VERSION = 361;

    public RecommendDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
