package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

/**
 * Chooses which adapter event stream feeds the keyword pipeline, given the local provider count.
 * NET mode always uses load-more events; in other modes a positive count uses search queries and
 * zero falls back to load-more events.
 */
class SourceSelectFunc implements Func1<Integer, Observable<String>> {
    final SectionSearchPresenter parent;

    SourceSelectFunc(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<String> call(Integer integer) {
        // Example: LOCAL mode with 2 local providers gives getSearchQueries, while LOCAL with 0
        // gives getLoadMoreEvents.
        return SearchMode.NET == parent.searchMode
                ? parent.view.getAdapter().getLoadMoreEvents()
                : (integer > 0 ? parent.view.getAdapter().getSearchQueries() : parent.view.getAdapter().getLoadMoreEvents());

    }
}
