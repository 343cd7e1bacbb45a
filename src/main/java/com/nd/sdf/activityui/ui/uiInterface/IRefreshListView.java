package com.nd.sdf.activityui.ui.uiInterface;

/**
 * Asks the owner to reload the list.
 */
public interface IRefreshListView {
    void refreshListView();
}
