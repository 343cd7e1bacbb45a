/*
 * Shows a failed request for the user's own details as a toast: call hands the Throwable to
 * showError, which prefixes its message with "error:" and displays it using the owning listener's
 * context.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class MyDetailErrorAction implements Action1<Throwable> {

    final MyDetailClickListener owner;

    MyDetailErrorAction(MyDetailClickListener listener) {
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
