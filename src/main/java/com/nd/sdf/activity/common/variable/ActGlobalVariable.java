/*
 * Process-wide singleton holding, per activity id, an ordered list of file paths to upload, plus
 * the current ActCSession. The map is created only on the first add with a non-empty path, and
 * doRecycle clears the map and the session so the next add starts a fresh map.
 */
package com.nd.sdf.activity.common.variable;

import android.text.TextUtils;

import com.nd.sdf.activity.module.user.ActCSession;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ActGlobalVariable {

    private HashMap<String, List<String>> mUploadList;
    private ActCSession mCSessionAct;


    private static class SingletonHolder {
        private static final ActGlobalVariable INSTANCE = new ActGlobalVariable();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static ActGlobalVariable getInstance() {
        return ActGlobalVariable.SingletonHolder.INSTANCE;
    }

    public ActGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * A negative position appends; otherwise the path is inserted at that index and later entries
     * shift right, and an index above the list size throws IndexOutOfBoundsException. Example:
     * list [a, b], position 1, path c gives [a, c, b].
     */
    public void addUploadData(int position, String activityID, String path) {
        if(!TextUtils.isEmpty(path)) {
            if(mUploadList == null) {
                mUploadList = new HashMap<>();
            }
            List<String> fileList = mUploadList.get(activityID);
            if(fileList == null) {
                fileList = new ArrayList<>();
            }
            if(position < 0) {
                fileList.add(path);
            } else {
                fileList.add(position, path);
            }
            // Needed for a list created just above; for an existing list this stores the same
            // object again.
            mUploadList.put(activityID, fileList);
        }
    }

    public void addUploadData(String activityID, String path) {
        addUploadData(-1, activityID, path);
    }

    public void removeUploadData(String activityID, String path) {
        if(mUploadList == null) {
            return;
        }
        List<String> fileList = mUploadList.get(activityID);
        if(fileList == null) {
            return;
        }
        Logger.e("removeUploadData", "before removeUploadData : fileList.size =  " + fileList.size());
        // List.remove(Object) drops only the first equal path, so if a path was added twice one
        // copy stays.
        fileList.remove(path);
        Logger.e("removeUploadData", "after removeUploadData : fileList.size =  " + fileList.size());
        mUploadList.put(activityID, fileList);
    }

    public void removeUploadDataByActivityId(String activityId) {
        if(mUploadList != null && mUploadList.containsKey(activityId)) {
            mUploadList.remove(activityId);
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes alter the held data; null when
     * nothing was added for this id or after doRecycle.
     */
    public List<String> getUploadList(String activityID) {
        if(mUploadList == null || activityID == null) {
            return null;
        }
        return mUploadList.get(activityID);
    }

    public void doRecycle() {

        if(mUploadList != null) {
            mUploadList.clear();
        }
        mUploadList = null;
        mCSessionAct = null;
    }

    public void setCSession(ActCSession cSessionAct) {
        this.mCSessionAct = cSessionAct;
    }

    public ActCSession getCSession() {
        return mCSessionAct;
    }


}
