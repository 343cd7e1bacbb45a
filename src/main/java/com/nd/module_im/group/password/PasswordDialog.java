/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a fixed-length password
 * field. show() waits 300 ms and then forces the keyboard open through KeyboardShower.
 * PasswordWatcher submits the input through InputCallback once every position is filled, and
 * cancel() hides the keyboard before closing.
 */
package com.nd.module_im.group.password;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nd.module_im.R;
import com.nd.module_im.group.widget.PasswordInputView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordDialog extends Dialog {

	/**
	 * Package-visible because PasswordWatcher, KeyboardShower and SubmitAction read it directly.
	 */
	PasswordInputView passwordInput;
	InputCallback callback;

	public PasswordDialog(@NonNull Context context, InputCallback callback) {
		super(context, R.style.im_chat_dialog_style);
		this.callback = callback;
		// initView must assign passwordInput before bindListeners attaches the watcher to it.
		initView();
		bindListeners();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initView() {
		setContentView(R.layout.im_chat_group_join_password_dialog);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Removing the decor padding and using MATCH_PARENT width lets the content span the full
		// screen width.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		passwordInput = (PasswordInputView) findViewById(R.id.piv_group_psd_input);
	}

	private void bindListeners() {
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
		findViewById(R.id.iv_close).setOnClickListener(new CloseListener(this));
	}

	@Override
	public void cancel() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard first, while the field is still attached and has a window token.
		imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
		super.cancel();
	}

	@Override
	public void show() {
		super.show();
		// The delay gives the dialog window time to appear before the keyboard is requested for
		// the field.
		Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).forEach(new KeyboardShower(this));
	}

	public interface InputCallback {
		void onInput(CharSequence input);
	}
}
