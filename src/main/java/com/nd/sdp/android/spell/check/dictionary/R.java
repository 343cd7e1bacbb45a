package com.nd.sdp.android.spell.check.dictionary;

public final class R {
    public static final class string {
        public static final int app_name = 2131297616;
    }
}
