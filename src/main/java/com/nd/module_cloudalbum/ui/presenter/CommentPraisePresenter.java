/*
 * Presents comments and praises for one photo. Each operation shows the view's loading indicator
 * and builds a job object that calls the SDK. It runs that job through Observable.create on the io
 * scheduler and delivers the result on the Android main thread to the paired subscriber. The
 * subscription is added to one shared CompositeSubscription. Jobs read the view's owner on the io
 * thread, while subscribers call the view on the main thread. clear() hands the composite to
 * RxUtils2.unsubscribe.
 */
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

public class CommentPraisePresenter implements CommentContract {

    /**
     * Collects every subscription started here so clear() can act on all of them.
     */
    private CompositeSubscription subscriptions;

    /**
     * Package-visible and not final. The job and subscriber classes read it when they run, not
     * when they are built, so they use whatever view is held at that moment.
     */
    CommentContract.CommentView view;

    public CommentPraisePresenter(CommentContract.CommentView view) {
        super();
        this.view = view;
        // The field is null when passed in, so the composite is whatever
        // RxUtils2.ensureSubscriptions returns for null.
        subscriptions = RxUtils2.ensureSubscriptions(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addComment(String photoId, Comment comment) {
        // Each operation shows loading first. The paired subscriber hides it in onError, and in
        // most cases on success too; AddCommentSubscriber is the exception.
        view.showLoading();
        Observable observable = Observable.create(new AddCommentOnSubscribe(this, photoId, comment));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCommentSubscriber(this));
        subscriptions.add(subscription);
    }

    @Override
    public void clear() {
        RxUtils2.unsubscribe((Subscription) subscriptions);
    }

    public void deleteComment(String photoId, String commentId) {
        view.showLoading();
        Observable observable = Observable.create(new DeleteCommentOnSubscribe(this, photoId, commentId));
        // Same io-then-main-thread chain as addComment, written on one line.
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeleteCommentSubscriber(this));
        subscriptions.add(subscription);
    }

    public void loadComments(String photoId) {
        view.showLoading();
        Observable observable = Observable.create(new CommentListOnSubscribe(this, photoId));
        rx.Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListSubscriber(this));
        subscriptions.add(subscription);
    }

    public void loadPraiseNames(String photoId) {
        view.showLoading();
        Observable observable = Observable.create(new PraiseNamesOnSubscribe(this, photoId));
        rx.Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PraiseNamesSubscriber(this));
        subscriptions.add(subscription);
    }

    /**
     * The same PraiseAction goes to both the job and PraiseSubscriber, which needs it to work out
     * whether the photo is now praised.
     */
    public void updatePraise(String photoId, PraiseAction praiseAction) {
        view.showLoading();
        Observable observable = Observable.create(new PraiseOnSubscribe(this, photoId, praiseAction));
        rx.Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PraiseSubscriber(this, praiseAction));
        subscriptions.add(subscription);
    }
}
