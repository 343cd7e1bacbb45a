package com.nd.module_cloudalbum.sdk.sync.file;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Builds the keys sync tasks are registered under.
 */
public class SyncIdUtil {

    public SyncIdUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id of an album inside a catalog, e.g. "12_345".
     */
    public static String buildSyncId(String parentId, String id) {
        return parentId + "_" + id;
    }

    public static String buildTaskKey(String userId, String taskId) {
        return userId + "_" + taskId;
    }
}
