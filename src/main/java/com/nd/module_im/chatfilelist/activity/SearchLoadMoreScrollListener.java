/*
 * Continues a search into its next page when scrolling stops at the bottom of the search results.
 * It takes the keyword and the last item's time from the activity's searchAdapter and passes them
 * to presenter.search with the load-more flag set.
 */
package com.nd.module_im.chatfilelist.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索模式下加载更多的滚动监听
 */
class SearchLoadMoreScrollListener implements AbsListView.OnScrollListener {

    final ChatFileListActivity_Base activity;

    SearchLoadMoreScrollListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
            // Besides reaching the last row, the list view itself must be visible; the non-search
            // listener does not check this.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getVisibility() == View.VISIBLE) {
                String searchKey = activity.searchAdapter.getSearchKeyword();
                ChatFileItem item = activity.searchAdapter.getLastItem();
                // A request needs all three: a non-empty keyword, a last item, and a visible
                // search load-more view. Missing any one of them skips the request.
                if (!TextUtils.isEmpty(searchKey) && item != null && activity.searchLoadMoreView != null) {
                    if (activity.searchLoadMoreView.getVisibility() == View.VISIBLE) {
                        // Passing true with the last item's time continues the search from that
                        // item; the first search passes false and 0.
                        activity.presenter.search(activity.searchAdapter.getSearchKeyword(), true, item.getTime());
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
