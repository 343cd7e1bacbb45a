package com.nd.module_im.im.presenter;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Pages through the stored history of a conversation.
 */
public interface IChatFragment_HistoryPresenter {
    void getMoreMessages(long messageId, int defaultOffset, boolean isOfflineHistory);

    interface IView {
        IConversation getConversation();

        void onMessageGet(IConversation.QueryHistoryResult result);
    }
}
