/*
 * Loads pages of older messages for the conversation taken from the view at construction. Each
 * query runs on the IO scheduler, and its result or a null is delivered to the view on the main
 * thread.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFragment_HistoryPresenter implements IChatFragment_HistoryPresenter
{
    IView mView;
    private IConversation mConversation;

    public ChatFragment_HistoryPresenter(@NonNull IChatFragment_HistoryPresenter.IView view)
    {
        this.mView = view;
        // The conversation is read once here, so a later change on the view is not picked up.
        this.mConversation = view.getConversation();
    }

    @Override
    public void getMoreMessages(final long messageId, final int defaultOffset, final boolean isOfflineHistory)
    {
        if (mConversation == null)
        {
            // With no conversation the view still gets a callback, with null, so it is never left
            // waiting.
            mView.onMessageGet(null);
            return;
        }

        // For online history the offset is added first. For example, messageId 100 with offset 20
        // queries with 120 and 20, while offline history queries with 100 and 20.
        long getMessageId = messageId;
        if (!isOfflineHistory)
        {
            getMessageId += defaultOffset;
        }
        mConversation.getHistoryMessages(getMessageId, defaultOffset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<IConversation.QueryHistoryResult>()
            {
                @Override
                public void call(IConversation.QueryHistoryResult result)
                {
                    mView.onMessageGet(result);
                }
            }, new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                    // Errors are passed on as null, the same value sent when there is no
                    // conversation, so the view cannot tell the two cases apart.
                    mView.onMessageGet(null);
                }
            });
    }
}
