package com.nd.sdp.ele.android.video.engine;

import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Which decoding engine the players use; only the system media player (ORIGINAL) is built in.
 */
public class VideoEngineManager {

    private static EngineType sEngineType = EngineType.ORIGINAL;

    public VideoEngineManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EngineType getEngineType() {
        return sEngineType;
    }

    /**
     * Engines other than ORIGINAL are not available and are ignored.
     */
    public static void setEngineType(EngineType engineType) {
        if (engineType == EngineType.ORIGINAL) {
            sEngineType = engineType;
        }
    }
}
