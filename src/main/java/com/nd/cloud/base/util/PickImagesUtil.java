/*
 * Shows a two-choice dialog that lets the user either pick images through an album list activity
 * or take a photo with the camera, then starts the chosen activity for a result from the caller's
 * activity. display stores the activity and request code, and the dialog listener reads both
 * later, so display must run before any action fires. For the camera choice the listener creates
 * an output file in the directory prepared by the constructor and hands its file URI to the
 * capture intent. getPhotoPath then reports that file so the caller can find the photo when the
 * result arrives.
 */
package com.nd.cloud.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.cloud.base.BaseConstant;
import com.nd.cloud.base.R;
import com.nd.cloud.base.activity.CoChoiceAlbumListActivity;
import com.nd.cloud.base.dlg.Action3Dialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 拾取图片
 *
 */
public class PickImagesUtil {

    private static final SimpleDateFormat NAME_FORMAT = new SimpleDateFormat("", Locale.getDefault());
    /* 拍照输出文件路径 */
    private File mOutFile;
    /**
     * Set by display and used by the listener to start activities, so it stays null until display
     * has run.
     */
    private Activity mOwnerActivity;
    /* 拾取图片返回码 */
    private int mRequestCode;
    /* 图片存放目录 */
    private String mImageDir;

    /**
     * 选择图片对话框事件监听
     */
    Action3Dialog.OnActionListener mActionListener = new Action3Dialog.OnActionListener() {

        // Action 1 opens the album list and action 2 starts the camera; any other value does
        // nothing.
        @Override
        public void onAction(int action) {
            // 选择图片
            if (action == 1) {
                Intent intent = new Intent(mOwnerActivity, CoChoiceAlbumListActivity.class);
                mOwnerActivity.startActivityForResult(intent, mRequestCode);
                // 拍摄图片
            } else if (action == 2) {
                // Each camera choice replaces mOutFile, so getPhotoPath reports only the most
                // recent capture request.
                mOutFile = new File(mImageDir, NAME_FORMAT.format(Calendar.getInstance().getTime()));

                // A failure to create the file is only printed, and the capture intent is still
                // started with the same URI.
                try {
                    if (!mOutFile.exists()) {
                        mOutFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the image to this file rather than
                // returning it in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutFile));
                mOwnerActivity.startActivityForResult(intent, mRequestCode);
            }
        }
    };

    /**
     * 构造
     */
    public PickImagesUtil() {

        // Any error here is only printed and leaves mImageDir null.
        try {
            File dir = new File(BaseConstant.APP_IMAGES_DIR);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            mImageDir = dir.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示选择图片对话框
     *
     *
     * @param requestCode
     */
    public void display(Activity activity, int requestCode) {
        mOwnerActivity = activity;
        mRequestCode = requestCode;
        new Action3Dialog(mOwnerActivity, mOwnerActivity.getString(R.string.co_base_text_pick_images),
                mOwnerActivity.getString(R.string.co_base_text_take_photo), mActionListener)
                .show();
    }

    /**
     * 获取拍照图片路径
     *
     * @return 图片路径
     */
    public String getPhotoPath() {
        // Returns null until the camera option has been chosen at least once.
        return mOutFile == null ? null : mOutFile.getAbsolutePath();
    }
}
