/*
 * Enum singleton that supplies the current user id and the microblog service base URL. It
 * delegates to a configuration object set through setMicroblogConfig and falls back to 0 and a
 * built-in URL until one is set.
 */
package com.nd.android.weibo;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public enum MicroblogConfigManager implements IMicroblogConfigInterface {
    INSTANCE;

    private IMicroblogConfigInterface mConfigInterface;

    private MicroblogConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getCurrentUid() {
        return mConfigInterface == null ? 0 : mConfigInterface.getCurrentUid();
    }

    @Override
    public String getMicroblogUrl() {
        String url = null;
        String defaultUrl = "http://microblog.example/v0.1/";
        if (mConfigInterface != null && !TextUtils.isEmpty(mConfigInterface.getMicroblogUrl())) {
            url = mConfigInterface.getMicroblogUrl();
            if(!url.endsWith("/")){
                url +="/";
            }
        }else{
            url = defaultUrl;
        }
        return  url;
    }

    public void setMicroblogConfig(IMicroblogConfigInterface iMicroblogConfigInterface){
        mConfigInterface = iMicroblogConfigInterface;
        // Runs after the field is assigned, so the bound MicroBlogUrl argument reflects the new
        // configuration. Passing null binds the default URL.
        ClientResource.bindGlobalArgument("MicroBlogUrl", getMicroblogUrl());

    }
}
