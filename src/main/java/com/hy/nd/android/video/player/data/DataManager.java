package com.hy.nd.android.video.player.data;

import com.hy.nd.android.video.player.data.config.PlatformImpl;
import com.nd.sdp.imapp.fix.Hack;

/** Holds the environment the video player runs against. */
public class DataManager {
    public static PlatformImpl PLATFORM = PlatformImpl.RELEASE;

    public DataManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
