/*
 * Pages the search results: when the list is scrolled to its last item and the presenter is not
 * already fetching, it searches the current keyword again with false as the second argument.
 */
package com.nd.module_im.im.activity;

import android.widget.AbsListView;

import com.nd.sdp.imapp.fix.Hack;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final ChatHistoryMsgSearchActivity activity;

    SearchScrollListener(ChatHistoryMsgSearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 10, total 20 triggers a search; an empty list also passes the
        // test, since 0 + 0 equals 0.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !activity.presenter.isGettingData()) {
            activity.search(activity.keyword, false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
