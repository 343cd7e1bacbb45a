/*
 * Presenter behind a favorites list screen: each request builds an RxJava Observable from an
 * OnSubscribe that makes the FavoriteOperator call on the io scheduler, then hands the result on
 * the main thread to a matching Subscriber that calls back into view or itemView. Every resulting
 * Subscription goes into one CompositeSubscription, so release cancels all pending requests at
 * once. forward alone calls FavoriteOperator directly on the caller's thread.
 */
package com.nd.module_collections.ui.presenter.impl;

import android.content.Context;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.presenter.FavoriteListPresenter;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FavoriteListPresenterImpl implements FavoriteListPresenter {


    /**
     * Collects each request's subscription so release can cancel them together.
     */
    private CompositeSubscription subscriptions;
    final FavoriteListPresenter.FavoriteListView view;
    /**
     * Optional second listener; it stays null with the one-argument constructor, in which case a
     * status check that finds a removed item notifies no one.
     */
    FavoriteListPresenter.FavoriteItemView itemView;

    public FavoriteListPresenterImpl(FavoriteListPresenter.FavoriteListView view) {
        this.view = view;
        this.subscriptions = RxUtils.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FavoriteListPresenterImpl(FavoriteListPresenter.FavoriteListView view, FavoriteListPresenter.FavoriteItemView itemView) {
        this.view = view;
        this.itemView = itemView;
        this.subscriptions = RxUtils.ensureComposite(subscriptions);
    }

    @Override
    public void release() {
        RxUtils.unsubscribe((Subscription) subscriptions);
    }

    @Override
    public void delete(Favorite item) {
        // The collections_delete message is shown on the caller's thread before the request is
        // subscribed.
        view.showMessage(R.string.collections_delete);
        Subscription s = Observable.create(new ListDeleteOnSubscribe(this, item))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListDeleteSubscriber(this, item));
        // Tracking the subscription lets release cancel the delete while it is still pending.
        subscriptions.add(s);
    }

    @Override
    public void loadFavoriteList(String sourceId) {
        Subscription s = Observable.create(new FavoriteListOnSubscribe(this, sourceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FavoriteListSubscriber(this));
        subscriptions.add(s);
    }

    @Override
    public void checkFavoriteStatus(Favorite item) {
        // A null item starts no request and produces no callback.
        if (item != null) {
            Subscription s = Observable.create(new FavoriteStatusOnSubscribe(this, item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FavoriteStatusSubscriber(this, item));
            subscriptions.add(s);
        }
    }

    @Override
    public void loadFavoritesByTag(String tag) {
        Subscription s = Observable.create(new TagListOnSubscribe(this, tag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagListSubscriber(this));
        subscriptions.add(s);
    }

    @Override
    public void forward(Context context, Favorite item) {
        FavoriteOperator.forward(context, item);
    }
}
