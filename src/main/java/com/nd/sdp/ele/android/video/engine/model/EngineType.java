/*
 * Enumerates the kinds of playback engine, each tagged with an integer code that valueOf(int) maps
 * back to a constant.
 */
package com.nd.sdp.ele.android.video.engine.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 播放引擎类型
 */
public enum EngineType {
    UNKNOWN(-1),
    ORIGINAL(0),
    VLC(1),
    VLC_NEW(2),
    VLC_MEDIA(3),
    VLC_FLV(4);

    private int value;

    EngineType(int v) {
        value = v;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only codes 0 and 1 resolve to a named engine; every other code, including -1 and 2 to 4,
     * returns UNKNOWN, so VLC_NEW, VLC_MEDIA and VLC_FLV never come back from this lookup.
     */
    public static EngineType valueOf(int v) {
        switch (v) {
            case 0:
                return ORIGINAL;
            case 1:
                return VLC;
            default:
                return UNKNOWN;
        }
    }
}
