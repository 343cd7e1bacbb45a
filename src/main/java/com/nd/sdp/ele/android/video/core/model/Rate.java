/*
 * Four playback speeds, each with a numeric id and a speed multiplier from 1.0 to 2.0.
 */
package com.nd.sdp.ele.android.video.core.model;

/**
 * Playback speed.
 */
public enum Rate {
    Rate100X(0, 1.0f),
    Rate125X(1, 1.25f),
    Rate150X(2, 1.5f),
    Rate200X(3, 2.0f);

    private final int mId;
    private final float mRate;

    Rate(int id, float rate) {
        mId = id;
        mRate = rate;
    }

    public int getId() {
        return mId;
    }

    public float getRate() {
        return mRate;
    }
}
