/*
 * Decides whether a file may be uploaded, returning true only when it is non-null, non-empty, a
 * regular file and readable, and logs the first check that fails.
 */
package com.nd.smartcan.accountclient.upload;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.upload.IUpLoadFileStrategy;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

/**
 * 文件上传策略具体实现。
 *
 */
public class UpLoadFileStrategyImp implements IUpLoadFileStrategy{
    private static final String TAG = "UpLoadFileStrategyImp"; // 日志输出TAG

    public UpLoadFileStrategyImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final boolean isShouldUpLoad(Context ctx, File uploadFile){
        boolean bUpload = false;
        if (uploadFile == null){
            Logger.w(TAG, "文件策略检查，发现文件是null");
        }else if (uploadFile.length() <= 0){
            Logger.w(TAG, "文件策略检查，发现文件是空");
        }else if (!uploadFile.isFile()){
            Logger.w(TAG, "文件策略检查，发现不是一个文件");
        }else if (!uploadFile.canRead()){
            Logger.w(TAG, "文件策略检查，发现文件不可读");
        }else {
            bUpload = true;
        }
        return bUpload;
    }
}
