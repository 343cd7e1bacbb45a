/*
 * A single shared holder for the host-supplied interaction config. The config may be null, in
 * which case getCurrentUid gives 0 and getCmtIrtUrl gives the built-in default address.
 * setCmtIrtConfig stores the config and publishes the resolved URL as the global "CmtIrtUrl"
 * request argument.
 */
package com.nd.android.cmtirt;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * Enum singleton holding the config passed to setCmtIrtConfig (may be null).
 */
public enum CmtIrtConfigManager {
    INSTANCE;

    private final static String DEFAULT_CMTIRT_URL = "http://interaction.example/v0.1/";

    private ICmtIrtConfigInterface mConfigInterface;

    CmtIrtConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCurrentUid() {
        return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    public String getCmtIrtUrl() {
        if (mConfigInterface == null || TextUtils.isEmpty(mConfigInterface.getCmtIrtUrl())) {
            return DEFAULT_CMTIRT_URL;
        }
        String url = mConfigInterface.getCmtIrtUrl();
        // A trailing slash is added when missing, so a path can be appended directly; an empty URL
        // falls back to the default.
        return url.endsWith("/") ? url : url + "/";
    }

    public void setCmtIrtConfig(ICmtIrtConfigInterface configInterface) {
        mConfigInterface = configInterface;
        // The URL is bound once, at set time. If the interface later returns a different URL, the
        // binding changes only when this method is called again.
        ClientResource.bindGlobalArgument("CmtIrtUrl", getCmtIrtUrl());
    }
}
