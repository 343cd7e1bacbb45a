/*
 * Pairs the item presenter with its View. BaseChatItemViewHelper implements View and hands itself
 * to a BaseItemPresenter, which receives each message through setData and is released with quit.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 基本属性显示
 * 各聊天Item的逻辑处理
 *
 */

public interface IBaseItemPresenter {
    interface View {
        void setProgressBarVisibility(boolean isVisible);

        void setFailedSendVisibility(boolean isVisible);

        void setNameTextViewVisibility(boolean isVisible);

        void setName(String name);

        void quitView();
    }

    void setData(ISDPMessage message);

    void quit();
}
