/*
 * Handles the OK button of the forward dialog by reporting true to the confirm callback and then
 * dismissing the dialog.
 */
package com.nd.module_im.group.password;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

class PositiveClickListener implements MaterialDialog.SingleButtonCallback{

	final ForwardDialogBuilder owner;
	final ForwardDialogBuilder.ConfirmCallback callback;

	PositiveClickListener(ForwardDialogBuilder owner,
						  ForwardDialogBuilder.ConfirmCallback callback){
		this.owner = owner;
		this.callback = callback;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction
			dialogAction) {
		// Confirmation is reported first; the dismissal that follows lets DismissListener cancel
		// any name lookup still running.
		callback.onConfirm(true);
		materialDialog.dismiss();
	}
}
