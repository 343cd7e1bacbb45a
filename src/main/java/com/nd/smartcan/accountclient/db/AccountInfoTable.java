/*
 * Holds the column names and the schema SQL for the account_info table, which stores one row per
 * account id with its access token, token expiry, refresh token, MAC key and MAC algorithm, all as
 * text. onCreate builds the CREATE statement, runs it on the given database and returns the same
 * SQL, and dropTable removes the table.
 */
package com.nd.smartcan.accountclient.db;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库账户信息表操作
 */
public final class AccountInfoTable {

    /** 表名称 */
    public static final String TABLE_NAME = "account_info";
    // 用户ID
    public static final String COL_ACCOUNT_ID                = "account_id"; // 用户ID: text
    /** 用户令牌 */
    public static final String COL_ACCOUNT_ACCESS_TOKEN      = "access_token";
    /** 用户令牌过期时间 */
    public static final String COL_ACCOUNT_TOKEN_EXPIRES_AT = "access_token_expires_at";
    /** 刷新令牌 */
    public static final String COL_ACCOUNT_REFRESH_TOKEN      = "refresh_token";
    /** Mac key  */
    public static final String COL_ACCOUNT_MAC_KEY            = "mac_key";
    /** Mac Algorithm */
    public static final String COL_ACCOUNT_MAC_ALGORITHM       = "mac_algorithm";
    /** TP 标识 */
    public static final String COL_ACCOUNT_TP_FLAG = "tp_flag";
    /** TP Access token */
    public static final String COL_ACCOUNT_TP_ACCESS_TOKEN = "tp_access_token";
    /** TP Open ID */
    public static final String COL_ACCOUNT_TP_OPEN_ID = "tp_open_id";
    /** TP Expires In */
    public static final String COL_ACCOUNT_TP_EXPIRE_IN = "tp_expire_in";
    /** TP token Nickname */
    public static final String COL_ACCOUNT_TP_NICK_NAME = "tp_nick_name";
    /** UC的服务器时间 */
    public static final String COL_ACCOUNT_SERVER_TIME              = "server_time";

    /**
     * Every column but the last is followed by TEXT_TYPE with its trailing comma; the last one
     * must use END_TEXT_TYPE, or the statement would end in ",)" and fail to parse.
     */
    private static final String TEXT_TYPE = " text,";
    private static final String END_TEXT_TYPE = " text";

    @SuppressWarnings("unused")
	private AccountInfoTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**创建数据表*/
    public static String onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // IF NOT EXISTS makes a second call a no-op on an existing table, so it never adds columns
        // to a table created earlier.
        sb.append("create table IF NOT EXISTS  ");
        sb.append(TABLE_NAME);
        sb.append("(");

        // The account id is the primary key, so one account has at most one row; the TP and
        // server-time names above are not columns of this statement.
        sb.append(COL_ACCOUNT_ID + " text not null primary key,");
        sb.append(COL_ACCOUNT_ACCESS_TOKEN).append(TEXT_TYPE);
        sb.append(COL_ACCOUNT_TOKEN_EXPIRES_AT).append(TEXT_TYPE);
        sb.append(COL_ACCOUNT_REFRESH_TOKEN).append(TEXT_TYPE);
        sb.append(COL_ACCOUNT_MAC_KEY).append(TEXT_TYPE);
        sb.append(COL_ACCOUNT_MAC_ALGORITHM).append(END_TEXT_TYPE);
        sb.append(");");
        db.execSQL(sb.toString());
        return sb.toString();
    }

    /**删除数据表*/
    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + TABLE_NAME);
    }

}
