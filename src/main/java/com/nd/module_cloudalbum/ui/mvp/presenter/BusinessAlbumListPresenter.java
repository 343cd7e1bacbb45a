/*
 * Fetches the albums of one catalog off the main thread and hands them, or a readable error, to
 * the business album list view. Each load runs as an Rx subscription kept in a composite. The
 * composite is renewed before every load, so loading after release still works, and release
 * unsubscribes everything.
 */
package com.nd.module_cloudalbum.ui.mvp.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.remote.AlbumService;
import com.nd.module_cloudalbum.ui.mvp.AlbumListContract;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the business albums (category 5) of one catalog for the business album list.
 */
public class BusinessAlbumListPresenter {
    private final AlbumListContract.View view;
    /**
     * Replaced whenever it was unsubscribed, because an unsubscribed CompositeSubscription
     * unsubscribes anything added to it, which would silently drop new loads.
     */
    private CompositeSubscription subscriptions;

    public BusinessAlbumListPresenter(AlbumListContract.View view) {
        this.view = view;
        this.subscriptions = RxUtils2.renewSubscriptions(null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadAlbums(final String catalogId) {
        // The owner is read on the calling thread, before the request moves to the io scheduler.
        final AlbumOwner owner = view.buildOwner();
        subscriptions = RxUtils2.renewSubscriptions(subscriptions);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                try {
                    subscriber.onNext(AlbumService.getAlbums(String.valueOf(5), catalogId, owner));
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        }).compose(RxUtils2.<List<Album>>applySchedulers()).subscribe(new Subscriber<List<Album>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showError(ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_get_album_list_failure));
            }

            @Override
            public void onNext(List<Album> albums) {
                view.showAlbums(albums);
            }
        });
        subscriptions.add(subscription);
    }

    public void release() {
        RxUtils2.unsubscribe(subscriptions);
    }
}
