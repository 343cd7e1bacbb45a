/*
 * Manages the special-concern setting for one contact URI. It reads the local state, adds or
 * removes the concern over the network, toggles the shake option, and relays concern changes from
 * ConcernManager to the view. init must run first, since it sets mUri and registers this presenter
 * as a concern observer. quit cancels pending add and remove requests and unregisters it. Add and
 * remove both check the network, show progress, run the manager call on an IO thread and report
 * the outcome on the main thread.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.presenter.IConcernPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk.im.concern.ConcernManager;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConcernPresenter implements IConcernPresenter, IConcernObserver{

    IConcernPresenter.IView mView;
    String mUri;
    Subscription mAddConcernSub;
    Subscription mRemoveConcernSub;
    private Subscription mInitConcernSub;
    /**
     * Used only for the network checks before add and remove.
     */
    private Context mContext;

    public ConcernPresenter(IConcernPresenter.IView view, Context context) {
        mView = view;
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(String uri) {
        mUri = uri;
        // Once registered, observer callbacks can reach the view as soon as init returns, before
        // initConcern is called.
        ConcernManager.INSTANCE.addConcernObserver(this);
    }

    @Override
    public void addConcern() {
        // The event is logged before the network check, so it fires even when the request is
        // refused offline.
        EventAspect.triggerEvent("IM_talk_set_home", "特别关心—关到开");
        // Offline, the view gets a toast and a false result at once; no progress is shown and no
        // request starts.
        if (!Tools.isNetworkAvailable(mContext)) {
            mView.toast(R.string.im_chat_network_unavailable);
            mView.onAddConcernResult(false);
        } else {
            // A repeated add cancels the earlier request, whose result then never reaches the
            // view.
            if (mAddConcernSub != null) {
                mAddConcernSub.unsubscribe();
            }
            mView.showProgress();
            mAddConcernSub = Observable.create(new Observable.OnSubscribe<Concern>() {
                @Override
                public void call(Subscriber<? super Concern> subscriber) {
                    try {
                        subscriber.onNext(ConcernManager.INSTANCE.addConcern(mUri));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Concern>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissProgress();
                            mView.onError(e);
                        }

                        @Override
                        public void onNext(Concern concern) {
                            mView.dismissProgress();
                            // A null Concern from the manager counts as failure, and any non-null
                            // one counts as success.
                            if (concern == null) {
                                mView.onAddConcernResult(false);
                            } else {
                                mView.onAddConcernResult(true);
                            }
                        }
                    });
        }
    }

    @Override
    public void initConcern() {
        // Reads the local copy synchronously on the calling thread. The result, possibly null,
        // goes straight to the view.
        Concern concern = ConcernManager.INSTANCE.getConcernLocal(mUri);
        mView.onInitComplete(concern);
    }

    @Override
    public void removeConcern() {
        EventAspect.triggerEvent("IM_talk_set_home", "特别关心—开到关");
        if (!Tools.isNetworkAvailable(mContext)) {
            mView.toast(R.string.im_chat_network_unavailable);
            mView.onRemoveConcernResult(false);
        } else {
            if (mRemoveConcernSub != null) {
                // A repeated remove cancels the earlier request in the same way as addConcern
                // does.
                mRemoveConcernSub.unsubscribe();
            }
            mView.showProgress();
            mRemoveConcernSub = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        subscriber.onNext(ConcernManager.INSTANCE.removeConcern(mUri));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissProgress();
                            mView.onError(e);
                        }

                        @Override
                        public void onNext(Boolean removed) {
                            mView.dismissProgress();
                            // A null Boolean is treated as not removed.
                            mView.onRemoveConcernResult(removed != null && removed);
                        }
                    });
        }
    }

    @Override
    public void setShake(boolean shake) {
        // Maps the flag to the manager's int status: true gives 1 and false gives 0.
        int status = 0;
        if (shake) {
            status = 1;
        }
        // Runs on the calling thread. A non-null return echoes the requested state. A null return
        // always reports false, which for a failed switch-off looks the same as a success.
        if (ConcernManager.INSTANCE.setConcernShake(mUri, status) != null) {
            mView.onSetShake(shake);
        } else {
            mView.onSetShake(false);
        }
    }

    @Override
    public void quit() {
        if (mAddConcernSub != null) {
            mAddConcernSub.unsubscribe();
        }
        if (mRemoveConcernSub != null) {
            mRemoveConcernSub.unsubscribe();
        }
        // After this, neither pending request results nor concern events reach the view.
        ConcernManager.INSTANCE.removeConcernObserver(this);
    }

    @Override
    public void onInitConcern() {
        // Reloads the local concern when the manager signals initialization.
        initConcern();
    }

    @Override
    public void onAddConcern(Concern concern) {
        // Only events whose URI equals mUri reach the view; a null concern or a null URI is
        // ignored.
        if (concern != null && concern.getUri() != null && concern.getUri().equals(mUri))
            mView.onAddConcern();
    }

    @Override
    public void onDeleteConcern(String uri) {
        // The null check guards equals, so a null uri is ignored.
        if (uri != null && uri.equals(mUri))
            mView.onRemoveConcern();
    }

}
