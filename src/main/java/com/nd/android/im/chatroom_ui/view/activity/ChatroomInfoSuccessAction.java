/*
 * Shows the chat-room info result as a toast on the owning listener's activity; call only forwards
 * the emitted room to onSuccess.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class ChatroomInfoSuccessAction implements Action1<IChatRoom> {
    final ChatroomInfoClickListener owner;
    ChatroomInfoSuccessAction(ChatroomInfoClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(IChatRoom result){
        // The null branch concatenates the reference itself, giving "result:null", and returns
        // before toString would be invoked on null.
        if(result == null){
            ToastUtils.display(owner.activity, "result:"+result);
            return;
        }
        ToastUtils.display(owner.activity, "result:"+result.toString());
    }

    @Override
    public void call(IChatRoom result) {
        onSuccess(result);
    }
}
