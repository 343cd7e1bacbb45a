/*
 * Loads and saves a group's introduction text for an edit screen. Each call runs as an RxJava task
 * on the io thread and delivers its result to the view on the main thread. get reads the
 * introduction from the locally stored group, and modify sends the new text through the SDK's
 * modification observable. Every task goes into one CompositeSubscription, which cannelAll
 * unsubscribes.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.LocalGroup;
import nd.sdp.android.im.sdk.group.MyGroups;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupEditInstructionPresenter implements IGroupMessagePresenter {

    /**
     * Once cannelAll has unsubscribed it, RxJava unsubscribes any task added later at once, so
     * results of later get or modify calls never reach the view.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Group whose introduction is read and changed; set once in the constructor.
     */
    long mGroupId;
    Context mContext;
    View mView;

    public GroupEditInstructionPresenter(View view, Context context, long groupId) {
        mGroupId = groupId;
        mView = view;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cannelAll() {
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public void get() {
        // No onCompleted is sent; a ResourceException or DbException reaches the error action
        // on subscribe.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                MyGroups myGroups = _IMManager.instance.getMyGroups();
                try {
                    // The lookup runs on the io thread; its two checked exceptions are the only
                    // failures forwarded.
                    LocalGroup localGroup = myGroups.getLocalGroupByGid(mGroupId);
                    String instruction = localGroup.getIntroduction();
                    // A null introduction is emitted as it is, and the view's onGetSuccess
                    // receives null.
                    subscriber.onNext(instruction);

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
                    public void call(String instruction) {
                        mView.onGetSuccess(instruction);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Load errors are only printed; the view is not told.
                        throwable.printStackTrace();
                    }
                });
        mCompositeSubscription.add(subscription);

    }

    @Override
    public void modify(String ins) {
        // "introduction" is the field key sent to the SDK. A failed change is logged and shown
        // to the user.
        Subscription subscription = _IMManager.instance.getMyGroups()
                .getModificationObservable(mGroupId, "introduction", ins)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> result) {
                        // Reports the text that was sent, not a value read from the result map,
                        // which is unused.
                        mView.onModifySuccess(ins);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The error text comes from ErrorMessageUtils, with
                        // im_chat_operation_failed as the fallback resource.
                        mView.toast(ErrorMessageUtils.getErrorMessage(throwable, R.string.im_chat_operation_failed));
                    }
                });
        mCompositeSubscription.add(subscription);

    }
}
