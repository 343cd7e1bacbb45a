/*
 * Stores the fetched invite list in the activity's users field, then toasts its size, for example
 * "get result:2" for two users.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.module_im.common.utils.ToastUtils;

import java.util.List;

import rx.functions.Action1;

class InviteListSuccessAction implements Action1<List<IChatUser>> {
    final InviteListClickListener owner;
    InviteListSuccessAction(InviteListClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(List<IChatUser> users){

        // Assigning the reference replaces any earlier list instead of merging with it.
        owner.activity.users = users;
        ToastUtils.display(owner.activity, "get result:"+users.size());
    }
    @Override
    public void call(List<IChatUser> ichatUsers) {
        onSuccess(ichatUsers);
    }
}
