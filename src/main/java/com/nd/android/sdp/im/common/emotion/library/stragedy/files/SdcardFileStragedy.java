package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;
import android.net.Uri;

import com.nd.android.sdp.im.common.emotion.library.utils.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.Serializable;

/**
 * 表情文件路径结构以及命名规则
 *
 */
@SuppressWarnings("serial")
public class SdcardFileStragedy implements IFileStragedy, Serializable{
    private String mGroupDir;

    @SuppressWarnings("deprecation")
    public SdcardFileStragedy(Context context, String groupId) {
        File fileGroup = new File(FileUtils.getSdcardEmotionDir(context), groupId);
        mGroupDir = fileGroup.getAbsolutePath();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public String getIconPath(String groupId, String emotionName, String type) {
        // Unlike the image paths, the icon uses emotionName directly as the file name, with no
        // subfolder and no type appended.
        File file = new File(mGroupDir, emotionName);
        return Uri.fromFile(file).toString();
    }

    @Override
    public long getFileSize(Context context, String groupId, String emotionName, String type) {
        File file = new File(mGroupDir, "/res/" + emotionName + "." + type);
        // File.length() returns 0 when the file does not exist, so a missing image reads as size
        // 0.
        return file.length();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String getImagePath(String groupId, String emotionName, String type) {
        File file = new File(mGroupDir, "/thumbnail_res/" + emotionName + "." + type);
        return Uri.fromFile(file).toString();
    }

    @SuppressWarnings("deprecation")
    @Override
    public String getImagePath(String groupId, String emotionName, String type, int format) {
        String dir = "/thumbnail_res/";
        // Only format 1 selects the full image under res; every other value falls back to
        // thumbnail_res, e.g. format 0 with "a" and "png" gives <groupDir>/thumbnail_res/a.png.
        if (1 == format) {
            dir = "/res/";
        }
        File file = new File(mGroupDir, dir + emotionName + "." + type);
        return Uri.fromFile(file).toString();
    }

}
