/*
 * Names of the emotion package table's columns and the SQL that creates the table. Only pkg_id,
 * path and version have constants; the other columns appear only in the CREATE statement.
 */
package com.nd.module_emotion.smiley.sdk.manager.db.tables;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Columns of t_emotion_pkgs; every row belongs to a user (_uid) in an environment (_env).
 */
public class EmotionPackagesTable {
    public static final String TABLE_NAME = "t_emotion_pkgs";
    public static final String PKG_ID = "pkg_id";
    public static final String PATH = "path";
    public static final String VERSION = "version";
    /**
     * IF NOT EXISTS lets this run against a database that already has the table without error. _id
     * is a TEXT primary key, and only the two time columns are INTEGER.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + "_id TEXT PRIMARY KEY, " + PKG_ID + " TEXT, " + PATH + " TEXT, " + "pkg_name TEXT, type TEXT, smiley_ext TEXT, thumb_ext TEXT, visable TEXT, version TEXT, _order TEXT, intro TEXT, label TEXT, imgs TEXT, smileys TEXT, languages TEXT, "
            + "_uid TEXT, _env TEXT, _create_time INTEGER, _modify_time INTEGER)";

    public EmotionPackagesTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
