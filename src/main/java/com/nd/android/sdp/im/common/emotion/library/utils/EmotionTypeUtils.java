package com.nd.android.sdp.im.common.emotion.library.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Group types are bits, so a panel can show several: 2 small emotions, 4 emoji, 8 pictures.
 */
public class EmotionTypeUtils {
    public static final int TYPE_SYS = 2;
    public static final int TYPE_EMOJI = 4;
    public static final int TYPE_PIC = 8;

    public EmotionTypeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int strToInt(String type) {
        if ("EMOJI".equals(type)) {
            return TYPE_EMOJI;
        }
        if ("PIC".equals(type) || "TEXT_PIC".equals(type)) {
            return TYPE_PIC;
        }
        return TYPE_SYS;
    }
}
