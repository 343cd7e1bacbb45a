/*
 * Button callback for the unfollow confirmation in PspInfoActivity. The positive button logs an
 * event and asks the activity's presenter to unfollow, using the account id, conversation id and
 * type from pspInfo. The negative button only logs an event.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class UnfollowDialogCallback extends MaterialDialog.ButtonCallback {
    final PspInfoActivity activity;

    UnfollowDialogCallback(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(@NonNull MaterialDialog dialog) {
        // With pspInfo null there are no ids to send, so neither the event nor the unfollow
        // happens, though the base dialog handling still runs.
        if(activity.pspInfo != null) {
            EventAspect.triggerEvent("IM_public_data", "取消关注—确定");
            activity.presenter.unfollow(activity.pspInfo.getPsp_id(), activity.pspInfo.getConv_id(), activity.pspInfo.getType());
        }
        super.onPositive(dialog);
    }

    @Override
    public void onNegative(@NonNull MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_public_data", "取消关注—取消");
    }
}
