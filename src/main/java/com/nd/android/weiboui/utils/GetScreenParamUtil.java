/*
 * Returns the default display's width in pixels, read through the window manager's display
 * metrics.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GetScreenParamUtil {

	public static int getScreenWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
