package com.nd.module_im.chatfilelist.conversation;

import android.widget.Toast;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Short toast on the application context, for presenters that hold no activity.
 */
final class ChatToast {

    private ChatToast() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void show(int resId) {
        Toast.makeText(IMGlobalVariable.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
