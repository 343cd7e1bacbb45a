/*
 * Builds the chat list item view for audio messages. isBurn chooses the view class, and isFromMe
 * is passed to either constructor unchanged.
 */
package com.nd.module_im.im.widget.chat_listitem.factory;

import android.content.Context;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;
import com.nd.sdp.imapp.fix.Hack;

public class AudioViewFactory  implements ChatViewProvider {
    public AudioViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View createView(Context context, boolean isFromMe, boolean isBurn) {
        // For example, (ctx, true, true) yields a ChatItemViewBurn_Audio, while (ctx, true, false)
        // yields a ChatItemView_Audio.
        if (isBurn) {
            return new ChatItemViewBurn_Audio(context, isFromMe);
        } else {
            return new ChatItemView_Audio(context, isFromMe);
        }
    }

}
