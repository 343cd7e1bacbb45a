package com.nd.android.backpacksystem.download;

import com.nd.sdp.imapp.fix.Hack;

public class DensityUtil {

    public DensityUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
