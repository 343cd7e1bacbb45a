/*
 * Adapts the shared Agora RTC engine to the video-device interface for conferences. Starting and
 * stopping unmute or mute the local video stream rather than opening or closing a camera, and
 * switchDevice toggles the camera. localPreview binds a caller's SurfaceView as the local canvas.
 * setVideoPlayWnd makes new renderer views from the application context kept by MultimediaManager
 * and can raise them above other surfaces.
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

public class AgoraConfVideoDevice implements IVideoDevice{

    private RtcEngine mRtcEngine;

    public AgoraConfVideoDevice(RtcEngine engine) {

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

        // A negative engine return code means failure; it is logged and reported as false.
        if(mRtcEngine.muteLocalVideoStream(false)<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "startDevice fail");
            return false;
        }
        return true;
    }

    @Override
    public boolean stopDevice() {

        if(mRtcEngine.muteLocalVideoStream(true)<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "stopDevice fail");
            return false;
        }

        return true;
    }

    @Override
    public boolean switchDevice() {

        if(mRtcEngine.switchCamera()<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraSwitch fail");
            return false;
        }
        return true;
    }

    @Override
    public void localPreview(SurfaceView view, int uid) {
        // enableVideo runs first, so video is already on in the engine when the local canvas is
        // bound.
        mRtcEngine.enableVideo();
        mRtcEngine.setupLocalVideo(new VideoCanvas(view));
    }

    @Override
    public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams params, boolean onTop) {

        SurfaceView surfaceV = RtcEngine.CreateRendererView(MultimediaManager.getInstance().getContext());
        surfaceV.setLayoutParams(params);

        // onTop lifts the surface above the window's other surfaces, with media-overlay ordering
        // set as well. With false, the default z-order is kept.
        if (onTop) {
            surfaceV.setZOrderOnTop(true);
            surfaceV.setZOrderMediaOverlay(true);
        }

        return surfaceV;
    }

    @Override
    public void setVideoPlayModel() {

    }

    @Override
    public void uninitDevice() {

    }

}
