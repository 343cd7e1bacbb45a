/*
 * Names and CREATE statement of the installed-emotion table, with pkg_id and path exposed as
 * constants for queries.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Columns of t_Installed_emotion; every row belongs to a user (_uid) in an environment (_env).
 */
public class InstalledEmotionTable {
    public static final String TABLE_NAME = "t_Installed_emotion";
    public static final String PKG_ID = "pkg_id";
    public static final String PATH = "path";
    /**
     * position is the only INTEGER column besides the two times. IF NOT EXISTS lets the statement
     * run again without error.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id TEXT PRIMARY KEY, " + PKG_ID + " TEXT, " + PATH + " TEXT, " + "position INTEGER, "
            + "_uid TEXT, _env TEXT, _create_time INTEGER, _modify_time INTEGER)";

    public InstalledEmotionTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
