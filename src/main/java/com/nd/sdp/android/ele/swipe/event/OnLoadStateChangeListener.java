package com.nd.sdp.android.ele.swipe.event;

/**
 * The load-more footer follows the loading state.
 */
public interface OnLoadStateChangeListener {

    void onLoading();

    void onLoadFail();

    void onLoadFinish();
}
