/*
 * Toasts the message of a failed follow request started from OfficialAccountAction's collection
 * branch, using the app-wide context.
 */
package com.nd.module_im.viewInterface.menu.item;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CancelCollectErrorListener implements Action1<Throwable> {
    final OfficialAccountAction owner;

    CancelCollectErrorListener(OfficialAccountAction owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes its context from IMGlobalVariable, so it needs nothing from the owner or a view.
     */
    public void showError(Throwable e) {
        ToastUtils.display(IMGlobalVariable.getContext(), e.getMessage());
    }

    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }
}
