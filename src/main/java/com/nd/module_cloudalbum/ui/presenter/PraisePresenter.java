/*
 * Starts praise loads for an album as background jobs, subscribed on an io thread and observed on
 * the Android main thread. loadPraise fetches the first page and reports errors to the view, while
 * loadPraiseList fetches a numbered page. Both kinds of subscription go into one
 * CompositeSubscription, which unsubscribe clears and then shuts.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.ui.presenter.IPraisePresenter;
import com.nd.module_cloudalbum.ui.util.RxUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PraisePresenter implements IPraisePresenter {

    /**
     * Package-visible so the jobs can read the owner from it and the subscribers can show results
     * on it.
     */
    IPraisePresenter.PraiseView view;
    //管理下发资源的集合
    private CompositeSubscription subscriptions;

    public PraisePresenter(IPraisePresenter.PraiseView view) {
        this.view = view;
        subscriptions = RxUtils.newCompositeSubscriptionIfNeeded(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解除状态订阅
     */
    @Override
    public void unsubscribe() {
        if (subscriptions.hasSubscriptions()) {
            // clear unsubscribes and removes the held subscriptions but leaves the composite
            // usable.
            subscriptions.clear();
        }
        // After this call the composite is unsubscribed, and RxJava unsubscribes at once any
        // subscription a later load adds to it.
        subscriptions.unsubscribe();
    }

    public void loadPraise(String albumId) {
        Subscription subscription = Observable.create(new GetPraiseOnSubscribe(this, albumId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //Handler到UI线程
                .subscribe(new PraiseSubscriber3(this));//所有的异常都在作为onError传到这里
        subscriptions.add(subscription);
    }
    public void loadPraiseList(String albumId, int number) {
        // number is the page index forwarded through the job to PraiseService.
        Subscription subscription = Observable.create(new GetPraiseListOnSubscribe(this, albumId, number))
                .subscribeOn(Schedulers.io())//subscribe方法调用的时候创建一个子线程来执行block
                .observeOn(AndroidSchedulers.mainThread())//让下面的订阅者运行在Android主线程中
                .subscribe(new PraiseErrorSubscriber(this));
        subscriptions.add(subscription);
    }

}
