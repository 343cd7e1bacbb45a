/*
 * Picks the video cell layout for a conference participant from the state flags of its
 * ParticipantModel, and tells the caller whether an existing view already has the matching type.
 * getView and isSameLayout test the flags in the same order: video on, then video available, then
 * audio on. A view built by getView for any of those three states is therefore recognised by
 * isSameLayout.
 */
package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4OnAudioLayout;
import com.nd.conference.views.videocell.VideoCell4OnClosedCameraLayout;
import com.nd.conference.views.videocell.VideoCell4OnVideoLayout;
import com.nd.video.utils.DebugUtils;

/**
 * 会议中成员视频显示数据bean
 * 透传数据给对应的VideoCellLayout
 */
public class ConferenceVideoDisplayData extends BaseConferenceVideoData {

    private static final String TAG = "ConferenceVideoDisplayData";
    /**
     * Must be set before getView or isSameLayout run, because both dereference it without a null
     * check; the base class factory sets it.
     */
    private ParticipantModel participantModel;


    public ParticipantModel getParticipantModel() {
        return participantModel;
    }


    @Override
    public BaseVideoCellLayout getView(Context context, IVideoConferenceShowPresenter showPresenter) {

        BaseVideoCellLayout videoCellLayout;

        DebugUtils.logd(TAG, "isAudioState="  + participantModel.isAudioState() +
                        ",isVideoState=" + getParticipantModel().isVideoState() +
                ",isVideoAvailable=" + getParticipantModel().isVideoAvailable());

        // Order matters, so video on wins whatever the other flags say. For example, isVideoState
        // false and isVideoAvailable true gives VideoCell4OnAudioLayout regardless of
        // isAudioState.
        if (getParticipantModel().isVideoState()) {
            DebugUtils.logd(TAG, "VideoCell4OnVideoLayout");
            videoCellLayout = new VideoCell4OnVideoLayout(context, this, showPresenter);
        } else if (getParticipantModel().isVideoAvailable()) {
            DebugUtils.logd(TAG, "VideoCell4OnAudioLayout");
            videoCellLayout = new VideoCell4OnAudioLayout(context, this, showPresenter);
        } else if (participantModel.isAudioState()) {
            DebugUtils.logd(TAG, "VideoCell4OnClosedCameraLayout");
            videoCellLayout = new VideoCell4OnClosedCameraLayout(context, this, showPresenter);
        } else {
            videoCellLayout = new VideoCell4OnClosedCameraLayout(context, this, showPresenter);
        }
        return videoCellLayout;
    }

    @Override
    public boolean isSameLayout(ViewGroup viewGroup) {
        if (getParticipantModel().isVideoState()) {
            return viewGroup instanceof VideoCell4OnVideoLayout;
        } else if (getParticipantModel().isVideoAvailable()) {
            return viewGroup instanceof VideoCell4OnAudioLayout;
        } else if (getParticipantModel().isAudioState()) {
            return viewGroup instanceof VideoCell4OnClosedCameraLayout;
        }
        // Reached when none of the three flags is set, so no view is reported as matching in that
        // state.
        return false;
    }

    @Override
    public void recycle() {
        if (getParticipantModel() != null) {

        }
    }

    public void setParticipantModel(ParticipantModel participantModel) {
        this.participantModel = participantModel;
    }
}
