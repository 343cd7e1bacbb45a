package com.nd.smartcan.appfactory.businessInterface;

import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

/**
 * Menu item that a component adds to the web view's menu.
 */
public interface IWebViewMenuItem {
    String getMenuId();

    String getMenuName();

    String getMenuNameResourceId();

    String getClickEventName();

    String getCallbackEventName();

    WebViewConst.MenuType getType();

    Drawable getMenuIcon();
}
