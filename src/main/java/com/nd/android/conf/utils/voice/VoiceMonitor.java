/*
 * Checks the voice-call volume and reports VOICE_LOW to a registered IDeviceEvent when it is at or
 * below a fifth of the stream's maximum. register must run first to supply the AudioManager and
 * the event; until then, or after ungister, doCheck does nothing.
 */
package com.nd.android.conf.utils.voice;

import android.content.Context;
import android.media.AudioManager;

import com.nd.android.conf.utils.voice.event.IDeviceEvent;
import com.nd.sdp.imapp.fix.Hack;

public class VoiceMonitor implements IDeviceMonitor {
    private IDeviceEvent mDeviceEvent;
    private AudioManager mAudioManager;
    public static final int VOICE_MUTE = 1; //静音
    public static final int VOICE_LOW = 2;  //低音

    public VoiceMonitor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int doCheck() {
        if (mAudioManager != null) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            // The product is truncated to int: a maximum of 7 gives 1.4, so 1, and volumes 0 and 1
            // count as low.
            int minVolume = (int) (max * 0.2);
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) <= minVolume) {
                if (mDeviceEvent != null) {
                    mDeviceEvent.onReceive(VOICE_LOW);
                }
            }
        }

        // Returns 0 in every case; the low-volume report goes straight to the event rather than
        // through the return value.
        return 0;
    }

    @Override
    public IDeviceEvent getDeviceEvent() {

        return mDeviceEvent;
    }

    public void register(Context context, IDeviceEvent deviceEvent) {
        mDeviceEvent = deviceEvent;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void ungister() {
        mDeviceEvent = null;
        mAudioManager = null;
    }
}
