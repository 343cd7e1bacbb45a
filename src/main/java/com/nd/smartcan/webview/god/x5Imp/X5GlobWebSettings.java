/*
 * Forwards each IGlobWebSettings call to an X5 WebSettings object given at construction, so
 * settings can change without naming X5 types. X5GlobWebView.getSettings makes a new wrapper on
 * each call, and the wrappers keep no state of their own. Three setters check the device's API
 * level first and do nothing on older systems.
 */
package com.nd.smartcan.webview.god.x5Imp;

import android.os.Build;

import com.nd.smartcan.webview.god.IGlobWebSettings;
import com.tencent.smtt.sdk.WebSettings;

public class X5GlobWebSettings implements IGlobWebSettings {

    /**
     * Must be non-null, as every method calls through it without a check.
     */
    WebSettings mSettings;

    public X5GlobWebSettings(WebSettings setting) {
        mSettings = setting;
    }

    @Override
    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        // Below API 16 (Jelly Bean) the call is skipped silently, so the setting keeps whatever
        // value it had and the caller gets no signal.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSettings.setAllowFileAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        // Same API 16 gate as above; on older devices nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSettings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        mSettings.setAppCacheEnabled(flag);
    }

    @Override
    public void setAppCachePath(String appCachePath) {
        mSettings.setAppCachePath(appCachePath);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setCacheMode(int mode) {
        // The int is forwarded unchecked, so it needs to be one of the cache mode constants the X5
        // settings accept.
        mSettings.setCacheMode(mode);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        // The flag is passed through as given, so the database setting follows
        // whatever the caller asks.
        mSettings.setDatabaseEnabled(flag);
    }

    @Override
    public void setDatabasePath(String databasePath) {
        mSettings.setDatabasePath(databasePath);
    }

    @Override
    public void setDefaultTextEncodingName(String textEncoding) {
        mSettings.setDefaultTextEncodingName(textEncoding);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        mSettings.setDisplayZoomControls(enabled);
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);

    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setMixedContentMode(int mode) {
        // Applied only from API 21 (Lollipop); below that the mode value is dropped without error.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(mode);
        }
    }

    @Override
    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    @Override
    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }
}
