package com.nd.social.newssdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the news service's base url, set by the news component from its service config.
 */
public enum NewsConfigManager {
    INSTANCE;

    private String mBaseUrl = "";

    NewsConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null or empty url leaves the earlier one; a missing trailing slash is added.
     */
    public void iniConfig(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        mBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
