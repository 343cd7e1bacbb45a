package com.nd.module_emotion.smiley.sdk.manager.db.tables;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Columns of t_collected_emotion; every row belongs to a user (_uid) in an environment (_env).
 */
public class CollectedEmotionTable {
    public static final String TABLE_NAME = "t_collected_emotion";
    public static final String PKG_ID = "pkg_id";
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id TEXT PRIMARY KEY, " + PKG_ID + " TEXT, " + "emot_code TEXT, smiley_id TEXT, "
            + "_uid TEXT, _env TEXT, _create_time INTEGER, _modify_time INTEGER)";

    public CollectedEmotionTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
