/*
 * Runs local history searches for the conversation supplied by the view. The database query runs
 * on an IO thread, and the result list or a failure is delivered to the view on the main thread.
 * Each search replaces mSearchSubscription, which cancel stops. Every search subscription is also
 * added to a composite, so onDestroy can stop them all before dropping the view reference.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 聊天历史消息查询Presenter
 */
public class ChatHistroyMsgSearchPresenter implements IChatHistoryMsgSearchPresenter {

    /**
     * Holds only the most recent search. Starting a new search overwrites it without unsubscribing
     * the previous one, which stays tracked in mCompositeSubscription.
     */
    private Subscription mSearchSubscription;
    boolean mIsGettingData;
    IChatHistoryMsgSearchPresenter.IView mSearchCallback;
    IConversation mConversation;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public ChatHistroyMsgSearchPresenter(@NonNull IView callback) {
        mSearchCallback = callback;
        // The conversation is read once here, so every later search uses the conversation the view
        // had at construction.
        mConversation = mSearchCallback.getConversation();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancel() {
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
    }

    @Override
    public boolean isGettingData() {
        return mIsGettingData;
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed())
            mSearchSubscription.unsubscribe();
        // Cleared after unsubscribing so that no further callback is meant to reach the destroyed
        // view.
        mSearchCallback = null;
    }


    /**
     * 根据条件搜索本地消息
     * @param keyword     关键字
     * @param startReceiveTime  开始获取的时间（用于分页）
     * @param count    获取的数量
     * @param beginDate 比较开始日期
     * @param endDate   比较结束日期
     */
    @Override
    public void searchHistoryMsg(final String keyword, final long startReceiveTime, final int count, final String beginDate, final String endDate) {
        mSearchSubscription = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                List<ISDPMessage> searchResult;
                try {
                    // A DaoException is turned into onError and ends the call. On success the list
                    // is emitted once and no onCompleted follows.
                    searchResult = mConversation.searchHistory(keyword, startReceiveTime, count, beginDate, endDate);
                } catch (DaoException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(searchResult);


            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISDPMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only signals failure; the throwable itself is not passed to the view.
                        mSearchCallback.onSearchFail();
                    }

                    @Override
                    public void onNext(List<ISDPMessage> messages) {
                        mSearchCallback.onSearchSuccess(messages);
                    }
                });
        // Tracked in the composite so onDestroy still unsubscribes it after a later search has
        // replaced mSearchSubscription.
        mCompositeSubscription.add(mSearchSubscription);

    }
}
