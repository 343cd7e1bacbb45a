/*
 * Builds the chat list item view for text messages. isBurn chooses the view class, and isFromMe is
 * passed to either constructor unchanged.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Text;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;
import com.nd.sdp.imapp.fix.Hack;

public class TextViewFactory implements ChatViewProvider {
    public TextViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isFromMe, boolean isBurn) {
        // For example, (ctx, true, true) yields a ChatItemViewBurn_Text, while (ctx, true, false)
        // yields a ChatItemView_Text; both receive isFromMe true.
        if (isBurn) {
            return new ChatItemViewBurn_Text(context, isFromMe);
        } else {
            return new ChatItemView_Text(context, isFromMe);
        }
    }
}
