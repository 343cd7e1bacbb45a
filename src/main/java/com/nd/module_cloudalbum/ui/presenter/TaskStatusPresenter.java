/*
 * Loads the task status for an AlbumContract2 view. loadTaskStatus pairs TaskStatusOnSubscribe on
 * an IO thread with TaskStatusSubscriber on the main thread. The Subscription is stored in a
 * composite that destroy unsubscribes.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.ui.mvp.AlbumContract2;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TaskStatusPresenter implements AlbumContract2 {

    /**
     * Created only in the constructor, so a load started after destroy is unsubscribed at once.
     */
    private CompositeSubscription subscriptions;

    /**
     * Read by TaskStatusSubscriber to deliver the result.
     */
    final AlbumContract2.AlbumView view;

    public TaskStatusPresenter(AlbumContract2.AlbumView view) {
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
    public void loadTaskStatus() {
        Subscription subscription =
                Observable.create(new TaskStatusOnSubscribe(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaskStatusSubscriber(this));
        subscriptions.add(subscription);
    }
}
