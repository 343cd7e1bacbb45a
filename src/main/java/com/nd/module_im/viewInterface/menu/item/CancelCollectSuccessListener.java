/*
 * Shows a toast when the follow request started by OfficialAccountAction's collection branch
 * succeeds. The text comes from FollowHelper.getFollowResultText, keyed by the owner's account
 * type; the emitted detail is not read.
 */
package com.nd.module_im.viewInterface.menu.item;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Action1;

class CancelCollectSuccessListener implements Action1<OfficialAccountDetail> {
    final OfficialAccountAction owner;

    CancelCollectSuccessListener(OfficialAccountAction owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes true as the first flag, where UnfollowSuccessListener passes false with the same type
     * and third flag.
     */
    public void showResult(OfficialAccountDetail result) {
        ToastUtils.display(IMGlobalVariable.getContext(),
                FollowHelper.getFollowResultText(true, owner.account.getType(), true));
    }

    @Override
    public void call(OfficialAccountDetail result) {
        showResult(result);
    }
}
