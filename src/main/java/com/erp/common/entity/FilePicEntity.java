/*
 * Keeps a picture's path, its size and the decoded Bitmap together in one object with getters and
 * setters and no checks.
 */
package com.erp.common.entity;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取图片的地址和大小
 */
public class FilePicEntity {
    private String mPicPath;                //图片地址
    private long fileSize;                  //图片大小
    /**
     * Holds a reference to the Bitmap itself, so its pixels stay in memory as long as this object
     * can be reached.
     */
    private Bitmap mBitmap;                 //图片本身

    public FilePicEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getmPicPath() {
        return mPicPath;
    }

    public void setmPicPath(String mPicPath) {
        this.mPicPath = mPicPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
}
