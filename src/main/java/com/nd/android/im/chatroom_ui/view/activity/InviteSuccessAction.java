/*
 * Toasts the Boolean result of an invite request as "invite result:" followed by the value.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;

import rx.functions.Action1;

class InviteSuccessAction implements Action1<Boolean> {
    final InviteClickListener owner;
    InviteSuccessAction(InviteClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(Boolean result){
        // String concatenation prints a null result as "null".
        ToastUtils.display(owner.activity, "invite result:"+result);
    }

    @Override
    public void call(Boolean aBoolean) {
        onSuccess(aBoolean);
    }
}
