/*
 * Success callback for OfficialAccountAction.unfollow that toasts a result text built by
 * FollowHelper from the owner's account type; the detail the stream emits is ignored.
 */
package com.nd.module_im.viewInterface.menu.item;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Action1;

class UnfollowSuccessListener implements Action1<OfficialAccountDetail> {
    final OfficialAccountAction owner;

    UnfollowSuccessListener(OfficialAccountAction owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first flag is false here and true in CancelCollectSuccessListener, which sets the two
     * messages apart.
     */
    public void showResult(OfficialAccountDetail result) {
        ToastUtils.display(IMGlobalVariable.getContext(),
                FollowHelper.getFollowResultText(false, owner.account.getType(), true));
    }

    @Override
    public void call(OfficialAccountDetail result) {
        showResult(result);
    }
}
