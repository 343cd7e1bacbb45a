package com.nd.smartcan.appfactory.script.webkit.utils;

import android.webkit.WebSettings;

/**
 * Applies the settings of a web view.
 */
public interface IWebSet {
    boolean doWebSetting(WebSettings web);
}
