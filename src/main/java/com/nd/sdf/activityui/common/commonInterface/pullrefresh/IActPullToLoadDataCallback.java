package com.nd.sdf.activityui.common.commonInterface.pullrefresh;

/**
 * Asks the page behind a pull-to-refresh web view to refresh or load more.
 */
public interface IActPullToLoadDataCallback {
    void onPullDownToRefresh();

    void onPullUpToLoadMore();
}
