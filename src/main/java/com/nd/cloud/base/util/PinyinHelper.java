package com.nd.cloud.base.util;

import android.content.Context;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.nd.sdp.imapp.fix.Hack;

public final class PinyinHelper {

    private PinyinHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Upper-case pinyin of the text without tones, or the text itself when it can't be converted. */
    public static String toPinyin(Context context, String text) {
        try {
            return com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(text, "",
                    PinyinFormat.WITHOUT_TONE).toUpperCase();
        } catch (Exception e) {
            return text;
        }
    }
}
