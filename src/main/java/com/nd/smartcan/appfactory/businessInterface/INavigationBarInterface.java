package com.nd.smartcan.appfactory.businessInterface;

import org.json.JSONObject;

/**
 * Host of a web page whose navigation bar the page may change.
 */
public interface INavigationBarInterface {
    String getNavigationBarMenus();

    void setMenuVisible(JSONObject param);

    void setNavigationBar(boolean isVisible);
}
