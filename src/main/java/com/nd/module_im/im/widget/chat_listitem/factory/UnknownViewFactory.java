/*
 * Provides the fallback chat list view, ChatListItemView_Unknown. It is built from the context
 * alone, so both isFromMe and isBurn are ignored and every call yields the same view class.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_Unknown;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;
import com.nd.sdp.imapp.fix.Hack;

public class UnknownViewFactory  implements ChatViewProvider {
    public UnknownViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isFromMe, boolean isBurn) {
        return new ChatListItemView_Unknown(context);
    }
}
