/*
 * Declares a camera and video device with the same init, start, stop, switch and uninit calls as
 * the speaker device, plus binding a local preview SurfaceView and building a playback SurfaceView
 * from layout params.
 */
package com.nd.android.video.sdk.device;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

public interface IVideoDevice {

    void initDevice(Context context);

    boolean startDevice();

    boolean stopDevice();

    boolean switchDevice();

    void localPreview(SurfaceView view, int uid);

    SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams params, boolean onTop);

    void setVideoPlayModel();

    void uninitDevice();
}
