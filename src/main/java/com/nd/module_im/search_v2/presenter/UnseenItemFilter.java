package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * Passes an item only the first time its key shows up since the last startSearch; the check also
 * records the key.
 */
class UnseenItemFilter implements Func1<SearchResultItem2, Boolean> {
    final SearchPresenter presenter;

    /*package*/ UnseenItemFilter(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isUnseen(SearchResultItem2 item) {
        // Runs on the io thread and writes to a plain HashSet.
        final boolean seen = presenter.seenIds.contains(item.getKey());
        if (!seen) {
            presenter.seenIds.add(item.getKey());
        }
        return !seen;
    }

    @Override
    public Boolean call(SearchResultItem2 item) {
        return isUnseen(item);
    }

}
