/*
 * Toasts the chat room returned by a modify request on the owning listener's activity; the room is
 * not stored.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class ModifyChatroomSuccessAction implements Action1<IChatRoom> {
    final ModifyChatroomClickListener owner;
    ModifyChatroomSuccessAction(ModifyChatroomClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(IChatRoom result){
        // There is no null branch; concatenation alone yields "result:null" or the room's
        // toString.
        ToastUtils.display(owner.activity, "result:"+result);
    }

    @Override
    public void call(IChatRoom result) {
        onSuccess(result);
    }
}
