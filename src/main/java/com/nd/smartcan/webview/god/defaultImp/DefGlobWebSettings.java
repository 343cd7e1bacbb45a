/*
 * Adapts a webkit WebSettings object to IGlobWebSettings by forwarding every setter and the
 * user-agent getter to it. Three setters check the running API level first and return without
 * effect on older devices, so callers can call them unconditionally. Instances come from
 * DefGlobWebView.getSettings, and every change lands on that view's live settings.
 */
package com.nd.smartcan.webview.god.defaultImp;

import android.os.Build;
import android.webkit.WebSettings;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.god.IGlobWebSettings;

public class DefGlobWebSettings implements IGlobWebSettings {
    /**
     * Every call writes through to this one object, which belongs to the WebView that produced it.
     */
    WebSettings mSettings;

    public DefGlobWebSettings(WebSettings settings){
        mSettings = settings;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    @Override
    public void setAllowFileAccess(boolean b) {
        mSettings.setAllowFileAccess(b);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean b) {
        // The file-URL access controls exist only from Jelly Bean (API 16). Below that the call is
        // skipped and the platform keeps its own value.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSettings.setAllowFileAccessFromFileURLs(b);
        }
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean b) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSettings.setAllowUniversalAccessFromFileURLs(b);
        }
    }

    @Override
    public void setAppCacheEnabled(boolean b) {
        mSettings.setAppCacheEnabled(b);
    }

    @Override
    public void setAppCachePath(String path) {
        mSettings.setAppCachePath(path);
    }

    @Override
    public void setBuiltInZoomControls(boolean b) {
        mSettings.setBuiltInZoomControls(b);
    }

    @Override
    public void setCacheMode(int cacheMode) {
        // cacheMode is passed on unchecked, so it must be one of WebSettings' LOAD_* constants.
        mSettings.setCacheMode(cacheMode);
    }

    @Override
    public void setDatabaseEnabled(boolean b) {
        mSettings.setDatabaseEnabled(b);
    }

    @Override
    public void setDatabasePath(String path) {
        mSettings.setDatabasePath(path);
    }

    @Override
    public void setDefaultTextEncodingName(String name) {
        mSettings.setDefaultTextEncodingName(name);
    }

    @Override
    public void setDisplayZoomControls(boolean mDisplayZoomControls) {
        mSettings.setDisplayZoomControls(mDisplayZoomControls);
    }

    @Override
    public void setDomStorageEnabled(boolean b) {
        mSettings.setDomStorageEnabled(b);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(b);
    }

    @Override
    public void setJavaScriptEnabled(boolean b) {
        mSettings.setJavaScriptEnabled(b);
    }

    @Override
    public void setLoadWithOverviewMode(boolean loadWithOverviewMode) {
        mSettings.setLoadWithOverviewMode(loadWithOverviewMode);
    }

    @Override
    public void setMixedContentMode(int mode) {
        // Mixed-content mode exists only from Lollipop (API 21). On older devices the requested
        // mode is ignored and the call has no effect.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(mode);
        }
    }

    @Override
    public void setSupportZoom(boolean mSupportZoom) {
        mSettings.setSupportZoom(mSupportZoom);
    }

    @Override
    public void setUseWideViewPort(boolean mUseWideViewPort) {
        mSettings.setUseWideViewPort(mUseWideViewPort);
    }

    @Override
    public void setUserAgentString(String ua) {
        // This replaces the whole user-agent string. To append to it, read getUserAgentString
        // first and pass the combined value.
        mSettings.setUserAgentString(ua);
    }
}
