/*
 * Shows a message kind that has no view of its own as a centered tip with a fixed text.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Centered tip shown for a message kind this version cannot display.
 */
public class ChatListItemView_Unknown extends ChatListItemView_Tip {
    public ChatListItemView_Unknown(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        // super.setData is not called; only the message field, the time divider and the fixed text
        // are set, so the message content never becomes the tip text.
        message = data;
        timeDivider.setData(data);
        setRealContent(getContext().getString(R.string.im_chat_unknown_message));
    }
}
