/*
 * SystemWebView whose setWebChromeClient does nothing, so any call that tries to install a
 * WebChromeClient through this method is dropped.
 */
package com.nd.android.sdp.cordova.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;

import com.nd.org.apache.cordova.engine.SystemWebView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义的WebView：忽略对setWebChromeClient的调用
 */
public class CustomWebView extends SystemWebView {
    public CustomWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
    }
}
