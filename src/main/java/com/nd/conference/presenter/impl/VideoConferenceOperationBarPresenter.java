/*
 * Presenter behind the bottom operation bar of the conference screen. Each button handler toggles
 * one state, held either by MultimediaManager's conference manager or by the activity's video
 * fragment, and then updates the bar view. Every handler first calls isNull and only logs when the
 * activity or the view is missing. The toggles read the current state, invert it, and pass the
 * inverted value to both the device side and the view.
 */
package com.nd.conference.presenter.impl;

import com.justalk.cloud.sample.android.R;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.presenter.IVideoConferenceOperationBarPresenter;
import com.nd.conference.views.VideoConferenceOperationBar;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 音视频会议主界面底部操作条
 */
public class VideoConferenceOperationBarPresenter implements IVideoConferenceOperationBarPresenter {

    private static final String TAG = "VideoConferenceOperationBarPresenter";

    private MainConferenceActivity act;
    private VideoConferenceOperationBar v;

    public VideoConferenceOperationBarPresenter(MainConferenceActivity act, VideoConferenceOperationBar v) {
        this.act = act;
        this.v = v;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @Description 摄像头状态控制
     */
    @Override
    public void closedCamera() {
        if (isNull()) {
            DebugUtils.logd(TAG, "VideoConferenceOperationBarPresenter unregister!!!");
            return;
        }
        // With no camera the user gets an error message and nothing is toggled.
        if (MultimediaManager.getInstance().getmConfManager().getCameraCount() == 0) {
            RemindUtils.instance.showMessage(act, R.string.conf_device_camera_error);
            return;
        }
        //获取摄像头状态
        if (act != null && act.getVideoConferenceFragment() != null) {
            // The inverted availability goes to closeCamera, and the same value goes to the view
            // only if closeCamera returns true. For example, available true gives
            // closeCamera(false); if that fails, the view stays unchanged.
            boolean avaliable = act.getVideoConferenceFragment().getCurrentCameraAvaliable();
            if (act.getVideoConferenceFragment().closeCamera(!avaliable)) {
                v.initCammerStateView(!avaliable, true);
            }
        }
    }

    /**
     * 免提按钮控制
     */
    @Override
    public void handfree() {
        if (isNull()) {
            DebugUtils.logd(TAG, "VideoConferenceOperationBarPresenter unregister!!!");
        } else {
            // The speaker state is read, inverted and written back, and the view receives the same
            // inverted value.
            boolean speakerMode = MultimediaManager.getInstance().getmConfManager().isSpeakerOn();
            MultimediaManager.getInstance().getmConfManager().setSpeaker(!speakerMode);
            v.initHandfreeView(!speakerMode, true);
        }
    }

    @Override
    public boolean isNull() {
        return v == null || act == null;
    }

    /**
     * 静音按钮控制
     */
    @Override
    public void mute() {
        if (isNull()) {
            DebugUtils.logd(TAG, "VideoConferenceOperationBarPresenter unregister!!!");
        } else {
            // Works like the speaker toggle: current mute is inverted, applied, then shown.
            boolean mute = MultimediaManager.getInstance().getmConfManager().isMute();
            MultimediaManager.getInstance().getmConfManager().setMute(!mute);
            v.initMuteView(!mute, true);
        }
    }

    /**
     * 切换摄像头控制
     */
    @Override
    public void switchCamera() {
        if (isNull()) {
            DebugUtils.logd(TAG, "VideoConferenceOperationBarPresenter unregister!!!");
            return;
        }
        // Switching needs at least two cameras; one or none shows an error message.
        if (MultimediaManager.getInstance().getmConfManager().getCameraCount() < 2) {
            RemindUtils.instance.showMessage(act, R.string.conf_device_camera_switch_error);
            return;
        }
        if (act.getVideoConferenceFragment() != null) {
            boolean currentCameraAvaliable = act.getVideoConferenceFragment().getCurrentCameraAvaliable();
            // No switch is attempted while the current camera is unavailable.
            if (!currentCameraAvaliable) {
                DebugUtils.logd(TAG, "摄像头关闭状态");
                return;
            }
            // Requests the opposite facing: a front camera switches with false, and a back camera
            // with true.
            boolean frontCamera = MultimediaManager.getInstance().getmConfManager().isFrontCamera();
            act.getVideoConferenceFragment().switchCamera(!frontCamera);
        }
    }

}
