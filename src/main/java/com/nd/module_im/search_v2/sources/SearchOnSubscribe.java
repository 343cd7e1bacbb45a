/*
 * Searches one result group when subscribed, emits its list and then completes.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.source.SearchResultGroup;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SearchOnSubscribe implements Observable.OnSubscribe<List<? extends SearchResultItem2>> {
    final SearchFlatMapper parent;
    final SearchResultGroup group;

    SearchOnSubscribe(SearchFlatMapper parent, SearchResultGroup group) {
        this.parent = parent;
        this.group = group;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<? extends SearchResultItem2>> subscriber) {
        try {
            List<? extends SearchResultItem2> l;

            // Only org-search groups are paged: they use the request's count, and the number
            // returned is added to the provider's offset. Other groups start at the same offset
            // with no upper limit.
            boolean isPagable = group.isOrgSearch();

            if (isPagable) {
                l = group.search(parent.key, parent.offset, parent.count);
                parent.provider.offset += l.size();
            } else {
                l = group.search(parent.key, parent.offset, Integer.MAX_VALUE);
            }

            subscriber.onNext(l);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        subscriber.onCompleted();
    }
}
