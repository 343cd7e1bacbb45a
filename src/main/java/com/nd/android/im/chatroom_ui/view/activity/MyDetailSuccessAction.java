/*
 * Toasts the user returned by the detail request in its string form on the owning listener's
 * activity, or "get null" when none arrives.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class MyDetailSuccessAction implements Action1<IChatUser> {
    final MyDetailClickListener owner;
    MyDetailSuccessAction(MyDetailClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(IChatUser user){

        // The early return keeps toString from being called on a null user.
        if(user == null){
            ToastUtils.display(owner.activity, "get null");
            return;
        }
        ToastUtils.display(owner.activity, user.toString());
    }


    @Override
    public void call(IChatUser iChatUser) {
        onSuccess(iChatUser);
    }
}
