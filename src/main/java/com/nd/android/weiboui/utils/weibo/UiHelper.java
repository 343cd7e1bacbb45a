/*
 * Static helpers that switch views and drawables between their enabled look and a dimmed look.
 */
package com.nd.android.weiboui.utils.weibo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class UiHelper {

	public UiHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 设置控件是否可用，不可用时半透明显示
	 * 
	 * @param view
	 * @param enable
	 */
	public static void setViewEnable(View view, boolean enable) {
		if (view != null) {
			view.setEnabled(enable);
			// Disabled views are drawn at 20% opacity.
			view.setAlpha(enable ? 1.0f : 0.2f);
		}
	}


	public static void setDrawableEnable(Drawable drawable, boolean enable) {
		if (drawable != null) {
			// 0x33 is 51 of 255, the same 20% as the view alpha.
			drawable.setAlpha(enable ? 0xff : 0x33);
		}
	}

}
