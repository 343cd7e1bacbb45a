package com.nd.android.sdp.netdisk.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

/**
 * File and folder names may not hold the characters the server refuses.
 */
public final class NameCheck {
    private static final Pattern ILLEGAL = Pattern.compile("[\\\\/:*?\"<>|]");

    private NameCheck() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isError(CharSequence name) {
        return name != null && ILLEGAL.matcher(name).find();
    }
}
