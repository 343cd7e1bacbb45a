/*
 * Wraps the system AudioManager to read and set the music stream volume as absolute steps between
 * 0 and the stream maximum.
 */
package com.nd.sdp.ele.android.video.core.system;

import android.content.Context;
import android.media.AudioManager;

/**
 * 声音控制类
 */
public class Volume {
    private AudioManager mAudioManager;
    private int          mAudioMax;

    public Volume(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The argument is truncated to an int and clamped to 0..max, so it is an absolute step, not a
     * fraction: with a max of 15, 7.9 sets 7 and 20 sets 15.
     */
    public void setVolume(float percent) {
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = (int) percent;
        if (volume < 0) {
            volume = 0;
        }
        if (volume > mAudioMax) {
            volume = mAudioMax;
        }
        // Flags of 0 change the level without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
