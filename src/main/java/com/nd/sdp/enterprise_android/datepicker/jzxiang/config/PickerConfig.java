package com.nd.sdp.enterprise_android.datepicker.jzxiang.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Look of a picker wheel: the theme colour marks the current item, the normal colour the others;
 * text size in sp.
 */
public class PickerConfig {
    public static final int DEFAULT_THEME_COLOR = 0xFFE60012;
    public static final int DEFAULT_NORMAL_COLOR = 0xFF999999;
    public static final int DEFAULT_TEXT_SIZE = 12;

    public int mThemeColor = DEFAULT_THEME_COLOR;
    public int mWheelTVNormalColor = DEFAULT_NORMAL_COLOR;
    public int mWheelTVSize = DEFAULT_TEXT_SIZE;

    public PickerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
