/*
 * Static helpers that read the app's label and version from the package manager, shorten and test
 * strings, take a file's extension, show or hide the soft keyboard, and open the home screen.
 */
package com.erp.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PubFunction 
{
	public PubFunction() {
		// 永不执行，仅引用Hack类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取应用名称（与AndroidManifest.xml中的android:label=""对应）
	 * 
	 * @param context
	 *            上下文信息
	 * @return 应用名称（软件名称）
	 */
	public static String getAppName(Context context) {
		// The empty string is returned when the package lookup throws.
		String appName = "";
		PackageManager pm = context.getPackageManager();
		try {
			appName = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo
					.loadLabel(context.getPackageManager()).toString();
			if (appName == null || appName.length() <= 0) {
				appName = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getAppVersionCode(Context context) {
		// 0 is returned when the package lookup fails.
		int version = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取版本名称
	 * 
	 * @return 当前应用的版本名称
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionName = info.versionName;
			if (versionName == null || versionName.length() <= 0) {
				versionName = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取后缀名
	 */
	public static String getFileExt(File file) {
		// Examples: "a.tar.gz" gives "gz" and ".rc" gives "rc". A name with no dot, or ending in a
		// dot, gives null.
		String fileExt = null;
		if (file != null) {
			String fileName = file.getName();
			if (fileName.length() > 0) {
				int dot = fileName.lastIndexOf('.');
				if (dot > -1 && dot < (fileName.length() - 1)) {
					fileExt = fileName.substring(dot + 1);
				}
			}
		}
		return fileExt;
	}

	/**
	 * 截取字串，超出maxLength时以".."结尾
	 */
	public static String getShortWord(String pContent, int maxLength) {
		// With maxLength 5, "abcdefg" becomes "abcd..", six characters long. maxLength must be at
		// least 1 when the text is longer, or substring throws.
		if (pContent == null)
			pContent = "";
		else if (pContent.length() > maxLength)
			pContent = pContent.substring(0, maxLength - 1) + "..";
		return pContent;
	}

	/**
	 * 关闭输入法
	 */
	public static void hideKeyboard(Context context, View view) {
		if (view != null) {
			InputMethodManager imm = ((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 回到桌面
	 */
	public static void homeHidSoft(Context mContext) {
		Intent intent = new Intent(Intent.ACTION_MAIN);

		// NEW_TASK is needed when the context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		mContext.startActivity(intent);
	}

	public static boolean isNull(String str) {
		// The literal text "null" counts as null too.
		if (str == null || "".equals(str)
				|| str.equals("null"))
			return true;
		return false;
	}

	/**
	 * 弹出键盘
	 */
	public static void showKeyboard(final Context context, final EditText txt) {
		// Each call creates its own Timer. The 100 ms delay gives the EditText time to be laid out
		// before the keyboard is requested, and the request runs on the timer's thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			{
				// 永不执行，仅引用Hack类
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				InputMethodManager inputManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
				inputManager.showSoftInput(txt, 0);
			}

		}, 100);
	}
}
