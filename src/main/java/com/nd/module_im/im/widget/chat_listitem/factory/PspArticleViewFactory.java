/*
 * Provides the chat list view for Psp article messages. createView returns a new
 * ChatListItemView_PspArticle built from the context alone, so both isFromMe and isBurn are
 * ignored and sent and received items get the same view class.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.psp.IMRelevant.ChatListItemView_PspArticle;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;
import com.nd.sdp.imapp.fix.Hack;

public class PspArticleViewFactory implements ChatViewProvider {
    public PspArticleViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isFromMe, boolean isBurn) {
        return new ChatListItemView_PspArticle(context);
    }
}
