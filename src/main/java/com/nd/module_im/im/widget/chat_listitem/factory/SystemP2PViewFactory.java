/*
 * Provides the chat list view for system P2P messages. createView returns a new
 * ChatListItemView_System_P2P built from the context alone, so both isFromMe and isBurn are
 * ignored and every such item gets the same view class.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;
import com.nd.sdp.imapp.fix.Hack;

public class SystemP2PViewFactory implements ChatViewProvider {
    public SystemP2PViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isFromMe, boolean isBurn) {
        return new ChatListItemView_System_P2P(context);
    }
}
