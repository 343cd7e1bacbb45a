/*
 * Notified when scrolling begins, continues and ends; ReaderView calls it on its page views.
 */
package com.nd.sdp.ele.android.reader.core.listener;

public interface OnScrollListener {

    void onScrollBegin();

    void onScroll();

    void onScrollEnd();
}
