/*
 * Loads and saves a group's notice text for an edit screen. Each operation is an RxJava task that
 * runs on the io thread and delivers to the view on the main thread. Every task is tracked in one
 * CompositeSubscription that cannelAll ends. get reads the notice from the locally stored group.
 * modify writes it with LocalGroup.modify and the NOTICE tag, and on success broadcasts an
 * AppFactory event carrying the group id before telling the view. Modify failures are logged and
 * shown as a toast; get failures are only logged.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.LocalGroup;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupEditNoticePresenter implements IGroupMessagePresenter {
    Context mContext;
    /**
     * Holds every task; after cannelAll, RxJava unsubscribes anything added later at once, so its
     * results never reach the view.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    long mGroupId;
    View mView;


    public GroupEditNoticePresenter(View view, Context context, long groupId) {
        mGroupId = groupId;
        mView = view;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Broadcasts im_group_notice_modify_success through AppFactory with the group id as a string
     * under gid; for group 1234 the params hold gid = "1234".
     */
    final void notifyOtherModifySucs(String groupId) {
        MapScriptable params = new MapScriptable();
        params.put("gid", groupId);
        AppFactory.instance().triggerEvent(mContext, "im_group_notice_modify_success", params);
    }

    @Override
    public void cannelAll() {
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public void get() {
        // A load failure is handled by the error action and logged; it is not passed to the view.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                MyGroups myGroups = _IMManager.instance.getMyGroups();
                try {
                    LocalGroup localGroup = myGroups.getLocalGroupByGid(mGroupId);
                    String notice = localGroup.getNotice();
                    // A null notice is passed through unchanged to onGetSuccess.
                    subscriber.onNext(notice);

                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (DbException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String notice) {
                        mView.onGetSuccess(notice);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("GroupEditNoticePresenter", "get notice failed", throwable);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void modify(final String notice) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                // Neither this task nor get calls onCompleted; each ends with a single onNext or
                // onError.
                LocalGroup lGroup;
                try {
                    lGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                    // The SDK write happens here, off the main thread; a ResourceException or
                    // DbException from the lookup or the write is routed to onError.
                    lGroup.modify(MyGroups.SetTag.NOTICE, notice);
                    subscriber.onNext(null);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (DbException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The event goes out only after the write succeeded, and before the view
                        // is updated with the text that was sent.
                        notifyOtherModifySucs(String.valueOf(mGroupId));
                        mView.onModifySuccess(notice);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("GroupEditNoticePresenter", "modify notice failed", throwable);
                        // ErrorMessageUtils supplies the text, with im_chat_operation_failed as
                        // the fallback resource.
                        mView.toast(ErrorMessageUtils.getErrorMessage(throwable, R.string.im_chat_operation_failed));
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
