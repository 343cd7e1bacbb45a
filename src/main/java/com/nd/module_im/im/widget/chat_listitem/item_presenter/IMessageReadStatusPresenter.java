package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Shows whether a sent message was read (P2P) or how many members have not read it (group).
 */
public interface IMessageReadStatusPresenter {
    void setView(View view);

    void setMessageReadStatus(Context context, ISDPMessage message);

    void destroy();

    interface View {
        void setReadText(CharSequence text);

        void setReadTextColor(@ColorInt int color);

        void setReadTipClick(android.view.View.OnClickListener tipClick);

        void setUnreadTipVisibility(boolean isVisible);

        int getReadTextSize();
    }
}
