package com.nd.sdp.ele.android.download.core.service.thread.strategy;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

/**
 * Where a downloaded resource is stored, and what happens when the name is taken.
 */
public interface IFileNamingStrategy {

    String getFilePath(String dirPath, DownloadResource downloadResource);

    boolean isRenameOnConflict();

    String onConflict(String fullFilePath);
}
