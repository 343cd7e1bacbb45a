/*
 * Reports a finished delete-admin request as a toast: call forwards the Boolean list to
 * showDeleteResult, which shows "del result:" and the list's size, using the owning listener's
 * context.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class DeleteAdminResultAction implements Action1<List<Boolean>> {
    final DeleteAdminClickListener owner;

    DeleteAdminResultAction(DeleteAdminClickListener listener) {
        this.owner = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The size counts every flag, true or false, so [true, false] shows "del result:2". A null
     * list throws NullPointerException at size().
     */
    public void showDeleteResult(List<Boolean> data) {
        ToastUtils.display(owner.context, "del result:" + data.size());
    }

    @Override
    public void call(List<Boolean> iChatRoomMemberList) {
        showDeleteResult(iChatRoomMemberList);
    }
}
