/*
 * Starts photo uploads for the timeline view. Each upload method first shows progress sized by the
 * number of paths. It then runs an OnSubscribe on an IO thread with a subscriber on the main
 * thread, and keeps the Subscription in a composite that destroy unsubscribes.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;

import com.nd.module_cloudalbum.ui.mvp.TimeLineContract;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoUploadPresenter implements TimeLineContract {

    /**
     * Holds the running uploads; it is only created in the constructor, so uploads started after
     * destroy are unsubscribed at once.
     */
    private CompositeSubscription subscriptions;

    TimeLineContract.TimeLineView view;

    public PhotoUploadPresenter(TimeLineContract.TimeLineView view) {
        this.view = view;
        subscriptions = RxUtils2.renewIfUnsubscribed(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {
        RxUtils2.unsubscribe((Subscription) subscriptions);
    }

    @Override
    public void uploadPhotos(Context context,String ownerId, ArrayList<String> filePaths) {
        // A null or empty path list is ignored: no progress is shown and no request is made.
        if (filePaths != null && filePaths.size() > 0 ) {
            view.showUploadProgress(filePaths.size());
            // The owner id and file paths go to the OnSubscribe, and the paths also go to
            // PageListSubscriber.
            Subscription subscription =
                    Observable.create(new PageFetchOnSubscribe(this, ownerId, filePaths))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new PageListSubscriber(this, filePaths));
            subscriptions.add(subscription);
        }
    }

    /**
     * Reads filePaths.size() right away with no null check, so callers must pass a non-null list.
     */
    public void uploadPhotoPaths(String albumId, String type, ArrayList<String> filePaths) {
        view.showUploadProgress(filePaths.size());
        // Here the OnSubscribe gets only the album id and type; the file paths go to
        // AlbumSubscriber.
        Subscription subscription =
                Observable.create(new AlbumFetchOnSubscribe(this, albumId, type))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AlbumSubscriber(this, filePaths));
        subscriptions.add(subscription);
    }
}
