/*
 * Process-wide holder of the page service's base address used by the DAOs; iniConfig keeps it in
 * memory and also writes it to shared preferences under the header-url key.
 */
package com.nd.android.pagesdk;

import android.content.Context;

import com.nd.android.pagesdk.util.SharedPreferenceUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the address of the page service ("mypage_url" of the host component).
 */
public final class PageManager {
    private static final PageManager INSTANCE = new PageManager();

    /**
     * Null until iniConfig runs, so an address built before then starts with the text null.
     */
    private String mServerUrl;

    private PageManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void iniConfig(Context context, String serverUrl) {
        mServerUrl = serverUrl;
        SharedPreferenceUtil.putString(context.getApplicationContext(), SharedPreferenceUtil.KEY_HEADER_URL, serverUrl);
    }

    public String getServerUrl() {
        return mServerUrl;
    }
}
