/*
 * Puts the floating animation layout into its own phone-type window through WindowManager instead
 * of a parent view. show adds it once and dismiss removes it once, both guarded by a flag, before
 * dismiss hands on to the base class.
 */
package com.nd.conference.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

public class WMFloatAnimationLayout extends ABSFloatAnimationLayout {

	private WindowManager.LayoutParams mWindowLayoutParams;
	private WindowManager mWindowManager;
	private Boolean alreadyAdd = false;

	public WMFloatAnimationLayout(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public WMFloatAnimationLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Builds full-screen params and then turns pass-through touch on by default, so the flags set
	 * to 0 just before are immediately replaced.
	 */
	@Override
	protected void InitWindowManager() {
		mWindowLayoutParams = new WindowManager.LayoutParams();

		mWindowLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		mWindowLayoutParams.format = PixelFormat.RGBA_8888;
		mWindowLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		mWindowLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;

		mWindowLayoutParams.flags = 0;

		setOutSideCanTouch(true); // 默认是可点击

		mWindowManager =  (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public void show(Object data) {
		if(!alreadyAdd) {
			alreadyAdd = true;
			mWindowManager.addView(this,mWindowLayoutParams); // this代表View
		}
	}

	@Override
	public void dismiss() {
		if(alreadyAdd) {
			alreadyAdd = false;
			mWindowManager.removeView(this);
		}
		super.dismiss();
	}

	@Override
	public void setGravity(int gravtiy) {
		mWindowLayoutParams.gravity = gravtiy;
	}

	/**
	 * When true, the window is not touchable, not focusable and not touch-modal, so touches go to
	 * whatever lies beneath; false restores flags to 0. This reaches the window only if set before
	 * show adds it.
	 */
	@Override
	public void setOutSideCanTouch(Boolean canOutSideTouch) {
		if(canOutSideTouch) {
			mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		} else {
			mWindowLayoutParams.flags = 0;
		}
	}

}
