/*
 * Home-menu entry that opens the file-assistant chat, a ChatFragment_FileAssistant screen for a
 * fixed uid with an empty title; unlike most items here, it logs no tracking event.
 */
package com.nd.module_im.viewInterface.homeMenu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;

public class FileAssistantMenuItem extends BottomMenuItem {
    @Override
    public int getIconRes() {
        return R.drawable.chat_list_icon_computer;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_file_assistant);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        if (context != null) {
            // The uid is a hard-coded literal and the fragment class is passed explicitly, so this
            // target does not depend on configuration.
            context.startActivity(ActivityUtil.getChatIntent(context, "281474976720003", null, "", ChatFragment_FileAssistant.class));
        }
    }

    @Override
    public String getKey() {
        return "aide";
    }
}
