/*
 * Wraps Quality.map so integer quality codes convert through one named entry point, which
 * VideoConverter uses.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description: 视频清晰度转换器
 */
public class QualityConverter {

    public QualityConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Quality ConvertIntToQuality(int intType) {
        return Quality.map(intType);
    }

}
