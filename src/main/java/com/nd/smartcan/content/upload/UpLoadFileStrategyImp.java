/*
 * Decides whether a file may be uploaded by rejecting, with an error log, a null file, a length of
 * zero or less, a non-regular file, or an unreadable one. It returns true only when all four
 * checks pass.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 *
 * 文件策略，进行文件一些判断和处理
 */
public class UpLoadFileStrategyImp implements IUpLoadFileStrategy {
    private static final String TAG = "UpLoadFileStrategyImp";

    public UpLoadFileStrategyImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final boolean isShouldUpLoad(Context context, File file) {
        if (file == null) {
            Log.e(TAG, "文件策略检查，发现文件是null");
            return false;
        }

        // File.length() also returns 0 for a path that does not exist, so missing files are
        // rejected here before isFile runs.
        if (file.length() <= 0) {
            Log.e(TAG, "文件策略检查，发现文件是空");
            return false;
        }

        if (!file.isFile()) {
            Log.e(TAG, "文件策略检查，发现不是一个文件");
            return false;
        }

        if (!file.canRead()) {
            Log.e(TAG, "文件策略检查，发现文件不可读");
            return false;
        }

        return true;
    }

}
