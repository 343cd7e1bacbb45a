/*
 * Starts an @-mention from a user id delivered by a chat head long click. It appends "@" to the
 * ChatBottomView input without firing the view's textWatcher, records where that "@" sits, asks
 * the view to load the display name for the id, and focuses the input.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.TextUtils;

import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

class ChatHeadLongClickListener implements TextCallback {
    final ChatBottomView view;

    ChatHeadLongClickListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onText(String uid) {
        // Empty ids and a missing input field are ignored; any exception on the way is logged and
        // not rethrown.
        if (!TextUtils.isEmpty(uid) && view.inputEditText != null) {
            try {
                //not trigger text change listener
                view.inputEditText.removeTextChangedListener(view.textWatcher);
                view.inputEditText.getText().append("@");
                view.inputEditText.addTextChangedListener(view.textWatcher);

                // Index of the "@" just appended: for example, "hi" becomes "hi@", length 3, so
                // atPosition is 2.
                view.atPosition = view.inputEditText.getText().length() - 1;
                view.loadDisplayName(uid);
                view.inputEditText.requestFocus();
            } catch (Exception e) {
                Logger.e("ChatBottomView", "mIChatItemHeadLongClick error : " + e.getMessage());
            }
        }
    }
}
