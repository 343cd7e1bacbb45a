/*
 * Runs album detail operations off the main thread and reports them to an
 * AlbumDetailContract.View. Each operation wraps a helper OnSubscribe, which is given this
 * presenter, in an Observable. It then subscribes on the io scheduler, observes on the Android
 * main thread, hands results to a matching subscriber and adds the subscription to one
 * CompositeSubscription. unsubscribeAll passes that composite to RxUtils2 so the work started here
 * can be cancelled together.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.AlbumApi;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.mvp.AlbumDetailContract;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlbumDetailPresenter implements AlbumDetailContract {
    /**
     * Holds every subscription started by this presenter so that unsubscribeAll can reach all of
     * them at once.
     */
    private CompositeSubscription subscriptions;

    /**
     * Package-private, so classes in this package that are handed this presenter can reach the
     * view.
     */
    AlbumDetailContract.View view;

    public AlbumDetailPresenter(AlbumDetailContract.View view) {
        this.view = view;
        // The field is still null here, so the composite is obtained from
        // RxUtils2.ensureSubscriptions.
        subscriptions = RxUtils2.ensureSubscriptions(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribeAll() {
        RxUtils2.unsubscribe(subscriptions);
    }

    /**
     * 设备封面,主题
     */
    public void loadAlbumImage(Album album, Image image) {
        // Progress is shown on the calling thread before the background work is scheduled.
        view.showProgress(R.string.cloudalbum_loading);
        // SetCoverOnSubscribe receives the album and image, and its result reaches
        // SetCoverSubscriber on the main thread.
        Subscription subscription = Observable.create(new SetCoverOnSubscribe(this, album, image))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetCoverSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * 设备封面,主题
     */
    public void loadPhotoDetail(Photo photo, String title, String description) {
        view.showProgress(R.string.cloudalbum_loading);
        // The photo with its new title and description goes to UpdatePhotoOnSubscribe, and
        // UpdatePhotoSubscriber handles the outcome.
        Subscription subscription = Observable.create(new UpdatePhotoOnSubscribe(this, photo, title, description))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpdatePhotoSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * 删除相册
     */
    public void loadAlbum(String albumId) {
        view.showProgress(R.string.cloudalbum_loading);
        // The album id is handed to DeleteAlbumOnSubscribe2, and DeletePhotoSubscriber receives
        // the outcome.
        Subscription subscription = Observable.create(new DeleteAlbumOnSubscribe2(this, albumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeletePhotoSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * 显示幻灯页面
     */
    public void loadPhotoPage(String photoid,
                              String albumId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType) {
        // No progress is shown here, unlike the three calls above; the photo id, album id, type
        // and order go to PhotoListOnSubscribe2.
        Subscription subscription = Observable.create(new PhotoListOnSubscribe2(this, photoid, albumId, photosType, orderType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoListSubscriber2(this));
        subscriptions.add(subscription);
    }


    /**
     * 下载图片
     */
    public void downloadPhoto(String photoId, final boolean isOriginalPic, final String operatoerId) {
        // The photo id goes to GetDownloadUrlOnSubscribe, and DownloadPhotoSubscriber2 receives
        // its result on the main thread.
        Subscription subscription = Observable.create(new GetDownloadUrlOnSubscribe(this, photoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadPhotoSubscriber2(this));
        subscriptions.add(subscription);
    }

    /**
     * 加载头像,昵称,容量信息
     */
    public void loadCapacity() {
        // No schedulers are set here, so the threading is whatever AlbumApi.getPhotoExtObservable
        // defines for the view's owner.
        Subscription subscription = AlbumApi.getPhotoExtObservable(view.getOwner())
                .subscribe(new PortraitSubscriber(this));
        subscriptions.add(subscription);
    }

    public void loadOwner() {
        // TaskStatusOnSubscribe2 runs on the io scheduler, and TaskStatusSubscriber2 receives its
        // result on the main thread.
        Subscription subscription =
                Observable.create(new TaskStatusOnSubscribe2(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskStatusSubscriber2(this));
        subscriptions.add(subscription);
    }
}
