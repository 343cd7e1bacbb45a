package com.nd.smartcan.appfactory.businessInterface;

/**
 * Menu item whose icon is a skin resource name, with an extra message.
 */
public interface IWebViewMenuItemWithIcon extends IWebViewMenuItem {
    String getMenuIconResName();

    String getExtendMsg();
}
