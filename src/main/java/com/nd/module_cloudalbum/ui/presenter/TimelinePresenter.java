/*
 * Starts the timeline screen's background work: deleting, downloading, loading the timeline and
 * loading album ids. Each task is an Observable built from an OnSubscribe in this package, run on
 * the io scheduler and observed on the Android main thread. Every subscription goes into one
 * CompositeSubscription, so destroy cancels them all at once. The paired subscriber classes reach
 * back through the view field to update the UI.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.mvp.TimelineView;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 时间轴相册的presenter
 *
 */
public class TimelinePresenter implements TimelineView {

    /**
     * Package-private so the OnSubscribe and subscriber classes can read the owner and drive the
     * UI through it.
     */
    final TimelineView.TimelineCallback view;
    private CompositeSubscription subscriptions;

    public TimelinePresenter(TimelineView.TimelineCallback view) {
        this.view = view;
        this.subscriptions = RxUtils2.renewIfUnsubscribed(subscriptions);
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {
        RxUtils2.unsubscribe((Subscription) subscriptions);
    }

    /**
     * 删除选中照片
     */
    public void deletePhotos(ArrayList<PhotoExt> photosToDelete) {
        // A null or empty selection returns before the loading indicator is shown, so nothing has
        // to be hidden afterwards.
        if (null == photosToDelete || photosToDelete.size() <= 0) {
            return;
        }
        view.showLoading(R.string.cloudalbum_deleting);
        Subscription subscription = Observable.create(new DeletePhotosOnSubscribe(this, photosToDelete))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeletePhotosSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * 下载选中照片
     */
    public void downloadPhotos(ArrayList<PhotoExt> photos) {
        // Unlike deletePhotos there is no empty check here: an empty list still shows loading and
        // ends with a false download result.
        view.showLoading(R.string.cloudalbum_downloading);
        Subscription subscription = Observable.create(new DownloadPhotosOnSubscribe(this, photos))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadPhotosSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * 获取时间轴信息
     */
    public void getTimeLine(TimeLineItems timeLineItems, String startDate, String endDate) {
        view.setLoading(true);
        Subscription subscription = Observable.create(new TimelineOnSubscribe(this, timeLineItems, startDate, endDate))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimelineSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * No loading indicator is shown for this request, and AlbumIdsSubscriber ignores errors.
     */
    public void loadAlbumIds() {
        Subscription subscription = Observable.create(new LoadAlbumIdsOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumIdsSubscriber(this));
        subscriptions.add(subscription);
    }
}
