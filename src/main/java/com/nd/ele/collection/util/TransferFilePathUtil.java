/*
 * Adds the key that identifies an image to a save-event parameter map, picked by the path's
 * prefix; null or empty paths and paths with no recognised prefix add nothing.
 */
package com.nd.ele.collection.util;

import android.text.TextUtils;

import com.nd.ele.collection.model.ImageSyncResult;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * md5路径,file路径,dentryid走原来路线，http路径走同步cs上传路线
 */
public class TransferFilePathUtil {

    public static void handleImagePath(MapScriptable<String, Object> param, String path) {
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("md5://")) {
                param.put("md5", path.substring(6));
            } else if (path.startsWith("file://")) {
                param.put("local_path", path.substring(7));
            } else if (path.startsWith("dentryid://")) {
                param.put("dentryid", path.substring(11));
            } else if (path.startsWith("http://") || path.startsWith("https://")) {
                ImageSyncResult imageSyncResult = SyncImageToCsUtil.syncImageToCs(path);
                // The md5 is written only when the sync result exists and has a non-empty dentry
                // id; otherwise the map gets no image key and the save goes ahead without one.
                if (imageSyncResult != null && !TextUtils.isEmpty(imageSyncResult.getDentry_id())) {
                    param.put("md5", imageSyncResult.getFile_md5());
                }

            }
        }
    }

}
