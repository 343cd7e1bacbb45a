/*
 * An ORMLite row in table tb_weibo_video_local_storage_info that pairs a dentry id with a local
 * storage path for an audio or video file. The dentry id is the primary key, so the table holds at
 * most one path per id.
 */
package com.nd.android.weiboui.bean;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_weibo_video_local_storage_info")
public class AudioOrVideoLocalStorageInfo implements Serializable {

    private static final long serialVersionUID = 4859622518780372979L;

    @DatabaseField(columnName = "dentry_id", id = true)
    private String mDentryId;

    @DatabaseField(columnName = "weibo_video_local_storage_path")
    private String mWeiboVideoLocalStoragePath;

    /**
     * ORMLite needs a no-argument constructor to create objects for the rows it reads.
     */
    public AudioOrVideoLocalStorageInfo() {
    }

    public AudioOrVideoLocalStorageInfo(@NonNull String dentryId, @NonNull String weiboVideoLocalStoragePath) {
        mDentryId = dentryId;
        mWeiboVideoLocalStoragePath = weiboVideoLocalStoragePath;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public String getWeiboVideoLocalStoragePath() {
        return mWeiboVideoLocalStoragePath;
    }

    public void setDentryId(@NonNull String dentryId) {
        mDentryId = dentryId;
    }

    public void setWeiboVideoLocalStoragePath(@NonNull String weiboVideoLocalStoragePath) {
        mWeiboVideoLocalStoragePath = weiboVideoLocalStoragePath;
    }
}
