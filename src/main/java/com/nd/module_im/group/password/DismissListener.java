/*
 * Cancels the forward dialog's running display-name lookup when the dialog is dismissed, so
 * NameSubscriber stops writing into the builder.
 */
package com.nd.module_im.group.password;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class DismissListener implements DialogInterface.OnDismissListener {

	final ForwardDialogBuilder owner;

	DismissListener(ForwardDialogBuilder owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (owner.nameSubscription != null) {
			owner.nameSubscription.unsubscribe();
		}
	}
}
