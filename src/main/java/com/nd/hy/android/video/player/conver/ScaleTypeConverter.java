/*
 * Maps an integer scale code to a player ScaleType.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Desp: 比例转换器
 */
public class ScaleTypeConverter {

    public ScaleTypeConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ScaleType convertIntScaleType(int intType) {
        // FitOriginal is returned for every code besides 0, 1 and 2, for example -1 or 7; 0 gives
        // Fit16_9, 1 Fit4_3 and 2 FitFill.
        ScaleType scaleType = ScaleType.FitOriginal;
        switch (intType) {
            case 0:
                scaleType = ScaleType.Fit16_9;
                break;
            case 1:
                scaleType = ScaleType.Fit4_3;
                break;
            case 2:
                scaleType = ScaleType.FitFill;
                break;
        }
        return scaleType;
    }
}
