package com.nd.module_im.psp.ui.presenter;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Loads the messages an official account sent to all its followers, page by page.
 */
public interface IPspGroupMessagePresenter {

    /**
     * @param messageId the message to page back from
     */
    void loadMessages(long messageId, int messageCount);

    void release();

    interface IView {
        Context getContext();

        long getPspId();

        String getConversationId();

        void onMessagesLoaded(List<ISDPMessage> messages);

        void onLoadError(Throwable e);
    }
}
