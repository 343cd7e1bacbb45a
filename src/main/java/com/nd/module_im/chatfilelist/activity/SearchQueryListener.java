/*
 * Starts a search for the submitted query text. Typing without submitting does nothing.
 */
package com.nd.module_im.chatfilelist.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索事件监听
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final ChatFileListActivity_Base activity;

    SearchQueryListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Trimming means a query of only spaces is ignored.
        String searchText = query.trim();
        if (!TextUtils.isEmpty(searchText)) {
            // prepareSearch runs before the first search page is requested with false and time 0.
            activity.prepareSearch();
            activity.presenter.search(searchText, false, 0L);
        }
        // Returning true marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text changes are ignored, so a search runs only on submit.
        return true;
    }
}
