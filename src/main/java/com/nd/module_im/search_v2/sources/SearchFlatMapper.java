/*
 * Turns each result group into its own search stream, carrying one request's provider, keyword,
 * offset and count to a SearchOnSubscribe. The search runs only when that stream is subscribed,
 * once per subscription.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source.SearchResultGroup;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SearchFlatMapper implements Func1<SearchResultGroup, Observable<List<? extends SearchResultItem2>>> {
    final BaseSearchProvider provider;
    final String key;
    final int offset;
    final int count;

    SearchFlatMapper(BaseSearchProvider provider, String key, int offset, int count) {
        this.provider = provider;
        this.key = key;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<? extends SearchResultItem2>> call(SearchResultGroup group) {
        return Observable.create(new SearchOnSubscribe(this, group));
    }
}
