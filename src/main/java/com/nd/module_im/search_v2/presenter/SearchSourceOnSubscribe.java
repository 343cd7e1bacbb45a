/*
 * Performs one group's search when subscribed. Org-search groups get a page of 20 from the offset
 * and add the returned size to the presenter's resultCount; other groups get every result. A
 * failing search is printed and swallowed, and the subscriber is completed either way, so one
 * failing group does not end the merged stream.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.source.SearchResultGroup;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class SearchSourceOnSubscribe implements Observable.OnSubscribe<List<? extends SearchResultItem2>> {
    final SearchSourceMapper owner;
    final SearchResultGroup source;

    /*package*/ SearchSourceOnSubscribe(SearchSourceMapper owner, SearchResultGroup source) {
        this.owner = owner;
        this.source = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void emitResults(Subscriber<? super List<? extends SearchResultItem2>> subscriber) {
        //collapsible groups are fetched 20 at a time and counted for "load more"
        try {
            boolean collapsible = source.isOrgSearch();
            // For example, a new search asks the org group for search(query, 0, 20). If 20 items
            // return, resultCount becomes 20 and the next loadNextPage asks for search(query, 20,
            // 20).
            int pageSize = collapsible ? 20 : Integer.MAX_VALUE;
            List<? extends SearchResultItem2> temp = source.search(owner.query, owner.limit, pageSize);
            // Counting is skipped once unsubscribed, for example after search() cancelled this
            // stream, so a stale page does not move the next offset.
            if (collapsible && !subscriber.isUnsubscribed()) {
                owner.presenter.resultCount += temp.size();
            }
            subscriber.onNext(temp);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // This is reached after both success and failure; on failure nothing is emitted, only
        // completion.
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super List<? extends SearchResultItem2>> subscriber) {
        emitResults(subscriber);
    }

}
