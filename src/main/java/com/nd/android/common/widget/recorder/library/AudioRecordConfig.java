/*
 * Holds the settings for a press-to-record gesture, filled through Builder: the longest and
 * shortest allowed recording, how often the volume is sampled, the source of output file paths,
 * and the event callback. Builder writes straight into one config instance, so each setter chain
 * ends in build().
 */
package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Settings of a record button: time limits (ms), volume sampling period (ms), where files go and
 * who hears the events.
 */
public class AudioRecordConfig {
    /**
     * Defaults apply when no setter is called: 60000 ms (60 s) maximum, 1000 ms minimum, and a
     * volume sample every 300 ms; the setters take any value as given, with no check between
     * minimum and maximum.
     */
    private long mMaxRecordTime = 60000L;
    private long mMinRecordTime = 1000L;
    private long mVolumeChangeDuration = 300L;
    /**
     * The path generator and the callback stay null until set; the builder supplies no default for
     * either.
     */
    private IFileNameGenerator mRecordPathGenerator;
    private IAudioRecordCallback mCallback;

    AudioRecordConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getMaxRecordTime() {
        return mMaxRecordTime;
    }

    public long getMinRecordTime() {
        return mMinRecordTime;
    }

    public long getVolumeChangeDuration() {
        return mVolumeChangeDuration;
    }

    public IFileNameGenerator getRecordPathGenerator() {
        return mRecordPathGenerator;
    }

    public IAudioRecordCallback getCallback() {
        return mCallback;
    }

    public static class Builder {
        private final AudioRecordConfig mConfig = new AudioRecordConfig();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setMaxRecordTime(long maxRecordTime) {
            mConfig.mMaxRecordTime = maxRecordTime;
            return this;
        }

        public Builder setMinRecordTime(long minRecordTime) {
            mConfig.mMinRecordTime = minRecordTime;
            return this;
        }

        public Builder setVolumeChangeDuration(long volumeChangeDuration) {
            mConfig.mVolumeChangeDuration = volumeChangeDuration;
            return this;
        }

        public Builder setRecrodPathGenerator(IFileNameGenerator generator) {
            mConfig.mRecordPathGenerator = generator;
            return this;
        }

        public Builder setCallback(IAudioRecordCallback callback) {
            mConfig.mCallback = callback;
            return this;
        }

        /**
         * Returns the same instance each time, so setter calls made after build still change a
         * config already handed out.
         */
        public AudioRecordConfig build() {
            return mConfig;
        }
    }
}
