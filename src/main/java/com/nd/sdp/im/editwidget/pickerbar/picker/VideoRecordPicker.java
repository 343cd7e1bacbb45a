/*
 * A picker button that starts video recording and returns the recorded video's info, leaving
 * checks, preparation, options and request codes to an IVideoRecordInfoProvider. onClick runs the
 * pre-check and the preparation, then doVideoRecord either requests the camera permission or opens
 * the recorder activity. onActivityResult accepts only the matching record request code.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class VideoRecordPicker extends BasePicker implements IActivityRelate {

    public interface IVideoRecordInfoProvider
    {
        /**
         * 录像操作前检查
         * @return true-可以进行录像 false-不允许进行录像
         */
        public boolean preRecordCheck();

        /**
         * 开始录像前的一些事情
         */
        public void doStuffBeforeRecordVideo();

        /**
         * 获得录像配置
         * @return
         */
        public RecorderOption getVideoRecordConfig();

        /**
         * 获得录像时的请求码
         * @return
         */
        public int getVideoRecordReqeustCode();

        /**
         * 获得录像的权限请求
         * @return
         */
        public int getVideoRecordPermissionRequestCode();

        /**
         * 录像结果获取
         */
        public void onVideoRecorded(VideoInfo videoInfo);
    }

    protected IVideoRecordInfoProvider mInfoProvider = null;

    public VideoRecordPicker(@NonNull Context context, @NonNull IVideoRecordInfoProvider provider) {
        super(context);
        mInfoProvider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Redeclared abstract so each concrete subclass supplies its own layout resource.
     */
    @Override
    protected abstract int getLayoutId();

    @Override
    public void onClick(View v) {
        if (mInfoProvider == null || !mInfoProvider.preRecordCheck())
        {
            return;
        }

        mInfoProvider.doStuffBeforeRecordVideo();
        // Passes two separate codes: one identifies the recorder's activity result and the other
        // the permission request.
        doVideoRecord(mActivity, mInfoProvider.getVideoRecordReqeustCode(),
                mInfoProvider.getVideoRecordPermissionRequestCode());
    }

    /**
     * Only a successful result under the provider's record request code reaches onVideoRecorded;
     * the extra may still be null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data == null || resultCode != Activity.RESULT_OK || mInfoProvider == null
                || requestCode != mInfoProvider.getVideoRecordReqeustCode())
        {
            return;
        }

        // Read under the fixed key video_info and cast to VideoInfo.
        VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
        if (mInfoProvider != null)
        {
            mInfoProvider.onVideoRecorded(videoInfo);
        }
    }

    /**
     * On API 23 and later, a missing CAMERA grant triggers requestPermissions with
     * permissionReqCode and an early return, so the recorder does not open in that call. For
     * example, on API 23 with the permission denied, a click only shows the permission prompt.
     * Below API 23, or once the permission is granted, it opens the recorder with the provider's
     * RecorderOption.
     */
    public void doVideoRecord(@NonNull Activity activity, int requestCode, int permissionReqCode)
    {
        //6.0权限控制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionReqCode);
                return;
            }
        }

        // Dereferences mInfoProvider, so the provider must be set when this method is called
        // directly.
        MediaRecorderFactory.toRecordVideoActivity(activity, mInfoProvider.getVideoRecordConfig(),
                requestCode);
    }
}
