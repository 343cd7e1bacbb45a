/*
 * Pages the admirers list. onScrolled records the last visible item position while the list
 * scrolls down. When scrolling goes idle and that position has reached the final item,
 * onScrollStateChanged asks the adapter's loadMoreListener for the next page. It reads hasMore,
 * spanCount, pageSize, dataCount and loadMoreListener from the adapter, and sets hasMore itself
 * after making a request.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

class AdmirersListScrollListener extends RecyclerView.OnScrollListener {
    final AllAdimirersListAdapter adapter;
    private int lastVisiblePosition;
    private int scrollState;

    AdmirersListScrollListener(AllAdimirersListAdapter adapter) {
        // MIN_VALUE means no downward scroll has been seen yet, so the idle check cannot pass
        // until onScrolled has run.
        this.lastVisiblePosition = Integer.MIN_VALUE;
        this.scrollState = 0;
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Request the next page once scrolling has stopped with the last item visible
        if ((!adapter.hasMore) && (adapter.spanCount > adapter.pageSize) && (adapter.dataCount < adapter.spanCount) && (visibleItemCount > 0)
                && (scrollState == RecyclerView.SCROLL_STATE_IDLE)) {
            // Turns the count into the last index: with 20 items, index 19 must be the recorded
            // last visible position (or beyond).
            totalItemCount = totalItemCount - 1;
            if (totalItemCount <= lastVisiblePosition) {
                if (adapter.loadMoreListener != null) {
                    adapter.loadMoreListener.onLoadMore(recyclerView);
                }
                // Set after each request so that the !hasMore condition blocks further requests
                // until the adapter clears it.
                adapter.hasMore = true;
                Log.d(AllAdimirersListAdapter.TAG, "Load next page");
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy >= 0) {
            // Casts to LinearLayoutManager, so the RecyclerView must use that layout manager or a
            // subclass of it.
            lastVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else {
            // Scrolling up, don't try to fetch data.
            lastVisiblePosition = Integer.MIN_VALUE;
        }
    }
}
