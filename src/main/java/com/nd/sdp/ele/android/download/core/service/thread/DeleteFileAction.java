/*
 * Deletes the local file of a download resource, but only when its path is non-empty and no other
 * resource uses the same path. A completed download is deleted at its stored path. Any other
 * status targets that path plus the ".download" suffix.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;

import java.io.File;

/**
 * 删除本地文件
 */
public class DeleteFileAction extends AbsDelResAction {

    @Override
    public void call(DownloadResource downloadResource) {
        String localPath = downloadResource.getLocalPath();
        // An empty path means there is nothing to delete. The shared-path check keeps a file that
        // another resource still points at.
        if (!TextUtils.isEmpty(localPath) &&
                !DownloadTaskDao.containsOtherResource(downloadResource.getResId(), localPath)) {
            File file;
            // Only STATUS_COMPLETED uses the bare path. Paused, failed or in-progress resources
            // all map to the ".download" variant.
            if (downloadResource.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                file = new File(localPath);
            } else {
                // 未完成的下载文件带有 .download 后缀
                file = new File(localPath + ".download");
            }
            Logger.getLogger().info("DeleteFileAction", "delete file: " + file.toString());
            file.delete();
        }
    }
}
