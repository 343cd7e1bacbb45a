/*
 * flatMap step of buildSearchObservable that turns each SearchSource into a stream of at most one
 * section for the keyword captured at construction. The search itself runs in
 * SearchResultOnSubscribe, only when flatMap subscribes to that stream.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SearchFlatMapper implements Func1 {
    final SearchFragment2 fragment;
    final String keyword;

    SearchFlatMapper(SearchFragment2 fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<SearchFragment2.SearchSection> search(SearchSource<? extends SearchResultItem2> searchSource) {
        return Observable.create(new SearchResultOnSubscribe(this, searchSource));
    }

    public Object call(Object searchSourceObject) {
        return search((SearchSource) searchSourceObject);
    }
}
