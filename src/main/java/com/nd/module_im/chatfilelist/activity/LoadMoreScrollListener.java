/*
 * Requests the next page of the non-search file list when scrolling stops with the last row
 * visible. It reads loadMoreView, adapter and presenter directly from the activity, and uses the
 * time of the adapter's last item as the paging cursor.
 */
package com.nd.module_im.chatfilelist.activity;

import android.view.View;
import android.widget.AbsListView;

import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加载更多滚动监听，非搜索状态
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final ChatFileListActivity_Base activity;

    LoadMoreScrollListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
            // This fires only when scrolling is idle and the last row is visible. For example,
            // with 20 rows the last visible position must be 19, and loadMoreView must exist.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && activity.loadMoreView != null) {
                // A hidden load-more view means no further page is requested.
                if (activity.loadMoreView.getVisibility() == View.VISIBLE) {
                    ChatFileItem item = activity.adapter.getLastItem();
                    // An empty adapter returns no last item, so no request is made.
                    if (item != null) {
                        //加载更多
                        activity.presenter.loadRecords(true, item.getTime());
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
