/*
 * Reports a finished add-admin request as a toast: call passes the list of Boolean flags to
 * showAddResult, which shows "add result:" followed by the list's size, using the owning
 * listener's context.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class AddAdminResultAction implements Action1<List<Boolean>> {
    final AddAdminClickListener owner;

    AddAdminResultAction(AddAdminClickListener listener) {
        this.owner = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The count covers every element, true or false, so [true, false, true] shows "add result:3".
     * A null list throws NullPointerException at size().
     */
    public void showAddResult(List<Boolean> data) {
        ToastUtils.display(owner.context, "add result:" + data.size());
    }

    @Override
    public void call(List<Boolean> iChatRoomMemberList) {
        showAddResult(iChatRoomMemberList);
    }
}
