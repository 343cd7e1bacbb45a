/*
 * Button callback for a confirmation dialog shown from PspInfoActivity. The positive button logs
 * an IM_public_data event and opens a chat with the account described by the activity's pspInfo.
 * The negative button only logs an event, and both still run the base dialog handling.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.imapp.fix.Hack;

class ConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final PspInfoActivity activity;

    ConfirmDialogCallback(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(@NonNull MaterialDialog dialog) {
        EventAspect.triggerEvent("IM_public_data", "确定");
        // Concatenating with "" turns the URI value into the String form that openChat takes.
        activity.openChat(activity, activity.pspInfo.getUri() + "", activity.pspInfo.getConv_id());
        super.onPositive(dialog);
    }

    @Override
    public void onNegative(@NonNull MaterialDialog dialog) {
        super.onNegative(dialog);
        EventAspect.triggerEvent("IM_public_data", "取消");
    }
}
