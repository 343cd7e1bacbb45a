/*
 * Side-effect action on the recent-search stream: each emitted result list is passed to
 * RecentCache.setRecent, the cache that FilterOwnResults later checks contact results against. It
 * returns nothing and leaves the list as it is for downstream subscribers.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class RecordSearchResults implements Action1<List<com.nd.module_im.search_v2.item.SearchResultItem2>> {
    final RecentSearchProvider provider;

    RecordSearchResults(RecentSearchProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(List<com.nd.module_im.search_v2.item.SearchResultItem2> searchResultItem2s) {
        recordResults(searchResultItem2s);
    }

    public void recordResults(List<com.nd.module_im.search_v2.item.SearchResultItem2> results) {
        com.nd.module_im.search_v2.widget.RecentCache.INSTANCE.setRecent(results);
    }
}
