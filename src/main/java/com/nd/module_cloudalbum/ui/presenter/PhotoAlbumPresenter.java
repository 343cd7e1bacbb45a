/*
 * Starts the album screen's background operations: uploading a photo from a path or from a Dentry,
 * loading one album, creating an album, fetching the session and loading the album lists. Each
 * operation wraps an OnSubscribe object in Observable.create, runs it on the io scheduler,
 * delivers results on the Android main thread to a paired Subscriber, and adds the Subscription to
 * one CompositeSubscription. The helper classes reach back into the package-private view and
 * albums fields, so the view receives every result and albums carries the accumulated list.
 * unsubscribe cancels whatever is still running.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.mvp.AlbumListView;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoAlbumPresenter implements AlbumListView{
    /**
     * Callback target shared by all the helper OnSubscribe and Subscriber classes; they read the
     * owner from it and report results to it.
     */
    AlbumListCallback view;
    private CompositeSubscription subscriptions;
    /**
     * Filled only by AlbumListSubscriber2 and passed whole to the view when an album-list load
     * completes; nothing in this class clears it.
     */
    ArrayList<Album> albums = new ArrayList<>();

    public PhotoAlbumPresenter(AlbumListCallback view) {
        this.view = view;
        // RxUtils2.renewSubscriptions supplies the composite that every operation below adds to.
        // It must be set before any of them runs, or add would fail on null.
        this.subscriptions = RxUtils2.renewSubscriptions(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        // Unsubscribing through the composite stops pending results from reaching the Subscribers
        // and so the view.
        RxUtils2.unsubscribe(subscriptions);
    }

    public void uploadPhoto(Context context, String title, String description, String path,
            String recordVideoTag) {
        view.showProgress(R.string.cloudalbum_uploading);
        // subscribeOn moves the upload off the main thread and observeOn brings the callback back
        // to it, because the Subscriber touches the view.
        Subscription uploadPhotoSubscription = Observable.create(new UploadPhotoOnSubscribe(
                this, title, description, path, recordVideoTag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadPhotoSubscriber(this));
        subscriptions.add(uploadPhotoSubscription);
    }

    public void uploadDentryPhoto(Dentry dentry, String title, String description, String path,
            String recordVideoTag) {
        view.showProgress(R.string.cloudalbum_uploading);
        Subscription uploadDentryPhotoSubscription = Observable.create(
                new UploadDentryPhotoOnSubscribe(this, dentry, title, description, path, recordVideoTag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadDentryPhotoSubscriber(this));
        subscriptions.add(uploadDentryPhotoSubscription);
    }

    public void loadAlbum(String albumId) {
        // 显示showProgress带参数的进度
        view.showProgress(R.string.cloudalbum_loading);
        // The loaded album is handled by AlbumCreatedSubscriber, the same onAlbumAdded path a
        // newly created album takes.
        Subscription loadAlbumSubscription = Observable.create(new LoadAlbumOnSubscribe(
                this,
                albumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumCreatedSubscriber(this));
        subscriptions.add(loadAlbumSubscription);
    }

    public void createAlbum(String albumName, String description) {
        // Unlike the other operations, no progress indicator is shown before album creation.
        Subscription createAlbumSubscription = Observable.create(new CreateAlbumOnSubscribe(
                this,
                albumName,
                description))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreateAlbumSubscriber(this));
        subscriptions.add(createAlbumSubscription);
    }

    public void loadSession() {
        // 显示showProgress带参数的进度
        view.showProgress(R.string.cloudalbum_uploading);
        Subscription loadSessionSubscription = Observable.create(new SessionOnSubscribe(
                this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SessionSubscriber(this));
        subscriptions.add(loadSessionSubscription);
    }

    public void loadAlbumList() {
        // 显示showProgress带参数的进度
        view.showProgress(R.string.cloudalbum_loading);
        // Results arrive in two onNext calls, one per album list, and reach the view only on
        // completion through AlbumListSubscriber2.
        Subscription loadAlbumListSubscription = Observable.create(new AlbumListOnSubscribe(
                this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumListSubscriber2(this));
        subscriptions.add(loadAlbumListSubscription);
    }
}
