/*
 * Drives the album detail screen. Each public method wraps a job object in Observable.create, runs
 * it on the io scheduler and delivers its result on the Android main thread to a matching
 * subscriber. It then adds the subscription to one shared CompositeSubscription. Jobs and
 * subscribers reach back through the view field, so the same callback both shows progress and
 * receives results. clear() hands the whole composite to RxUtils2.unsubscribe.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.mvp.AlbumDetailView;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlbumPhotoPresenter implements AlbumDetailView {

    /**
     * Holds every subscription started here so clear() can act on all of them together.
     */
    private CompositeSubscription subscriptions;

    /**
     * Package-visible so the job and subscriber classes here can reach it. Jobs such as
     * DeletePhotosOnSubscribe2 read getOwner from it on the io thread, and subscribers call it on
     * the main thread.
     */
    final AlbumDetailView.AlbumDetailCallback view;

    public AlbumPhotoPresenter(AlbumDetailView.AlbumDetailCallback view) {
        super();
        this.view = view;
        // The field is still null at this point, so the composite is whatever
        // RxUtils2.ensureSubscriptions returns for null.
        subscriptions = RxUtils2.ensureSubscriptions(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        // The cast only widens the composite to Subscription for RxUtils2.unsubscribe.
        RxUtils2.unsubscribe((Subscription) subscriptions);
    }

    @Override
    public void deletePhoto(String albumId) {
        // The dialog is shown before the job starts, and DeleteAlbumSubscriber2 dismisses it on
        // both result and error.
        view.showProgressDialog(R.string.cloudalbum_deleting);
        // The argument goes on as albumId to CheckPhotoExistOnSubscribe, and its Boolean outcome
        // is handled by DeleteAlbumSubscriber2.
        Observable observable = Observable.create(new CheckPhotoExistOnSubscribe(this, albumId));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteAlbumSubscriber2(this));
        subscriptions.add(subscription);
    }

    @Override
    public void deletePhotos(List<PhotoExt> photoList) {
        // A null or empty list starts no job and shows no dialog. This also ensures
        // DeletePhotosOnSubscribe2 is only built with a list it can iterate.
        if (photoList != null) {
            if (photoList.size() > 0) {
                view.showProgressDialog(R.string.cloudalbum_deleting);
                Observable observable = Observable.create(new DeletePhotosOnSubscribe2(this, photoList));
                rx.Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeletePhotoSubscriber2(this));
                subscriptions.add(subscription);
            }
        }
    }

    @Override
    public void downloadPhoto(PhotoExt photoExt) {
        // DownloadPhotoSubscriber receives the same PhotoExt as the job.
        view.showProgressDialog(R.string.cloudalbum_downloading);
        Observable observable = Observable.create(new DownloadSinglePhotoOnSubscribe(this, photoExt));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadPhotoSubscriber(this, photoExt));
        subscriptions.add(subscription);
    }

    @Override
    public void downloadPhotos(List<PhotoExt> photoList) {
        // Unlike deletePhotos, the list is not checked for null or empty before the job is built.
        view.showProgressDialog(R.string.cloudalbum_downloading);
        Observable observable = Observable.create(new DownloadPhotosOnSubscribe2(this, photoList));
        rx.Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void loadPhotos(String albumId, String photoId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType) {
        // Refreshing is switched on before the job starts; PhotoListSubscriber receives the
        // outcome.
        view.setRefreshing(true);
        Observable observable = Observable.create(new PhotoListOnSubscribe(this, albumId, photoId, photosType, orderType));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoListSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void queryTask(String albumId) {
        // No progress is shown for this query, nor for refresh and saveImage below.
        Observable observable = Observable.create(new AlbumInteractionOnSubscribe(this, albumId));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumInteractionSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void refresh() {
        // GetTaskStatusOnSubscribe gets only the presenter, no ids.
        Observable observable = Observable.create(new GetTaskStatusOnSubscribe(this));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskStatusSubscriber3(this));
        subscriptions.add(subscription);
    }

    @Override
    public void saveImage(Album album, String title, Image cover) {
        // The album, new title and cover go to UpdateAlbumOnSubscribe, and RenameAlbumSubscriber2
        // handles the result.
        Observable observable = Observable.create(new UpdateAlbumOnSubscribe(this, album, title, cover));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RenameAlbumSubscriber2(this));
        subscriptions.add(subscription);
    }
}
