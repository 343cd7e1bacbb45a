/*
 * Provides the chat list view for tip messages. createView returns a new ChatListItemView_Tip
 * built from the context alone, so isFromMe and isBurn are both ignored and every tip gets the
 * same view class.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_Tip;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;
import com.nd.sdp.imapp.fix.Hack;

public class TipViewFactory  implements ChatViewProvider {
    public TipViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isFromMe, boolean isBurn) {
        return new ChatListItemView_Tip(context);
    }
}
