/*
 * Provides the chat list view for smiley messages. createView returns a new ChatItemView_Smiley on
 * each call, built from the context and isFromMe; isBurn is ignored, so no burn variant is chosen
 * here.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Smiley;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;
import com.nd.sdp.imapp.fix.Hack;

public class SmileyViewFactory  implements ChatViewProvider {
    public SmileyViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isFromMe, boolean isBurn) {
        return new ChatItemView_Smiley(context, isFromMe);
    }
}
