/*
 * Menu entry that marks every message of one conversation as read: a click logs an analytics
 * event, then passes the item's session id to ConversationUtils.setAllMessageRead.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

public class MarkReadAction implements ConversationMenuItem {
    /**
     * Must not be null: onClick dereferences it without a check.
     */
    @NonNull
    private ChatItemContract item;

    public MarkReadAction(@NonNull ChatItemContract item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_recent_conversation_read);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_home_news", "已阅");
        // The session id is read from the item at click time, not stored when the entry is built.
        ConversationUtils.setAllMessageRead(item.getSessionId());
    }
}
