/*
 * Dialog that lets the user either play a resource as it is or download it again. The buttons come
 * from the ele_cs_course_resource_redownload layout: the one with the cancel id means play and the
 * one with the confirm id means re-download. A click passes this dialog and the Config given at
 * construction to the listener set through setOnReDownloadListener. With no listener, clicks do
 * nothing. The dialog never dismisses itself, so the listener receives it in order to close it.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 选择直接播放或重新下载的对话框
 */
public class ReDownloadDialogFragment extends BaseCourseDialogFragment implements View.OnClickListener {

    Button mBtnPlay;
    Button mBtnReDownload;

    CoursePlayerLauncher.Config mConfig;
    OnReDownloadListener mOnReDownloadListener;

    public ReDownloadDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The config is held only in this field, so an instance built with the no-arg constructor
     * hands a null config to the listener.
     */
    public ReDownloadDialogFragment(CoursePlayerLauncher.Config config) {
        mConfig = config;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The cancel-id button is wired as "play" and the confirm-id button as "re-download";
        // onClick tells them apart by identity against these fields.
        mBtnPlay = findViewById(R.id.btn_cancel, Button.class);
        mBtnReDownload = findViewById(R.id.btn_confirm, Button.class);

        mBtnPlay.setOnClickListener(this);
        mBtnReDownload.setOnClickListener(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ele_cs_course_resource_redownload, container);
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnPlay) {
            if (mOnReDownloadListener != null) {
                mOnReDownloadListener.onPlay(this, mConfig);
            }
        } else if (v == mBtnReDownload) {
            if (mOnReDownloadListener != null) {
                mOnReDownloadListener.onReDownload(this, mConfig);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate;
        // STYLE_NO_TITLE with theme 0 removes the title bar and keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public void setOnReDownloadListener(OnReDownloadListener onReDownloadListener) {
        mOnReDownloadListener = onReDownloadListener;
    }

    /**
     * Both callbacks receive the dialog so the receiver can dismiss it after acting on the config.
     */
    public interface OnReDownloadListener {
        /**
         * 点击播放的监听
         */
        void onPlay(DialogFragment dialog, CoursePlayerLauncher.Config config);

        /**
         * 点击重新下载的监听
         */
        void onReDownload(DialogFragment dialog, CoursePlayerLauncher.Config config);
    }
}
