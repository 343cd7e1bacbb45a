/*
 * Menu entry for a conversation row that logs an analytics event, then hands the deletion to the
 * row's ChatItemContract through onCancelRelevant.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.sdp.imapp.fix.Hack;

public class DeleteConversationAction implements ConversationMenuItem {
    private ChatItemContract item;

    public DeleteConversationAction(ChatItemContract item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_delete);
    }

    @Override
    public void onClick(View v) {
        // The event is logged first, so it is recorded even if onCancelRelevant throws.
        EventAspect.triggerEvent("IM_home_news", "删除");
        item.onCancelRelevant();
    }
}
