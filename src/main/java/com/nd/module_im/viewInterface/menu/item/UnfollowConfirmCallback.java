/*
 * Button handler for the confirmation dialog that OfficialAccountAction shows. Each button logs an
 * analytics event, and only the positive one starts the owner's unfollow request.
 */
package com.nd.module_im.viewInterface.menu.item;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class UnfollowConfirmCallback extends MaterialDialog.ButtonCallback {
    final OfficialAccountAction owner;

    UnfollowConfirmCallback(OfficialAccountAction owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_public_data", "取消关注—取消");
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        EventAspect.triggerEvent("IM_public_data", "取消关注—确定");
        // The request starts before the superclass handler runs, so the dialog's own positive
        // handling comes after it.
        owner.unfollow();
        super.onPositive(dialog);
    }
}
