/*
 * Upload task record persisted through DBFlow, holding a task id, extended upload data, local file
 * path, session string, progress, resulting dentry id and an integer state. Callers set the state
 * to one of the STATE_ constants, and the is* predicates group those states into outcomes. Fields
 * are package-private so that UploadTask_Adapter in the same package reads and writes them
 * directly.
 */
package com.nd.hy.android.cs.wrap.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

public class UploadTask extends BaseModel {

    public static final int STATE_NONE = 0;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_FINISH = 2;

    public static final int STATE_FAIL = 3;

    public static final int STATE_CANCEL = 4;

    public static final int STATE_MUST_RESTART = 5;

    String mTaskId;

    ExtendUploadData mExtendUploadData;

    String mLocalFile;

    String mSession;

    long mProgress;

    String mDentryId;

    /**
     * Starts at STATE_NONE (0), the same value the adapter assigns when the stored state is
     * missing or NULL.
     */
    int mState = STATE_NONE;

    UUID mUuid;

    public UploadTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This and the five-argument constructor leave the state at STATE_NONE and the dentry id null.
     */
    public UploadTask(String taskId) {
        this.mTaskId = taskId;
    }

    public UploadTask(String taskId, ExtendUploadData extendUploadData, String localFile,
                      String session, long progress) {
        mTaskId = taskId;
        mExtendUploadData = extendUploadData;
        mLocalFile = localFile;
        mSession = session;
        mProgress = progress;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public ExtendUploadData getExtendUploadData() {
        return mExtendUploadData;
    }

    public String getLocalFile() {
        return mLocalFile;
    }

    public long getProgress() {
        return mProgress;
    }

    public String getSession() {
        return mSession;
    }

    public int getState() {
        return mState;
    }

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * Parses the session on first call and caches the result. A null session makes UUID.fromString
     * throw NullPointerException, and text not in UUID form throws IllegalArgumentException. A
     * later setSession does not clear the cached value.
     */
    public UUID getUuid() {
        if (mUuid == null) {
            mUuid = UUID.fromString(mSession);
        }
        return mUuid;
    }

    public boolean isCancel() {
        return mState == STATE_CANCEL;
    }

    public boolean isFail() {
        // STATE_MUST_RESTART counts as a failure as well as STATE_FAIL.
        return mState == STATE_FAIL || mState == STATE_MUST_RESTART;
    }

    public boolean isSuccess() {
        // Finished alone is not success: STATE_FINISH with a null or empty dentry id gives false.
        return mState == STATE_FINISH && !TextUtils.isEmpty(mDentryId);
    }

    public boolean isWorking() {
        // Finished tasks still count as working, so isWorking and isSuccess can both be true for
        // one task.
        return mState == STATE_ACTIVE || mState == STATE_FINISH;
    }

    public void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    public void setExtendUploadData(ExtendUploadData extendUploadData) {
        mExtendUploadData = extendUploadData;
    }

    public void setLocalFile(String localFile) {
        mLocalFile = localFile;
    }

    public void setProgress(long progress) {
        mProgress = progress;
    }

    public void setSession(String session) {
        mSession = session;
    }

    public void setState(int state) {
        mState = state;
    }
}
