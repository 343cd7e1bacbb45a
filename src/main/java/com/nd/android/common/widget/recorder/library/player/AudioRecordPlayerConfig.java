/*
 * Holds the Context, file path and SensorPlayerCallback for one AudioRecordPlayer.play call,
 * filled through Builder, which needs a Context up front.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * What AudioRecordPlayer plays (a file path) and who hears its events.
 */
public class AudioRecordPlayerConfig {
    private final Context mContext;
    /**
     * Null unless setFilePath is called; play hands it to MediaPlayer.setDataSource, where any
     * exception is caught and nothing plays.
     */
    private String mFilePath;
    private SensorPlayerCallback mCallback;

    AudioRecordPlayerConfig(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public SensorPlayerCallback getCallback() {
        return mCallback;
    }

    public static class Builder {
        private final AudioRecordPlayerConfig mConfig;

        public Builder(Context context) {
            mConfig = new AudioRecordPlayerConfig(context);
        }

        public Builder setAudioRecordPlayerCallback(SensorPlayerCallback callback) {
            mConfig.mCallback = callback;
            return this;
        }

        public Builder setFilePath(String filePath) {
            mConfig.mFilePath = filePath;
            return this;
        }

        /**
         * Returns the one instance the builder writes into, so later setter calls still change it.
         */
        public AudioRecordPlayerConfig build() {
            return mConfig;
        }
    }
}
