/*
 * Runs photo-detail background work for a PhotoDetailCallback view. Each public action wraps an
 * OnSubscribe task in an Observable that runs on the io scheduler and delivers to the Android main
 * thread. Every resulting Subscription goes into one CompositeSubscription, so cancelSubscriptions
 * can stop all pending work together. The task and subscriber classes read the package-private
 * view field directly.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.mvp.PhotoDetailView;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoPresenter implements PhotoDetailView {

    private CompositeSubscription subscriptions;
    PhotoDetailCallback view;

    public PhotoPresenter(PhotoDetailCallback view) {
        this.view = view;
        subscriptions = RxUtils2.ensureComposite(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancelSubscriptions() {
        RxUtils2.unsubscribe(subscriptions);
    }

    @Override
    public void downloadPhoto(Photo photo) {
        // No progress is shown here, yet DownloadResultSubscriber still hides loading on
        // completion and dismisses progress on error.
        Subscription sub = Observable.create(new DownloadPhotoTaskOnSubscribe(this, photo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadResultSubscriber(this));

        subscriptions.add(sub);
    }

    @Override
    public void loadInteractions(List<String> photoIds, AlbumOwner owner) {
        // Progress is shown before subscribing. InteractionSubscriber dismisses it on error and
        // hides loading on completion.
        view.showProgress(R.string.cloudalbum_loading);
        Subscription sub = Observable.create(new LoadInteractionOnSubscribe(this, photoIds, owner))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InteractionSubscriber(this));
        subscriptions.add(sub);
    }


}
