package com.nd.module_im.im.util;

import android.content.res.Resources;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Names of the chat font levels 0 (small) to 4 (extra extra large), as FontPref stores them.
 */
public final class FontSizeUtils {

    private static final int[] FONT_SIZE_NAMES = {
            R.string.im_chat_font_size_small,
            R.string.im_chat_font_size_medium,
            R.string.im_chat_font_size_large,
            R.string.im_chat_font_size_xlarge,
            R.string.im_chat_font_size_xxlarge
    };

    private FontSizeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the string resource naming the level; levels out of range are clamped
     */
    public static int getFontSizeStringId(Resources resources, int level) {
        if (level < 0) {
            level = 0;
        }
        if (level >= FONT_SIZE_NAMES.length) {
            level = FONT_SIZE_NAMES.length - 1;
        }
        return FONT_SIZE_NAMES[level];
    }

    public static String getFontSizeText(Resources resources, int level) {
        return resources.getString(getFontSizeStringId(resources, level));
    }
}
