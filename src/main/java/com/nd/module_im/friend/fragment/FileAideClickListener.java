package com.nd.module_im.friend.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the chat with the file assistant from the header row of the friend list.
 */
class FileAideClickListener implements View.OnClickListener {
    final FriendsNewFragment fragment;

    FileAideClickListener(FriendsNewFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = ActivityUtil.getChatIntent(activity, "281474976720003", null,
                activity.getString(R.string.im_chat_file_assistant), ChatFragment_FileAssistant.class);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
