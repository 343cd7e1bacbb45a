/*
 * Defines the SQLite table t_pilot_banner, one row per banner keyed by banner id, owner uid and
 * env, and tied to its album by pilot_album_id. Issue, expire and create times are stored as text.
 */
package com.nd.module_cloudalbum.sdk.db.table;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 推广相册横幅表
 */
public class PilotBannerTable {
    public static final String TABLE_NAME = "t_pilot_banner";

    /**
     * pilot_banner_status becomes 0 when a row is inserted without it. No unique key is declared.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + "pilot_banner_id VARCHAR, "
            + "uid INTEGER, "
            + "env VARCHAR, "
            + "pilot_album_id VARCHAR, "
            + "pilot_image VARCHAR, "
            + "pilot_banner VARCHAR, "
            + "pilot_issue_at VARCHAR, "
            + "pilot_expire_at VARCHAR, "
            + "pilot_create_time VARCHAR, "
            + "pilot_banner_status INTEGER DEFAULT 0 )";

    public PilotBannerTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTableName() {
        return TABLE_NAME;
    }
}
