package com.nd.hy.android.reader.core.listener;

public interface OnPageChangeListener {

    /**
     * @return true to stop the page change
     */
    boolean onBeforePageChanged(int currentPage, int newPage);

    void onAfterPageChanged(int pageNumber);
}
