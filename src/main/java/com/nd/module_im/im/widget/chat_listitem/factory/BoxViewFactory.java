/*
 * Builds the chat list item view for box messages. Unlike the other factories shown, it picks the
 * layout resource itself, and it ignores isBurn.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Box;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;
import com.nd.sdp.imapp.fix.Hack;

public class BoxViewFactory  implements ChatViewProvider {
    public BoxViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isFromMe, boolean isBurn) {
        // Sent messages use im_chat_list_item_box_send and received ones use
        // im_chat_list_item_box_receive; isFromMe is also passed on to the view.
        int layoutId = isFromMe ? R.layout.im_chat_list_item_box_send
                : R.layout.im_chat_list_item_box_receive;
        return new ChatItemView_Box(context, layoutId, isFromMe);
    }
}
