/*
 * Gives image and video tile views empty handlers for every thumbnail upload and download event,
 * keeping only the file download progress of BaseTransmitProgressView; it stays abstract, so
 * subclasses still supply the layout.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;

import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.imapp.fix.Hack;

import utils.LogUtils;

/**
 * 忽略缩略图事件的进度view，如图片和video，它们的下面TTV都是用于显示文件
 */
public abstract class BaseIgnoreThumbProgressView extends BaseTransmitProgressView implements IThumbViewTransmitProgress {
    public BaseIgnoreThumbProgressView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onThumbDownloadCompleted() {

    }

    @Override
    public void onThumbDownloadError(Throwable e) {

    }

    @Override
    public void onThumbDownloadProgress(int progress) {
        // The only thumbnail event that does anything: it logs the value at error level under the
        // tag tiledev and leaves the progress view alone.
        LogUtils.e("tiledev", "onThumbDownloadProgress:" + progress);

    }

    @Override
    public void onThumbDownloadStart() {

    }

    @Override
    public void onThumbUploadCompleted() {

    }

    @Override
    public void onThumbUploadError(Throwable e) {

    }

    @Override
    public void onThumbUploadProgress(int progress) {

    }

    @Override
    public void onThumbUploadStart() {

    }
}
