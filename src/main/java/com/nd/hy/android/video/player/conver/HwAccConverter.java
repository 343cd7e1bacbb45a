/*
 * Maps an integer hardware-acceleration flag to HwAcceleration.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.HwAcceleration;
import com.nd.sdp.imapp.fix.Hack;

public class HwAccConverter {

    public HwAccConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HwAcceleration convertIntToHwAcceleration(int intHwAcc) {
        // Disabled is the fallback for any unlisted code, so 3 or -2 behave like 0; 1 gives
        // decoding only and 2 full acceleration.
        HwAcceleration hwAcceleration = HwAcceleration.HW_ACCELERATION_DISABLED;
        switch (intHwAcc) {
            case 0:
                hwAcceleration = HwAcceleration.HW_ACCELERATION_DISABLED;
                break;
            case 1:
                hwAcceleration = HwAcceleration.HW_ACCELERATION_DECODING;
                break;
            case 2:
                hwAcceleration = HwAcceleration.HW_ACCELERATION_FULL;
                break;
            // -1 is the only negative code with its own mode, automatic.
            case -1:
                hwAcceleration = HwAcceleration.HW_ACCELERATION_AUTOMATIC;
                break;
        }
        return hwAcceleration;
    }
}
