/*
 * Toasts the notice returned by the notice request as "get:" followed by its string form, or "get
 * null" when the result is null.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class NoticeSuccessAction implements Action1<ChatHallNotice> {
    final NoticeClickListener owner;
    NoticeSuccessAction(NoticeClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(ChatHallNotice notice){
        // The early return keeps toString from running on a null notice.
        if(notice == null){
            ToastUtils.display(owner.activity, "get null");
            return;
        }
        ToastUtils.display(owner.activity, "get:"+notice.toString());


    }


    @Override
    public void call(ChatHallNotice chatHallNotice) {
        onSuccess(chatHallNotice);
    }
}
