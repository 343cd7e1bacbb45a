/*
 * Handles a newly created chat room: it stores the room in the activity's shared room field, then
 * toasts the room's string form on that activity.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class CreateChatroomSuccessAction implements Action1<IChatRoom> {
    final CreateChatroomClickListener owner;
    CreateChatroomSuccessAction(CreateChatroomClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(IChatRoom result){
        // A null result toasts "result:null" and leaves any previously stored room in place.
        if(result == null){
            ToastUtils.display(owner.activity, "result:"+result);
            return;
        }
        owner.activity.room = result;
        ToastUtils.display(owner.activity, "result:"+result.toString());
    }

    @Override
    public void call(IChatRoom result) {
        onSuccess(result);
    }
}
