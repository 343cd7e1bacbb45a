/*
 * Click handler that cancels the password dialog it was built with whenever its view is tapped.
 */
package com.nd.module_im.group.password;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Closes the password dialog without a password.
 */
class CloseListener implements View.OnClickListener {
	final PasswordDialog dialog;

	CloseListener(PasswordDialog dialog) {
		this.dialog = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
