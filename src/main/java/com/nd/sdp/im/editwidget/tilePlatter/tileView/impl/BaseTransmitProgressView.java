/*
 * Adds a pie-shaped download progress indicator to removable tile views. The indicator sits in a
 * ViewStub inflated once after the base layout and delete button, sized from the tile height and
 * hidden at first. Download start shows it at zero, progress updates it and hides it on reaching
 * the maximum, and completion or error hides it. Upload callbacks do nothing.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.tilePlatter.platter.ProgressPieView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewUploadProgress;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 带进度的view(file, video, image)
 */
public abstract class BaseTransmitProgressView extends BaseRemovableView implements ITileViewDownloadProgress, ITileViewUploadProgress {

    protected View mProgressLayout;
    protected ProgressPieView mPpv_download;
    protected ViewStub vs_download_progress;

    public BaseTransmitProgressView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 隐藏进度条
     */
    protected void hideDownloadProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Runs from initView after super.initView, so initViewSize has already set
     * AbsListView.LayoutParams and the height can be read; e.g. a tile height of 336 gives a pie
     * size of 536. If the stub is missing, the exception is caught and mPpv_download stays null,
     * making later progress updates no-ops.
     */
    public void initProgress() {
        if (mPpv_download == null) {
            try {
                vs_download_progress = (ViewStub) findViewById(R.id.vs_download_progress);
                mProgressLayout = vs_download_progress.inflate();
                mPpv_download = (ProgressPieView) mProgressLayout.findViewById(R.id.ppv_download_progress);
                // 进度视图大小取自tile的高度再加200
                int tilesize = ((AbsListView.LayoutParams) getLayoutParams()).height + 200;
                mPpv_download.setViewSize(tilesize);

                hideDownloadProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initProgress();
    }

    @Override
    public void onDownloadCompleted() {
        hideDownloadProgress();
    }

    @Override
    public void onDownloadError(Throwable e) {
        hideDownloadProgress();
    }

    @Override
    public void onDownloadProgress(int progress) {
        setDownloadProgress(progress);
    }

    @Override
    public void onDownloadStart() {
        showDownloadProgress();
    }

    @Override
    public void onUploadCompleted() {

    }

    @Override
    public void onUploadError(Throwable e) {

    }

    @Override
    public void onUploadProgress(int progress) {

    }

    @Override
    public void onUploadStart() {

    }

    /**
     * 设置下载进度
     *
     * @param progress
     */
    protected void setDownloadProgress(int progress) {
        if (mPpv_download != null) {
            mPpv_download.setProgress(progress);
            // Hides once progress reaches the pie's maximum, e.g. with a maximum of 100, a value
            // of 100 hides it.
            if (progress >= mPpv_download.getMax()) {
                hideDownloadProgress();
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Leaving edit mode hides the progress along with the delete button; entering edit mode
        // does not show the progress again.
        if (!editable) {
            hideDownloadProgress();
        }
    }

    /**
     * 显示下载进度
     */
    protected void showDownloadProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(VISIBLE);
            // Resets to 0 so a new download does not start from the previous value.
            mPpv_download.setProgress(0);

        }
    }
}
