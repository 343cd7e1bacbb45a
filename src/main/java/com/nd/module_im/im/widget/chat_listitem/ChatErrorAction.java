/*
 * Error callback for an Rx subscription made for a chat list item. call passes the throwable to
 * onError, which only prints its stack trace and changes nothing on the holder.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ChatErrorAction implements Action1<Throwable> {

    final ChatItemHolder holder;

    ChatErrorAction(ChatItemHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onError(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public void call(Throwable o) {
        onError(o);
    }
}
