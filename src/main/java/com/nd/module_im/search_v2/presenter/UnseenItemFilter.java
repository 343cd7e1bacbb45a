package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;

import rx.functions.Func1;

/**
 * Passes an item only the first time its key shows up since the last startSearch; the check also
 * records the key.
 */
class UnseenItemFilter implements Func1<SearchResultItem2, Boolean> {
    final SearchPresenter presenter;
    /**
     * The set of the search this pipeline was built for; a later search replaces the presenter's.
     */
    final HashSet<String> seenIds;

    /*package*/ UnseenItemFilter(SearchPresenter presenter) {
        this.presenter = presenter;
        this.seenIds = presenter.seenIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isUnseen(SearchResultItem2 item) {
        // Runs on io threads, a search and a load-more at once, so access to the set is serialized.
        synchronized (seenIds) {
            final boolean seen = seenIds.contains(item.getKey());
            if (!seen) {
                seenIds.add(item.getKey());
            }
            return !seen;
        }
    }

    @Override
    public Boolean call(SearchResultItem2 item) {
        return isUnseen(item);
    }

}
