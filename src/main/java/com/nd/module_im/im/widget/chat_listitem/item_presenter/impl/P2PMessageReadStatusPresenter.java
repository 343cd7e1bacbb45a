/*
 * Shows the read state of a one-to-one chat message. setMessageReadStatus reads the message's
 * "messageRead" extra value and toggles the unread tip and its text on the view stored by setView,
 * so setView must be called first. The value is matched as "read" or "unread"; any other value is
 * parsed as a read time in seconds and turned into a relative time text.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class P2PMessageReadStatusPresenter implements IMessageReadStatusPresenter {
    private View mView;

    public P2PMessageReadStatusPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setMessageReadStatus(Context context, ISDPMessage msg) {
        // Without a view there is nowhere to write the state, so this call fails at once with a
        // RuntimeException.
        if (mView == null) throw new RuntimeException("must call setView() before setMessageReadStatus");
        String msgReadInfo = msg.getExtraValue("messageRead");
        // Messages that failed or are still sending never show the tip, whatever the extra value
        // says; neither do messages that have no extra value.
        if (msgReadInfo == null || msg.getStatus() == MessageStatus.SEND_FAIL || msg.getStatus() == MessageStatus.SEND_SENDING) {
            mView.setUnreadTipVisibility(false);
        } else if ("read".equals(msgReadInfo)) {
            mView.setUnreadTipVisibility(false);
        } else if ("unread".equals(msgReadInfo)) {
            mView.setUnreadTipVisibility(true);
            mView.setReadText(context.getResources().getString(R.string.im_chat_message_unread));
        } else {
            // The tip is made visible before parsing, so a non-numeric value leaves it shown with
            // whatever read text the view already held.
            mView.setUnreadTipVisibility(true);
            try {
                setReadTime(context, msgReadInfo);
            } catch (NumberFormatException e) {
                // 非数字的已读值忽略，不更新已读文本
            }
        }
    }

    private void setReadTime(Context context, String msgReadInfo) throws NumberFormatException {
        String readTime = null;
        long readTimeNumber = Long.parseLong(msgReadInfo);
        // A positive value is taken as seconds and scaled to milliseconds before formatting, e.g.
        // 60 becomes 60000; zero or a negative value fills the read string with an empty time.
        if (readTimeNumber > 0) {
            readTimeNumber = readTimeNumber * 1000;
            readTime = TimeUtils.getVTLastTime(readTimeNumber, true);
        }else {
            readTime = "";
        }

        mView.setReadText(context.getResources().getString(R.string.im_chat_message_read, readTime));
    }

    @Override
    public void setView(View view) {
        mView = view;
    }
}
