package com.nd.smartcan.webview.webinterface;

/** Shows or hides the web view's vertical scroll bar. */
public interface IWebViewSettingListener {

    void setWebViewSetting(boolean openSetting);

    boolean getWebViewSetting();
}
