/*
 * Reports a finished add-to-blacklist request as a toast: call forwards the Boolean list to
 * showAddResult, which shows "add result:" and the list's size, using the owning listener's
 * context.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class AddBlackResultAction implements Action1<List<Boolean>> {
    final AddBlackClickListener owner;

    AddBlackResultAction(AddBlackClickListener listener) {
        this.owner = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the size is shown, not how many flags are true, so [false, false] still shows "add
     * result:2". A null list throws at size().
     */
    public void showAddResult(List<Boolean> data) {
        ToastUtils.display(owner.context, "add result:" + data.size());
    }

    @Override
    public void call(List<Boolean> iChatRoomMemberList) {
        showAddResult(iChatRoomMemberList);
    }
}
