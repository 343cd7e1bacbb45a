/*
 * Watches the password field and, once its text reaches the field's password length, schedules
 * SubmitAction to run 500 ms later on the main thread.
 */
package com.nd.module_im.group.password;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class PasswordWatcher implements TextWatcher {

	final PasswordDialog dialog;

	PasswordWatcher(PasswordDialog dialog) {
		this.dialog = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
	                          int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 密码输入满位后延迟提交
		if (!TextUtils.isEmpty(s) && s.length() == dialog.passwordInput.getPasswordLength()) {
			dialog.passwordInput.setOnKeyListener(new PasswordKeyListener(this));
			Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SubmitAction(this));
		}
	}
}
