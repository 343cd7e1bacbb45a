/*
 * Lets callers check for and switch to a tab by page URL, and read the container's category and
 * attributes.
 */
package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * A tab container activity (main container).
 */
public interface IContainInterface {
    enum CATEGORY {
        DEFAULT
    }

    boolean hasTabPage(String tabPageUrl);

    void goTabPage(String tabPageUrl);

    CATEGORY getCategory();

    Map<String, Object> getContainAttributes();
}
