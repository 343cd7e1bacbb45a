/*
 * Column names of the downloads table, plus a snapshot of one row copied from a Cursor positioned
 * on it. DownloadManager builds one to answer state and file queries.
 */
package com.nd.android.sdp.dm.provider.model;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One row of the downloads table.
 */
public class DownloadRecord {
    public static final String TABLE = "downloads";
    public static final String URL = "url";
    public static final String FILE_PATH = "file_path";
    public static final String MD5 = "md5";
    public static final String MODULE_NAME = "module_name";
    public static final String STATE = "state";
    public static final String CURRENT_SIZE = "current_size";
    public static final String TOTAL_SIZE = "total_size";
    public static final String HTTP_STATE = "http_state";

    private String url;
    private String filePath;
    private String md5;
    /**
     * Holds a State.getValue() number, which DownloadManager compares with
     * State.FINISHED.getValue().
     */
    private int state;
    private long currentSize;
    private long totalSize;
    private Integer httpState;

    /**
     * The cursor must already be on a row. Columns are found by name, so their order in the result
     * does not matter.
     */
    public DownloadRecord(Cursor cursor) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        url = cursor.getString(cursor.getColumnIndex(URL));
        filePath = cursor.getString(cursor.getColumnIndex(FILE_PATH));
        md5 = cursor.getString(cursor.getColumnIndex(MD5));
        state = cursor.getInt(cursor.getColumnIndex(STATE));
        currentSize = cursor.getLong(cursor.getColumnIndex(CURRENT_SIZE));
        totalSize = cursor.getLong(cursor.getColumnIndex(TOTAL_SIZE));
        // http_state is kept as an Integer so that a NULL column stays null; DownloadManager later
        // turns that null into 0.
        int i = cursor.getColumnIndex(HTTP_STATE);
        httpState = cursor.isNull(i) ? null : cursor.getInt(i);
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMd5() {
        return md5;
    }

    public int getState() {
        return state;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public Integer getHttpState() {
        return httpState;
    }
}
