/*
 * Shows, hides or toggles the soft keyboard for a given view. The InputMethodManager is fetched
 * from the stored context on the first such call and then cached, which is why each public method
 * calls initSoftInput first.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

public class ActSoftInputUtil {
	private Context mContext;
	private InputMethodManager mInputMethodManager;

	public ActSoftInputUtil(Context context) {
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initSoftInput() {
		if (mInputMethodManager == null) {
			mInputMethodManager = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);

		}
	}

	/**
	 * 改变软键盘状态
	 */
	public void changeSoftInput(View edittext) {
		initSoftInput();
		mInputMethodManager.toggleSoftInputFromWindow(
				edittext.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 1);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput(View view) {
		initSoftInput();
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
		mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示软键盘
	 */
	public void showSoftInput(View view) {
		initSoftInput();
		mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}


}
