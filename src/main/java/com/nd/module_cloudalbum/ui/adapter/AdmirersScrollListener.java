/*
 * Scroll listener for the admirers list: after each scroll it finds the last visible row, and when
 * that row is the adapter's final item and the adapter reports more pages, it calls the adapter's
 * load-more listener with the list.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Asks for the next page of admirers once the loading row at the end comes into view.
 */
class AdmirersScrollListener extends RecyclerView.OnScrollListener {
    final AllAdimirersListAdapter adapter;

    AdmirersScrollListener(AllAdimirersListAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Nothing to do once there are no further pages or no listener is set.
        if (!adapter.hasMore || adapter.loadMoreListener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Stays -1 for layout managers that are neither grid nor linear, and then meets the test
        // below only when the adapter has no items.
        int lastVisible = -1;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // With 20 items the last index is 19, so the call fires once row 19 is visible, and again
        // on each later scroll callback while it stays in view.
        if (lastVisible >= adapter.getItemCount() - 1) {
            adapter.loadMoreListener.onLoadMore(recyclerView);
        }
    }
}
