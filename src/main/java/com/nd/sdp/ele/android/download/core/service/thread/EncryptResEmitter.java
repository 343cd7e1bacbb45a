/*
 * A ResEmitter that first runs the normal completion handling for a downloaded file, then passes
 * its path to FileCrypt.encode with a flag fixed at construction.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.up91.security.FileCrypt;

import java.io.File;

/**
 * 可以支持对文件加密的线程
 */
public class EncryptResEmitter extends ResEmitter {

    String mEncryptFlag; // flag for encrypt

    public EncryptResEmitter(Context context, DownloadResource task, String encryptFlag) {
        super(context, task);

        // A null or empty flag is stored as "", so encode never receives null.
        mEncryptFlag = TextUtils.isEmpty(encryptFlag) ? "" : encryptFlag;
    }

    @Override
    protected void onFileDownloadCompleted(File file, String filePath, long length) throws DownloadException {
        // Runs the parent's completion steps first. If they throw a DownloadException, the
        // encryption below is skipped.
        super.onFileDownloadCompleted(file, filePath, length);

        Logger.getLogger().info("EncryptResEmitter", "Encrypt file " + filePath);

        FileCrypt.encode(filePath, mEncryptFlag);
    }
}
