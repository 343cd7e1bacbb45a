/*
 * Opens a framework page by URL through the AppFactory singleton.
 */
package com.nd.qrcode.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class PageNavigator {

	private static final String TAG = PageNavigator.class.getSimpleName();

	public PageNavigator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Open a page using AppFactory SDK
	 * @param applicationContext
	 * @param url
	 *
	 */
	public static void goPage2(Context applicationContext, String url) {
		// A null context or an empty URL is ignored, as is any URL while AppFactory is not
		// initialised, and the caller is not told whether a page opened.
		if (applicationContext == null || TextUtils.isEmpty(url)) {
			return;
		}

		Log.i(TAG, "WebView goPage url : " + url);

		if (AppFactory.instance().isInited()) {
			AppFactory.instance().goPage(applicationContext, url);
		}
	}
}
