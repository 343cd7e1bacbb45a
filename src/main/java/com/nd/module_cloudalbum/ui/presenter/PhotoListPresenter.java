/*
 * Runs the photo list screen's background work. Photo searches go through PhotoListLoader, with
 * results handled by PhotosObserver. Chosen photos are resolved to local images through
 * ImageResolver, with results handled by ImageListObserver. Both run on the io scheduler, deliver
 * on the Android main thread and are added to one CompositeSubscription that release unsubscribes.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.mvp.PhotoListContract;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoListPresenter implements PhotoListContract {

    /**
     * Package-visible so the loaders and observers in this package can call the view directly.
     */
    View2 view;
    private CompositeSubscription subscriptions;

    public PhotoListPresenter(PhotoListContract.View2 view) {
        this.view = view;
        subscriptions = RxUtils2.ensureSubscriptions(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        RxUtils2.unsubscribeIfNotNull((Subscription) subscriptions);
    }

    /**
     * 查询图片
     */
    public void loadPhotos(String albumId, String query, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType) {
        // The loader queries the server on io, and PhotosObserver receives the list on the main
        // thread.
        final Subscription subscription = Observable.create(new PhotoListLoader(this, albumId, query, photosType, orderType))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotosObserver(this));
        subscriptions.add(subscription);
    }

    /**
     * 下载图片
     */
    public void downloadImages(List<PhotoExt> photos, String title) {
        // Loading is shown before subscribing, and ImageListObserver dismisses it whatever the
        // outcome.
        view.showLoading(R.string.cloudalbum_loading);
        Subscription subscription = Observable.create(new ImageResolver(this, photos))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageListObserver(this));
        // Added to the same container as searches, so release also stops an image resolution still
        // in progress.
        subscriptions.add(subscription);
    }


}
