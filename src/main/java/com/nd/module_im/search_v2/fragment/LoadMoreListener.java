/*
 * Reacts when the SearchFragment's endless adapter reaches its load threshold by asking the
 * fragment's search controller for the next page and then telling the endless adapter that a load
 * has begun.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.sdp.imapp.fix.Hack;

import me.henrytao.recyclerview.EndlessAdapter;

class LoadMoreListener implements EndlessAdapter.OnEndlessListener {
    final SearchFragment fragment;

    LoadMoreListener(SearchFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // me.henrytao.recyclerview.EndlessAdapter.OnEndlessListener
    public void onReachThreshold() {
        // Nothing is requested while the fragment is not added to an activity.
        if (fragment.isAdded()) {
            fragment.searchController.loadNextPage();
            fragment.endlessAdapter.onLoadMore();
        }
    }
}
