/*
 * Forces the soft keyboard open on the password field when PasswordDialog's delay timer fires on
 * the main thread.
 */
package com.nd.module_im.group.password;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class KeyboardShower implements Action1<Long> {

	final PasswordDialog dialog;

	KeyboardShower(PasswordDialog dialog) {
		this.dialog = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Long aLong) {
		InputMethodManager imm = (InputMethodManager) dialog.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The timer tick is ignored; SHOW_FORCED asks the input method to open even though the
		// user did not tap the field.
		imm.showSoftInput(dialog.passwordInput, InputMethodManager.SHOW_FORCED);
	}
}
