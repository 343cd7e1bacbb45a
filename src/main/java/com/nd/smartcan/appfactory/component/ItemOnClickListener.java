package com.nd.smartcan.appfactory.component;

/**
 * Tab page told that its tab item was clicked again.
 */
public interface ItemOnClickListener {
    void itemOnClick(boolean isChange);
}
