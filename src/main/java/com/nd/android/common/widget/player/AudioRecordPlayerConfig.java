/*
 * Holds the optional PlayerCallBack for one playVoice call, built through Builder; with a null
 * config or no callback, playback runs without events.
 */
package com.nd.android.common.widget.player;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Who hears the events of one AudioRecordPlayer.playVoice call.
 */
public class AudioRecordPlayerConfig {
    private PlayerCallBack mCallback;

    /**
     * Package-private, so code outside this package can only get an instance through Builder.
     */
    AudioRecordPlayerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PlayerCallBack getCallback() {
        return mCallback;
    }

    public static class Builder {
        private final AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig();

        public Builder setAudioRecordPlayerCallback(PlayerCallBack callback) {
            mConfig.mCallback = callback;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return mConfig;
        }
    }
}
