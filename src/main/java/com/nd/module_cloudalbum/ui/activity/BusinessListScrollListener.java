/*
 * Scroll listener for the business album list. Both of its callbacks only pass through to the
 * RecyclerView base class and add no behaviour of their own.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class BusinessListScrollListener extends RecyclerView.OnScrollListener {
    final CloudalbumBusinessListActivity activity;

    BusinessListScrollListener(CloudalbumBusinessListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 监听滚动事件
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    // 监听滚动事件
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
