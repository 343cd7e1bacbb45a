/*
 * Presenter for the photo detail screen. Each load method builds an RxJava stream, hands the
 * result to a subscriber that updates the view, and adds the subscription to one shared
 * CompositeSubscription so release() can cancel all pending work. Praise loading follows the
 * portrait, because PortraitSubscriber2 calls loadPraises with the loaded photo's id. Praise and
 * task-status work run on the io scheduler and deliver on the Android main thread.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.AlbumApi;
import com.nd.module_cloudalbum.ui.mvp.PortraitContract;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailPresenter implements PortraitContract {
    PortraitContract.PortraitView view;
    private CompositeSubscription subscriptions;

    public DetailPresenter(PortraitContract.PortraitView view) {
        this.view = view;
        // The field is still null at this point, so renewSubscriptions is always given null here.
        subscriptions = RxUtils2.renewSubscriptions(subscriptions);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        RxUtils2.unsubscribe(subscriptions);
    }

    public void loadPraises(String photoId) {
        Subscription s = Observable
                .create(new PraiseOnSubscribe2(this, photoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PraiseSubscriber2(this));
        subscriptions.add(s);
    }

    public void loadPortrait() {
        // No subscribeOn or observeOn is applied here, so the threads used are whatever the
        // Observable from AlbumApi sets up.
        Subscription s = AlbumApi
                .getPhotoExtObservable(view.getAlbumOwner())
                .subscribe(new PortraitSubscriber2(this));
        subscriptions.add(s);
    }

    public void loadTaskStatus() {
        Subscription s = Observable
                .create(new TaskStatusFetchOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskStatusSubscriber4(this));
        subscriptions.add(s);
    }
}
