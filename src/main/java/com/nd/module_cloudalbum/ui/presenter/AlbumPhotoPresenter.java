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

/**
 * Runs the album detail operations on io and delivers results on the main thread. Every
 * subscription goes into one composite that clear() cancels.
 */
public class AlbumPhotoPresenter implements AlbumDetailView {

    private CompositeSubscription subscriptions;

    final AlbumDetailView.AlbumDetailCallback view;

    public AlbumPhotoPresenter(AlbumDetailView.AlbumDetailCallback albumdetailcallback) {
        super();
        AlbumDetailView.AlbumDetailCallback albumdetailcallback1 = albumdetailcallback;
        view = albumdetailcallback1;
        // Created once here. Every operation adds to it.
        subscriptions = RxUtils2.ensureSubscriptions(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        // Stops all pending operations so no callback reaches the view afterwards.
        RxUtils2.unsubscribe((Subscription) subscriptions);
    }

    @Override
    public void deletePhoto(String s) {
        String s1 = s;
        // The message is shown before the work starts, and the subscriber hides it.
        view.showProgressDialog(R.string.cloudalbum_deleting);
        // The subscriber reports the result as an album deletion through onAlbumDeleted.
        Observable observable = Observable.create(new CheckPhotoExistOnSubscribe(this, s1));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteAlbumSubscriber2(this));
        subscriptions.add(subscription);
    }

    @Override
    public void deletePhotos(List<PhotoExt> list) {
        List<PhotoExt> list1 = list;
        // A null or empty list does nothing: no message, no request.
        if (list1 != null) {
            if (list1.size() > 0) {
                view.showProgressDialog(R.string.cloudalbum_deleting);
                Observable observable = Observable.create(new DeletePhotosOnSubscribe2(this, list1));
                rx.Subscription subscription = observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeletePhotoSubscriber2(this));
                subscriptions.add(subscription);
            }
        }
    }

    @Override
    public void downloadPhoto(PhotoExt photoext) {
        PhotoExt photoext1 = photoext;
        view.showProgressDialog(R.string.cloudalbum_downloading);
        Observable observable = Observable.create(new DownloadSinglePhotoOnSubscribe(this, photoext1));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadPhotoSubscriber(this, photoext1));
        subscriptions.add(subscription);
    }

    @Override
    public void downloadPhotos(List<PhotoExt> list) {
        List<PhotoExt> list1 = list;
        // Unlike deletePhotos, this has no guard for an empty or null list.
        view.showProgressDialog(R.string.cloudalbum_downloading);
        Observable observable = Observable.create(new DownloadPhotosOnSubscribe2(this, list1));
        rx.Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void loadPhotos(String s, String s1, OrderTypePhotos.PhotosType phototype, OrderTypePhotos.OrderType ordertype) {
        String s2 = s;
        String s3 = s1;
        OrderTypePhotos.PhotosType photostype = phototype;
        OrderTypePhotos.OrderType ordertype1 = ordertype;
        // Unlike the other operations, this uses setLoading rather than showMessage.
        view.setRefreshing(true);
        Observable observable = Observable.create(new PhotoListOnSubscribe(this, s2, s3, photostype, ordertype1));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoListSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void queryTask(String s) {
        String s1 = s;
        // No loading indicator is shown for this query.
        Observable observable = Observable.create(new AlbumInteractionOnSubscribe(this, s1));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumInteractionSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void refresh() {
        // Gets task status with no arguments and no loading indicator.
        Observable observable = Observable.create(new GetTaskStatusOnSubscribe(this));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskStatusSubscriber3(this));
        subscriptions.add(subscription);
    }

    @Override
    public void saveImage(Album album, String s, Image image) {
        Album album1 = album;
        String s1 = s;
        Image image1 = image;
        // Album, name and image are all passed through to the update.
        Observable observable = Observable.create(new UpdateAlbumOnSubscribe(this, album1, s1, image1));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RenameAlbumSubscriber2(this));
        subscriptions.add(subscription);
    }
}
