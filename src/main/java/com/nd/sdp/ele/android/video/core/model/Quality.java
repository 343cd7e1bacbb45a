/*
 * Five quality levels, each pairing a numeric code with a string resource for its display name;
 * map turns a code back into a level.
 */
package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.ele.android.video.R;

/**
 * Video quality; the id is the code the servers use.
 */
public enum Quality {
    Low(0, R.string.ele_vd_quality_low),
    Smooth(1, R.string.ele_vd_quality_smooth),
    Standard(2, R.string.ele_vd_quality_standard),
    SD(3, R.string.ele_vd_quality_sd),
    HD(4, R.string.ele_vd_quality_hd);

    private final int mId;
    private final int mResourceId;

    Quality(int id, int resourceId) {
        mId = id;
        mResourceId = resourceId;
    }

    public int getId() {
        return mId;
    }

    public int getResourceId() {
        return mResourceId;
    }

    /**
     * An unknown code gives Standard.
     */
    public static Quality map(int id) {
        // Linear scan over the values: map(4) gives HD, while a code with no match, such as 7,
        // falls back to Standard rather than null.
        for (Quality quality : values()) {
            if (quality.mId == id) {
                return quality;
            }
        }
        return Standard;
    }
}
