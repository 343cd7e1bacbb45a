/*
 * SwipeLayout calls onRefresh when setRefreshing switches refreshing on.
 */
package com.nd.sdp.android.ele.swipe.event;

public interface OnRefreshListener {

    void onRefresh();
}
