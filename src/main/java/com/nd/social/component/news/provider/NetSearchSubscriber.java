/*
 * Runs the network search when the Observable from NetSearchProvider is subscribed. It asks the
 * news service for items of type news that match the provider's current keyword, using the offset
 * and count from the search condition, and emits the resulting list as a single onNext.
 */
package com.nd.social.component.news.provider;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.NewsServiceFactory;
import com.nd.social.newssdk.bean.SearchResultItem;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class NetSearchSubscriber implements Observable.OnSubscribe<List<SearchResultItem>> {

    final NetSearchProvider provider;
    final ISearchCondition condition;

    NetSearchSubscriber(NetSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<SearchResultItem>> subscriber) {
        // The work runs on whichever thread subscribes, so the caller's scheduler decides whether
        // the network call blocks the UI thread.
        fetchResults(subscriber);
    }

    public void fetchResults(Subscriber<? super List<SearchResultItem>> subscriber) {
        List<SearchResultItem> items = null;
        try {
            items = NewsServiceFactory.INSTANCE.getNewsService().search(provider.mKeyword, "news", condition.getOffset(), condition.getCount()).getItems();
            subscriber.onNext(items);
        } catch (DaoException e) {
            // A DaoException from the service reaches the subscriber through onError and is also
            // logged.
            subscriber.onError(e);
            e.printStackTrace();
            Logger.e("getSearchObservable, ", e.getMessage());
        }
        subscriber.onCompleted();
    }

}
