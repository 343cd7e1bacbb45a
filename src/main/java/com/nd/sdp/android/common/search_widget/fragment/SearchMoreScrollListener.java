/*
 * Paging trigger for SearchMoreFragment: on each scroll it compares the item count with the last
 * visible position and, when the end is close and no load is pending, marks loading and asks the
 * presenter for 20 more items.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

class SearchMoreScrollListener extends RecyclerView.OnScrollListener {

    final SearchMoreFragment fragment;

    SearchMoreScrollListener(SearchMoreFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = fragment.layoutManager.getItemCount();
        int visibleItemCount = fragment.layoutManager.findLastVisibleItemPosition();
        // Example: 30 items with position 25 last visible gives 30 <= 30, so loadMore(29, 20) is
        // requested; with position 24, 30 <= 29 is false.
        if ((!fragment.loadingMore) && (totalItemCount <= (visibleItemCount + 5))) {
            Log.d("SearchMoreFragment", "start load more.");
            // Set before the request so later scroll events do not ask again; only
            // setLoadMoreEnabled(false) clears it.
            fragment.loadingMore = true;
            fragment.presenter.loadMore(totalItemCount - 1, 20);
        }
    }
}
