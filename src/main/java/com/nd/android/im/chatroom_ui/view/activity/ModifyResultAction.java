/*
 * Reports a detail modification as a toast: as an RxJava Action1, call passes the returned
 * IChatUser to showModifyResult, which appends it to "modify result:" and displays it with the
 * owning listener's context.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ModifyResultAction implements Action1<IChatUser> {

    final ModifyMyDetailClickListener owner;

    ModifyResultAction(ModifyMyDetailClickListener listener) {
        this.owner = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * String concatenation uses the IChatUser's toString(), and a null user appears as "modify
     * result:null" rather than throwing.
     */
    public void showModifyResult(IChatUser chatUser) {
        ToastUtils.display(owner.context, "modify result:" + chatUser);

    }

    @Override
    public void call(IChatUser chatUser) {
        showModifyResult(chatUser);
    }
}
