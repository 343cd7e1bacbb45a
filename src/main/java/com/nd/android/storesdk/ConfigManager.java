/*
 * Holds the store configuration hook and passes the store's base URL to the REST client as the
 * global "baseURL" argument whenever a configuration is set.
 */
package com.nd.android.storesdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public enum ConfigManager {
    INSTANCE;

    private IStoreConfig mConfigInterface;

    ConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置配置实现
     */
    public void setStoreConfig(IStoreConfig configInterface){
        mConfigInterface = configInterface;
        // The URL string is computed and bound here. A later change in what the config object
        // returns has no effect until setStoreConfig is called again.
        ClientResource.bindGlobalArgument("baseURL", getStoreUrl());
    }

    /**
     * Falls back to the built-in default URL when no config is set, or when its URL is null or
     * empty.
     */
    private String getStoreUrl() {
        if (mConfigInterface != null && !TextUtils.isEmpty(mConfigInterface.getStoreUrl())) {
            return mConfigInterface.getStoreUrl();
        }
        return "http://store-api.example/v0.2/";
    }
}
