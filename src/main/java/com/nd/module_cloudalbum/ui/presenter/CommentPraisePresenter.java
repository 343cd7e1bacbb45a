package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.ui.mvp.CommentContract;
import com.nd.module_cloudalbum.ui.util.RxUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs comment and praise requests on io and delivers results on the main thread. Every
 * subscription goes into one composite so clear() can drop them all.
 */
public class CommentPraisePresenter implements CommentContract {

    private CompositeSubscription subscriptions;

    CommentContract.CommentView view;

    public CommentPraisePresenter(CommentContract.CommentView commentview) {
        super();
        CommentContract.CommentView commentview1 = commentview;
        view = commentview1;
        // Created once here. Every request method adds to it, so it must exist before any call.
        subscriptions = RxUtils2.ensureSubscriptions(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addComment(String s, Comment comment) {
        String s1 = s;
        Comment comment1 = comment;
        // Each request shows loading first. Its subscriber is the one that hides it.
        view.showLoading();
        Observable observable = Observable.create(new AddCommentOnSubscribe(this, s1, comment1));
        // Network work runs on io; view callbacks run on the main thread.
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCommentSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void clear() {
        // Unsubscribes every pending request so no result reaches the view after clear().
        RxUtils2.unsubscribe((Subscription) subscriptions);
    }

    public void deleteComment(String s, String s1) {
        String s2 = s;
        String s3 = s1;
        view.showLoading();
        Observable observable = Observable.create(new DeleteCommentOnSubscribe(this, s2, s3));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteCommentSubscriber(this));
        subscriptions.add(subscription);
    }

    public void loadComments(String s) {
        String s1 = s;
        view.showLoading();
        Observable observable = Observable.create(new CommentListOnSubscribe(this, s1));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListSubscriber(this));
        subscriptions.add(subscription);
    }

    public void loadPraiseNames(String s) {
        String s1 = s;
        view.showLoading();
        Observable observable = Observable.create(new PraiseNamesOnSubscribe(this, s1));
        rx.Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PraiseNamesSubscriber(this));
        subscriptions.add(subscription);
    }

    public void updatePraise(String s, PraiseAction praiseaction) {
        String s1 = s;
        PraiseAction praiseaction1 = praiseaction;
        view.showLoading();
        Observable observable = Observable.create(new PraiseOnSubscribe(this, s1, praiseaction1));
        rx.Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PraiseSubscriber(this, praiseaction1));
        subscriptions.add(subscription);
    }
}
