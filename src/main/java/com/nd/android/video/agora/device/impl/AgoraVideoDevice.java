/*
 * Adapts the shared Agora RTC engine to the video-device interface for calls. Start and stop
 * unmute or mute the local video stream rather than opening or closing a camera, and switchDevice
 * toggles the camera. localPreview enables video and binds a caller's SurfaceView as the local
 * canvas, and setVideoPlayWnd builds renderer views. Unlike AgoraConfVideoDevice, it never changes
 * a view's z-order.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class AgoraVideoDevice implements IVideoDevice{

    private RtcEngine mRtcEngine;

    public AgoraVideoDevice(RtcEngine engine) {

        mRtcEngine=engine;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initDevice(Context context) {


    }

    @Override
    public boolean startDevice() {

        // A negative engine return code is logged and reported as false; zero or above is success.
        if(mRtcEngine.muteLocalVideoStream(false)<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice startDevice fail");
            return false;
        }
        return true;
    }

    @Override
    public boolean stopDevice() {

        if(mRtcEngine.muteLocalVideoStream(true)<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice stopDevice fail");
            return false;
        }

        return true;
    }

    @Override
    public boolean switchDevice() {

        if(mRtcEngine.switchCamera()<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice switchDevice fail");
            return false;
        }
        return true;
    }

    @Override
    public void localPreview(SurfaceView view, int uid) {

        mRtcEngine.enableVideo();
        mRtcEngine.setupLocalVideo(new VideoCanvas(view));
    }

    @Override
    public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams params, boolean onTop) {

        // Renderer views are created from MultimediaManager's stored context, so that context must
        // be set before this runs. The given layout params are attached before the view is
        // returned.
        SurfaceView surfaceV = RtcEngine.CreateRendererView(MultimediaManager.getInstance().getContext());
        surfaceV.setLayoutParams(params);

        return surfaceV;
    }

    @Override
    public void setVideoPlayModel() {

    }

    @Override
    public void uninitDevice() {

    }

}
