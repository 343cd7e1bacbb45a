package com.nd.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers of the guide: whether the welcome guide was shown, for which app version, and network
 * and URL helpers.
 */
public final class Utils {
	private static final String PREF_NAME = "guide_pref";
	private static final String KEY_SHOW_WELCOME = "has_show_welcome";
	private static final String KEY_VERSION_CODE = "guide_version_code";

	private Utils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static boolean hasShowWelcome(Context context) {
		return getPref(context).getBoolean(KEY_SHOW_WELCOME, false);
	}

	/** Marks the guide as shown for the current app version. */
	public static void setShowWelcome(Context context) {
		getPref(context).edit().putBoolean(KEY_SHOW_WELCOME, true)
				.putInt(KEY_VERSION_CODE, getVersionCode(context)).apply();
	}

	/** True when the app version differs from the one the guide was last shown for. */
	public static boolean isUpdate(Context context) {
		return getPref(context).getInt(KEY_VERSION_CODE, 0) != getVersionCode(context);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static long getCurrentTick() {
		return System.currentTimeMillis();
	}

	/** URL-encodes a parameter value; null gives "". */
	public static String getURLParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
