/*
 * Presenter for the timeline list. loadTimeline, downloadPhotos, reload and deletePhotos each
 * start an RxJava stream on the io scheduler, observe on the Android main thread, and add the
 * subscription to one shared CompositeSubscription that release() cancels. Timeline loading turns
 * on the view's refreshing state, while download and delete show a progress message first. The
 * subscribers that handle each result receive this presenter and reach the view through its field.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.mvp.TimelineListView;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TimelinePresenter2 implements TimelineListView {
    final TimelineListView.TimelineListCallback view;
    private CompositeSubscription subscriptions;

    public TimelinePresenter2(TimelineListView.TimelineListCallback view) {
        this.view = view;
        // The field is still null when passed, so renewSubscriptions is always given null here.
        this.subscriptions = RxUtils2.renewSubscriptions(this.subscriptions);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void release() {
        RxUtils2.unsubscribe(subscriptions);
    }

    public void loadTimeline(TimeLineItems data, String start_date, String end_date) {
        // Refreshing is turned off again by TimelineSubscriber2 in onCompleted or onError.
        view.setRefreshing(true);
        Subscription s = Observable
                .create(new TimelineOnSubscribe2(this, data, start_date, end_date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimelineSubscriber2(this));
        subscriptions.add(s);
    }

    public void downloadPhotos(ArrayList<PhotoExt> photoExtList) {
        view.showProgress(R.string.cloudalbum_downloading);
        Subscription s = Observable
                .create(new DownloadPhotosOnSubscribe3(this, photoExtList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadPhotosSubscriber2(this));
        subscriptions.add(s);
    }

    /**
     * No indicator is shown for reload; AlbumIdsOnSubscribe produces the data and
     * AlbumIdsSubscriber2 handles it.
     */
    public void reload() {
        Subscription s = Observable
            .create(new AlbumIdsOnSubscribe(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new AlbumIdsSubscriber2(this));
        subscriptions.add(s);
    }

    public void deletePhotos(ArrayList<PhotoExt> photoExtList) {
        // A null or empty list returns at once, with no progress shown and no request started.
        if (photoExtList!=null&&photoExtList.size()>0){
            view.showProgress(R.string.cloudalbum_deleting);
            // Deletion begins with QueryPhotoIdsOnSubscribe, and its result goes to
            // DeletePhotoSubscriber3.
            Subscription s = Observable
                    .create(new QueryPhotoIdsOnSubscribe(this, photoExtList))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeletePhotoSubscriber3(this));
            subscriptions.add(s);
        }
    }
}
