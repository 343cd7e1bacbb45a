/*
 * Starts catalog loads for a catalog view and keeps their RxJava subscriptions so release can
 * cancel them together. Each load runs CatalogLoader on the io scheduler and delivers results to a
 * CatalogObserver on the Android main thread. The loader may in turn call syncCatalogs, which runs
 * SaveCatalogsOnSubscribe the same way and stores its subscription in loadSubscription.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.ui.mvp.CatalogContract;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CatalogPresenter implements CatalogContract {

    final View2 view;
    private CompositeSubscription subscriptions;
    /**
     * Package-visible so CatalogLoader can cancel the previous save before syncCatalogs overwrites
     * this field. It is kept apart from the subscriptions container.
     */
    Subscription loadSubscription;

    public CatalogPresenter(CatalogContract.View2 view) {
        this.view = view;
        // The returned container is the one loadCatalogs adds to and release unsubscribes.
        subscriptions = RxUtils2.ensureSubscriptions(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        RxUtils2.unsubscribeIfNotNull((Subscription) subscriptions);
    }

    public void loadCatalogs(String albumId) {
        Subscription subscription = Observable.create(new CatalogLoader(this, albumId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CatalogObserver(this));
        subscriptions.add(subscription);
    }

    public void syncCatalogs(List<Catalog> catalogs) {
        // Called from CatalogLoader on the io thread; the assignment replaces any previous save
        // subscription.
        loadSubscription = Observable
                .create(new SaveCatalogsOnSubscribe(this, catalogs))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CatalogSaveObserver(this));
    }
}
