/*
 * flatMap function that turns each result group into a cold observable that searches that group
 * for the stored query from the stored offset. Nothing runs until subscription, when
 * SearchSourceOnSubscribe performs the search.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.source.SearchResultGroup;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SearchSourceMapper implements
        Func1<SearchResultGroup, Observable<List<? extends SearchResultItem2>>> {
    final SearchPresenter presenter;
    /**
     * Holds the start value passed to the constructor: 0 for a new search and resultCount for a
     * load-more. It is passed on as the second argument of source.search.
     */
    final int limit;
    final String query;

    /*package*/ SearchSourceMapper(SearchPresenter presenter, String query, int start) {
        this.presenter = presenter;
        this.query = query;
        this.limit = start;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Searches the given group for the query, starting at the stored offset.
     */
    public Observable<List<? extends SearchResultItem2>> searchIn(SearchResultGroup source) {
        // Each group gets its own OnSubscribe, which shares this mapper's query and offset through
        // the owner reference.
        return Observable.create(new SearchSourceOnSubscribe(this, source));
    }

    @Override
    public Observable<List<? extends SearchResultItem2>> call(
            SearchResultGroup source) {
        return searchIn(source);
    }

}
