package com.nd.sdf.activityui.view;

/**
 * Hears the list being pulled down to refresh or up to load more.
 */
public interface IRefreshListener {
    void pullDownToRefresh();

    void pullUpToLoadMore();
}
