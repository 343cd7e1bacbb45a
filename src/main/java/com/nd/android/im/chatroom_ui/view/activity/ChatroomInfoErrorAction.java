/*
 * Reports a failed chat-room info request by toasting the throwable's message on the activity held
 * by the click listener that created this handler.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class ChatroomInfoErrorAction implements Action1<Throwable> {
    final ChatroomInfoClickListener owner;
    ChatroomInfoErrorAction(ChatroomInfoClickListener receiver){
        this.owner = receiver;
    }
    /**
     * A throwable with no message shows as "error:null", because string concatenation prints null.
     */
    public void onError(Throwable throwable){
        ToastUtils.display(owner.activity, "error:"+throwable.getMessage());
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }
}
