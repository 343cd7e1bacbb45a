/*
 * Singleton that holds the caller-supplied IPBLConfig and answers org id, user id and service base
 * URL from it. Without a config it answers 0 for both ids and a fixed URL. setPBLConfig also
 * publishes the base URL as the global "pblbaseURL" argument, which the ${pblbaseURL} placeholder
 * in PBLUserDao's resource path names.
 */
package com.nd.android.pblsdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public enum PBLConfigManager {
    INSTANCE;
    
    private IPBLConfig  mConfigInterface;
    
    private PBLConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public long getCurrentOrgId() {
        if (mConfigInterface != null) {
            return mConfigInterface.getCurrentOrgId();
        }
        else {
            return 0;
        }
    }
    
    public long getCurrentUid() {
        if (mConfigInterface != null) {
            return mConfigInterface.getCurrentUid();            
        }
        else {
            return 0;
        }
    }
    
    public String getPBLUrl() {
        // A null or empty URL from the config also falls back to the fixed default.
        if (mConfigInterface != null && !TextUtils.isEmpty(mConfigInterface.getPBLUrl())) {
            return mConfigInterface.getPBLUrl();
        }
        else {
            return "http://pbl4service.social.service.example/v0.9/";
        }
    }
    
    public void setPBLConfig(IPBLConfig configImpl) {
        mConfigInterface = configImpl;
        // The URL is read once here, so a different URL that the config returns later is not bound
        // until setPBLConfig runs again. Passing null binds the default URL.
        ClientResource.bindGlobalArgument("pblbaseURL", getPBLUrl());
    }
}
