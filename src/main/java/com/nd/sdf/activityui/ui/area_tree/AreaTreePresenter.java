/*
 * Loads the area tree under one parent id off the main thread and passes it to the attached
 * AreaTreeMVPView. Each request runs a blocking IActivityOperator lookup on the io scheduler and
 * delivers the node or the error on the Android main thread. A new request replaces a pending one
 * rather than being dropped, and the held subscription is cancelled when the view detaches.
 */
package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AreaTreePresenter extends BasePresenter<AreaTreeMVPView> {

    private final IActivityOperator mOperator;

    /**
     * Non-null while a load runs; a call made meanwhile cancels it and starts a new load, so
     * switching country before the last load ends shows the newly chosen parent.
     */
    private Subscription mSubscription;

    @Inject
    public AreaTreePresenter(IActivityOperator pOperator) {
        super();
        mOperator = pOperator;
    }

    /**
     * The node is passed on as the operator returns it, so showTree can receive null; the
     * activity's getTree treats null as an empty tree.
     */
    public void getAreaTreeNode(final long pParentId) {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
            mSubscription = Observable.create(new Observable.OnSubscribe<AreaTreeNode>() {
                @Override
                public void call(Subscriber<? super AreaTreeNode> subscriber) {
                    try {
                        AreaTreeNode areaTreeNode = mOperator.getAreaTreeNode(pParentId);
                        subscriber.onNext(areaTreeNode);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<AreaTreeNode>() {
                        @Override
                        public void call(AreaTreeNode o) {
                            // Only the live subscription's callbacks run, because any subscription
                            // it replaced was unsubscribed first.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().showTree(o);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mSubscription = null;
                            if (getView() != null) {
                                // The raw Throwable is handed to the view with no hint mapping.
                                getView().showError(throwable);
                            }
                        }
                    });
    }

    /**
     * Cancels the pending load so that neither callback reaches the detached view.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
