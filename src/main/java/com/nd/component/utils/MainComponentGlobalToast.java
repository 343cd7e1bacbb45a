/*
 * Shows app-wide toasts through one reused Toast and cancels it with a Handler after a chosen
 * delay. Each showToast call first drops any pending cancel. Only when the app's process is
 * foreground or visible and the text is non-empty does it update or create the toast, schedule the
 * cancel and show it. All state is static and shared by every caller.
 */
package com.nd.component.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *          公用的吐司提示
 */
public final class MainComponentGlobalToast {
	// 保持同一个Toast消失时间为2秒
	private static final int DEFAULT_DURATION = 2000;
	private static Toast mToast;
	/**
	 * Created when the class loads, so it uses the Looper of the thread that first touches the
	 * class, and cancels run on that thread.
	 */
	private static Handler mHandler = new Handler();
	private static Runnable mCancelToastRunnable = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			if (mToast != null) {
				mToast.cancel();
			}
		}
	};

	private MainComponentGlobalToast() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 当后台时不显示Toast
	 */
	public static boolean isBackgroundRunning(Context context) {
		boolean isBackground = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			return isBackground;
		}
		List<ActivityManager.RunningAppProcessInfo> processInfosList = activityManager.getRunningAppProcesses();
		// The first process whose name starts with the package name decides the result; if none
		// matches, false is returned and the toast is shown.
		for (ActivityManager.RunningAppProcessInfo appProcess : processInfosList) {
			if (appProcess.processName.startsWith(context.getPackageName())) {
				// For example, a process at IMPORTANCE_VISIBLE counts as not in the background, so
				// the toast still shows.
				isBackground = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
				break;
			}
		}
		return isBackground;
	}

	/**
	 * 显示Toast
	 */
	public static void showToast(Context context, int resId, int duration) {
		if (context != null) {
			context = context.getApplicationContext();
		}
		// A resId of 0 or below is skipped, and nothing is shown.
		if (resId > 0) {
			showToast(context, context.getResources().getString(resId), duration);
		}
	}

	/**
	 * 显示Toast
	 */
	public static void showToast(Context context, String text, int duration) {
		if (context != null) {
			context = context.getApplicationContext();
		}
		// Dropping the pending cancel first means a repeated call restarts the countdown from that
		// call's delay.
		mHandler.removeCallbacks(mCancelToastRunnable);
		if (!isBackgroundRunning(context) && !TextUtils.isEmpty(text)) {
			if (mToast != null) {
				// 复用已有的Toast，每次都重新设置文本
				mToast.setText(text);
			} else {
				// Built once from the application context; later calls reuse it and only change
				// its text.
				mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			}
			// LENGTH_SHORT and LENGTH_LONG become 2000 ms; any other value is used as milliseconds.
			int delay = duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG ? DEFAULT_DURATION : duration;
			mHandler.postDelayed(mCancelToastRunnable, delay);
			mToast.show();
		}
	}
}
