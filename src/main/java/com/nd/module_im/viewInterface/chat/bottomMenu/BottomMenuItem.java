package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.widget.RelativeLayout;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the functions in the chat screen's bottom panel. The built-in functions are drawn from
 * their icon and label alone and do not depend on the conversation.
 */
public abstract class BottomMenuItem implements IBottomFunction {
    public BottomMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onConversationInited(String conversationId, String peerId) {
    }

    @Override
    public void addSelfToParentView(Context context, RelativeLayout bottomUnit, RelativeLayout parentView) {
    }
}
