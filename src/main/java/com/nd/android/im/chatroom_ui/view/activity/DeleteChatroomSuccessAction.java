/*
 * Toasts the Boolean outcome of a chat-room delete request on the owning listener's activity, for
 * example "result:true".
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class DeleteChatroomSuccessAction implements Action1<Boolean> {
    final DeleteChatroomClickListener owner;
    DeleteChatroomSuccessAction(DeleteChatroomClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(Boolean result){
        // The value is only displayed; a false result produces "result:false" and nothing else.
        ToastUtils.display(owner.activity, "result:"+result.toString());
    }

    @Override
    public void call(Boolean aBoolean) {
        onSuccess(aBoolean);
    }
}
