/*
 * Scrawl menu item: a click starts the handwriting screen for a result with request code 4098, but
 * only when the context is itself an Activity.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;

import nd.com.handwrite.ChatActivityWriting;

/**
 * 涂鸦并发送
 */
public class ScrawlFunction extends BottomMenuItem {
    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_scrawl;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_scrawl);
    }

    @Override
    public void onClick(Context context) {
        // No unwrapping happens here, so a themed wrapper or any other non-Activity context makes
        // the click do nothing.
        if (context instanceof Activity) {
            ChatActivityWriting.startWriting((Activity)context,
                    null, 0, 4098);
        }
    }
}
