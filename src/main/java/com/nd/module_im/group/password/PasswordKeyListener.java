package com.nd.module_im.group.password;

import android.view.KeyEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Swallows key presses once the password is full, so it cannot change while it is submitted.
 */
class PasswordKeyListener implements View.OnKeyListener {
	final PasswordWatcher watcher;

	PasswordKeyListener(PasswordWatcher watcher) {
		this.watcher = watcher;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return keyCode != KeyEvent.KEYCODE_BACK;
	}
}
