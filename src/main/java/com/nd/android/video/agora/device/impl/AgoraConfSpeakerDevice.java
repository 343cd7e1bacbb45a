/*
 * Adapts the shared Agora RTC engine to the speaker-device interface for conferences. Only setMute
 * and setSpeaker reach the engine: one mutes the local audio stream, the other switches the
 * loudspeaker. The lifecycle and volume methods return fixed results without touching the engine.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;

import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.RtcEngine;

public class AgoraConfSpeakerDevice implements ISpeakerDevice{
    private RtcEngine mRtcEngine;



    public AgoraConfSpeakerDevice(RtcEngine engine) {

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

        return true;
    }

    @Override
    public boolean stopDevice() {


        return true;
    }

    @Override
    public boolean switchDevice() {

        return true;
    }

    @Override
    public void uninitDevice() {

    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void onVolumeChangedEvent() {

    }

    @Override
    public boolean setMute(boolean mute) {

        // The engine reports failure with a negative code. In that case the requested value is
        // logged and false is returned, while zero or above counts as success.
        if(mRtcEngine.muteLocalAudioStream(mute)<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "setMute Fail:"+mute);

            return false;
        }
        return true;
    }

    @Override
    public boolean setSpeaker(boolean open) {

        if(mRtcEngine.setEnableSpeakerphone(open)<0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "setSpeaker Fail:"+open);
            return false;
        }

        return true;
    }

    @Override
    public void setVolume(int volume) {

    }


}
