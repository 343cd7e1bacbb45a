/*
 * Error callback for the request from OfficialAccountAction.unfollow. It toasts the throwable's
 * message on the app-wide context from IMGlobalVariable, with the same body as
 * CancelCollectErrorListener.
 */
package com.nd.module_im.viewInterface.menu.item;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class UnfollowErrorListener implements Action1<Throwable> {
    final OfficialAccountAction owner;

    UnfollowErrorListener(OfficialAccountAction owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showError(Throwable e) {
        ToastUtils.display(IMGlobalVariable.getContext(), e.getMessage());
    }

    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }
}
