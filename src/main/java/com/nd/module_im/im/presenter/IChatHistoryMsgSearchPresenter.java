package com.nd.module_im.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Searches the local messages of one conversation by keyword and time range, page by page.
 */
public interface IChatHistoryMsgSearchPresenter {

    void searchHistoryMsg(String keyword, long startReceiveTime, int count, String beginDate, String endDate);

    boolean isGettingData();

    void cancel();

    void onDestroy();

    interface IView {
        IConversation getConversation();

        void onSearchFail();

        void onSearchSuccess(List<ISDPMessage> messages);
    }
}
