/*
 * Told when a scroll begins, while it moves, and when it ends.
 */
package com.nd.hy.android.reader.core.listener;

public interface OnScrollListener {

    void onScrollBegin();

    void onScroll();

    void onScrollEnd();
}
