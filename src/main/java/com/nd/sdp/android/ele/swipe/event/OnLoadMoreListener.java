/*
 * SwipeLayout calls onLoadMore when loading more is switched on.
 */
package com.nd.sdp.android.ele.swipe.event;

public interface OnLoadMoreListener {

    void onLoadMore();
}
