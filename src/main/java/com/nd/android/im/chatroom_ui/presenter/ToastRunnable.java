/*
 * Shows a toast with the given string resource on the presenter's host activity, then puts the
 * view into its loading state. It touches views, so it must run on the main thread.
 */
package com.nd.android.im.chatroom_ui.presenter;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class ToastRunnable implements Runnable {
    final ChatRoomPresenter owner;
    final int messageRes;

    ToastRunnable(ChatRoomPresenter owner, int messageRes) {
        this.owner = owner;
        this.messageRes = messageRes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        ToastUtils.display(owner.view.getHostActivity(), messageRes);
        owner.view.showLoading();
    }
}
