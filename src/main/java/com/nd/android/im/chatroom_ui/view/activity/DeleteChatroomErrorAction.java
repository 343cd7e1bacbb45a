/*
 * Toasts a failed chat-room delete request on the owning listener's activity, as "error:" followed
 * by the throwable's message.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class DeleteChatroomErrorAction implements Action1<Throwable> {
    final DeleteChatroomClickListener owner;
    DeleteChatroomErrorAction(DeleteChatroomClickListener receiver){
        this.owner = receiver;
    }
    /**
     * A throwable with no message produces "error:null".
     */
    public void onError(Throwable throwable){
        ToastUtils.display(owner.activity, "error:"+throwable.getMessage());
    }

    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }
}
