/*
 * Passes an existing file path, with a flag read from the download manager's
 * "StudyDownloadThreadFactory" factory, to FileCrypt's decode or encode routine. Both methods look
 * up the factory on every call. If the factory is missing or of another type, they only log a
 * warning. Encoding also requires the factory's isEncrypt to be true, while decoding runs whatever
 * that setting is.
 */
package com.nd.hy.android.platform.course.core.player;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.platform.course.core.download.StudyDownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.up91.security.FileCrypt;

import java.io.File;

/**
 * 文件加密解密方法
 *
 */
public class FileCryptHelper {
    public FileCryptHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing at all when path is null, empty or names no existing file, so callers get no
     * signal that nothing happened.
     */
    public static void decode(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            DownloadThreadFactory factory = DownloadManager.getInstance().getDownloadThreadFactory("StudyDownloadThreadFactory");
            if (factory instanceof StudyDownloadThreadFactory) {
                // getEncryptFlag is read twice; a null flag is replaced by the empty string before
                // it reaches FileCrypt.
                String flag = ((StudyDownloadThreadFactory) factory).getEncryptFlag() != null ? ((StudyDownloadThreadFactory) factory).getEncryptFlag() : "";
                Log.d("FileCryptHelper", "decode flag = " + flag + "  file = " + path);
                FileCrypt.decode(path, flag);
            } else {
                Log.w("FileCryptHelper", "DownloadThreadFactory is not instanceof StudyDownloadThreadFactory");
            }
        }
    }

    public static void encode(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            DownloadThreadFactory factory = DownloadManager.getInstance().getDownloadThreadFactory("StudyDownloadThreadFactory");
            if (factory instanceof StudyDownloadThreadFactory) {
                // Unlike decode, encoding is skipped (with a debug log) when the factory reports
                // encryption switched off.
                if (((StudyDownloadThreadFactory) factory).isEncrypt()) {
                    String flag = ((StudyDownloadThreadFactory) factory).getEncryptFlag() != null ? ((StudyDownloadThreadFactory) factory).getEncryptFlag() : "";
                    Log.d("FileCryptHelper", "encode flag = " + flag + "  file = " + path);
                    FileCrypt.encode(path, flag);
                } else {
                    Log.d("FileCryptHelper", "isEncrypt = false");
                }
            } else {
                Log.w("FileCryptHelper", "DownloadThreadFactory is not instanceof StudyDownloadThreadFactory");
            }
        }
    }
}
