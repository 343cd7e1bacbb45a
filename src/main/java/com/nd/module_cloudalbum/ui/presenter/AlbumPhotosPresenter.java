/*
 * Presenter for the album photos screen. Each operation builds an Observable from a helper
 * OnSubscribe that is given this presenter, runs it on the io scheduler, delivers results to a
 * matching subscriber on the Android main thread, and keeps the subscription in one composite.
 * Some operations chain: reloadPhotos fetches the album with AlbumInfoFetcher, then
 * PhotoReloadSubscriber calls loadPhotos, whose list goes to AlbumPhotosSubscriber.
 * checkAlbumUpgrade passes the result of AlbumVersionFetcher to AlbumUpgradeSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.mvp.AlbumPhotosView;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlbumPhotosPresenter implements AlbumPhotosView {
    /**
     * Package-private so that the helpers in this package, such as AlbumInfoFetcher and
     * AlbumPhotosSubscriber, can read the owner and context and push results to the screen.
     */
    final AlbumPhotosView.LoadingView2 view;

    private CompositeSubscription subscriptions;

    public AlbumPhotosPresenter(AlbumPhotosView.LoadingView2 view) {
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


    @Override
    public void checkAlbumUpgrade(long gid, final Album album) {
        // AlbumVersionFetcher changes this same album object in the background, and if that fails
        // the subscriber shows the album it holds.
        Subscription subscription = Observable.create(new AlbumVersionFetcher(this, album, gid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumUpgradeSubscriber(this, album));
        subscriptions.add(subscription);
    }


    @Override
    public void loadPhotos(final Album album, long gid, final String albumId,
                           final String createtime, final OrderTypePhotos.PhotosType photosType,
                           final OrderTypePhotos.OrderType orderType, boolean isSession) {
        // Loading is switched on first; AlbumPhotosSubscriber switches it off on both the success
        // path and the error path.
        view.setLoading(true);
        // AlbumPhotosSubscriber takes the first entry of the resulting list as the album's version
        // rather than as a photo to show.
        Subscription subscription = Observable.create(new MergedPhotoListLoader(this,
                albumId, gid, isSession, createtime,
                photosType, orderType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumPhotosSubscriber(this, album));
        subscriptions.add(subscription);
    }

    @Override
    public void downloadPhoto(PhotoExt photoExt) {
        view.showLoading(R.string.cloudalbum_downloading);
        Subscription subscription = Observable.create(new PhotoDownloader(this, photoExt))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadResultObserver(this, photoExt));
        subscriptions.add(subscription);
    }

    @Override
    public void refreshPhotoList(String albumId) {
        Subscription subscription = Observable.create(new CapacityLoader(this, albumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CapacityObserver(this));
        subscriptions.add(subscription);
    }

    @Override
    public void reloadPhotos(final Album album,
                             long gid,
                             final String albumId,
                             final String createtime,
                             final OrderTypePhotos.PhotosType photosType, final OrderTypePhotos.OrderType orderType, boolean isSession) {
        // isSession becomes the forceRemote flag of AlbumInfoFetcher, and PhotoReloadSubscriber
        // carries gid, createtime and isSession so they can be passed back into loadPhotos once
        // the album arrives.
        Subscription subscription = Observable.create(new AlbumInfoFetcher(this, isSession, albumId, gid, album))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhotoReloadSubscriber(this, gid, albumId, createtime, photosType, orderType, isSession));
        subscriptions.add(subscription);
    }

    @Override
    public void downloadOriginalPhoto(PhotoExt photoExt) {
        view.showLoading(R.string.cloudalbum_downloading);
        // Saving the original uses PhotoSaver and SaveResultObserver, a pair separate from the
        // PhotoDownloader pair that downloadPhoto uses.
        Subscription subscription = Observable.create(new PhotoSaver(this, photoExt))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveResultObserver(this, photoExt));

        subscriptions.add(subscription);
    }


    @Override
    public void loadMorePhotos(String albumId) {
        // Paging shows no loading indicator; PhotoListFetcher queries the photos through
        // AlbumPhotoCounter.
        Subscription subscription =
                Observable.create(new PhotoListFetcher(this, albumId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PhotoListObserver(this));
        subscriptions.add(subscription);
    }

}
