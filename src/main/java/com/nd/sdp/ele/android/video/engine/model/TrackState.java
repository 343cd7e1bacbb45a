/*
 * Encodes which tracks a stream has as bit flags, with audio as bit 0 and video as bit 1.
 */
package com.nd.sdp.ele.android.video.engine.model;

import com.nd.sdp.imapp.fix.Hack;

public class TrackState {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 1 << 1;
    public static final int VIDEO_ONLY = TYPE_VIDEO;
    public static final int VIDEO_AUDIO = TYPE_VIDEO | TYPE_AUDIO;

    public TrackState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An unknown type (0) counts as containing video. For example, VIDEO_AUDIO is 3, and 3 & 2 = 2
     * > 0 gives true, while TYPE_AUDIO gives 1 & 2 = 0, which is false.
     */
    public static boolean containVideo(int type) {
        return type == TYPE_UNKNOWN || (type & TYPE_VIDEO) > 0;
    }
}
