/*
 * Applies the default WebView settings by passing the WebSettings straight to
 * WebViewUtils.doDefaultWebSetting and returning its boolean result.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.webkit.WebSettings;

import com.nd.sdp.imapp.fix.Hack;

/**
 * h5容器默认的设置初始化类.<br> 调用WebViewUtils中静态方法进行设置
 * 
 */
public class DefaultWebSet implements IWebSet {

    public DefaultWebSet() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean doWebSetting(WebSettings web) {
        return WebViewUtils.doDefaultWebSetting(web);
    }

}
