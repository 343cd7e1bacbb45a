/*
 * Shows a failed blacklist request as a toast: call hands the Throwable to showError, which
 * prefixes its message with "error:" and displays it with the owning listener's context.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class BlackListErrorAction implements Action1<Throwable> {
    final BlackListClickListener owner;

    BlackListErrorAction(BlackListClickListener listener) {
        this.owner = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A Throwable with no message is concatenated as "null", giving "error:null".
     */
    public void showError(Throwable error) {
        ToastUtils.display(owner.context, "error:" + error.getMessage());
    }

    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }
}
