/*
 * Runs when the submit timer fires. It passes the field's current text to the dialog's
 * InputCallback, if one is set, and then cancels the dialog.
 */
package com.nd.module_im.group.password;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SubmitAction implements Action1<Long> {

	final PasswordWatcher watcher;

	SubmitAction(PasswordWatcher watcher) {
		this.watcher = watcher;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void submit(Long aLong) {
		if (watcher.dialog.callback != null) {
			watcher.dialog.callback.onInput(watcher.dialog.passwordInput.getText().toString());
		}
		// Runs even with no callback set, so the dialog still closes and its overridden cancel()
		// hides the keyboard.
		watcher.dialog.cancel();
	}

	@Override
	public void call(Long aLong) {
		submit(aLong);
	}
}
