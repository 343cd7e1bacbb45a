/*
 * A single sync job: an id, an owner, a SyncType and a parameter map, plus the running
 * SyncProgressEvent and its state. start cancels any earlier task, builds a new one from the type
 * and parameters, and starts it; stop cancels the task with interruption and sets STATE_STOP. For
 * ALBUM jobs the parameters must hold a catalog id, uid and env, which CloudAlbumSyncInfoFactory
 * puts in.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.file.SyncIdUtil;
import com.nd.module_cloudalbum.sdk.sync.model.SyncType;
import com.nd.module_cloudalbum.sdk.sync.task.AlbumSyncTask;
import com.nd.module_cloudalbum.sdk.sync.task.SyncProgressEvent;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CloudAlbumSyncInfo implements Serializable {

    /**
     * Returned by CloudAlbumSync.getSyncState when no task exists; it is distinct from every other
     * state value.
     */
    public final static int STATE_NONE = -100;
    public final static int STATE_STOP = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_SYNCING = 2;
    public final static int STATE_PRE_COMPLETE = 3;

    public final static int STATE_COMPLETED = 4;

    public static final String PARAMS_KEY_ALBUM = "params_key_album";
    public static final String PARAMS_KEY_CATALOG_ID = "params_key_catalog_id";
    public static final String PARAMS_KEY_UID = "params_key_uid";
    public static final String PARAMS_KEY_ENV = "params_key_env";
    public static final String PARAMS_KEY_PHOTO_LIST = "params_key_photo_list";

    String mId;

    AlbumOwner mOwner;
    SyncType mType;

    long mTimestamp;
    /**
     * Starts at 0, which is STATE_STOP.
     */
    int mState = 0;

    public CloudAlbumSyncInfo(String id, AlbumOwner owner, SyncType type) {
        this.mId = id;
        this.mOwner = owner;
        this.mType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Map<String, Object> mParams = new HashMap<String, Object>();

    /**
     * The task currently running for this job; start replaces it and stop cancels it.
     */
    SyncProgressEvent mTask;

    /**
     * Callback handed to AlbumSyncTask; while it is null, start does nothing and no task is
     * created.
     */
    SyncCallback mContext;

    boolean mStopped = false;

    /**
     * Requires a callback and a non-empty id. An earlier task is cancelled without interruption
     * and dropped before the new one is built, so at most one task per info is referenced.
     */
    public void start() {
        if (mContext != null && !isInvalid()) {

            if (mTask != null) {

                if (!mTask.isCancelled()) {
                    mTask.cancel(false);
                }

                mTask = null;
            }

            mTask = createSyncTask();

            // mStopped is cleared only when a task was actually created and started.
            if (mTask != null) {
                mTask.start();
                mStopped = false;
            }
        }
    }

    /**
     * cancel(true) allows the running task to be interrupted, unlike the cancel(false) in start.
     */
    public void stop() {
        mStopped = true;
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }

        mState = STATE_STOP;
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(mId);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    /**
     * For ALBUM jobs the id comes from SyncIdUtil.buildSyncId with the catalog id and mId; for
     * other types, or when that yields an empty string, mId is returned.
     */
    public String getId() {

        String id = null;

        if (!TextUtils.isEmpty(mId)){
            id = mId;
        }

        switch (mType){
            case ALBUM:
                String catalogId = String.valueOf(mParams.get(PARAMS_KEY_CATALOG_ID));
                if (!TextUtils.isEmpty(catalogId)){
                    id = SyncIdUtil.buildSyncId(catalogId, mId);
                }
                break;
        }

        return TextUtils.isEmpty(id) ? mId : id;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public void addParam(String key, Object obj) {
        this.mParams.put(key, obj);
    }

    /**
     * Only ALBUM has a task factory; other types produce null, and start then starts nothing.
     */
    protected SyncProgressEvent createSyncTask() {

        SyncProgressEvent event = null;

        switch (mType) {
            case ALBUM:
                event = createAlbumSyncTask();
                break;
        }

        return event;
    }

    protected AlbumSyncTask createAlbumSyncTask() {

        AlbumSyncTask result = null;

        // Parameters are turned into strings with String.valueOf before the checks below.
        String catalogId = String.valueOf(mParams.get(PARAMS_KEY_CATALOG_ID));
        String uid = String.valueOf(mParams.get(PARAMS_KEY_UID));
        String env = String.valueOf(mParams.get(PARAMS_KEY_ENV));

        if (mContext == null) {
            return result;
        }

        // Builds no task unless the map contains all three keys and their string values are
        // non-empty.
        if (mParams == null || mParams.isEmpty() ||
                !mParams.containsKey(PARAMS_KEY_CATALOG_ID) ||
                !mParams.containsKey(PARAMS_KEY_UID) ||
                !mParams.containsKey(PARAMS_KEY_ENV)) {
            return result;
        }

        if (TextUtils.isEmpty(catalogId) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(env)) {
            return result;
        }

        // The task receives the raw mId, not the combined id from getId.
        result = new AlbumSyncTask(mContext, mId, catalogId, mOwner, uid, env);


        return result;
    }

}
