/*
 * Wraps WebView chrome callbacks: console messages go to logcat with their source line and file,
 * and the three openFileChooser overloads hand an upload request to an optional wrapped client.
 * With no wrapped client, the request is completed at once with null, meaning no file was picked.
 * Otherwise the wrapped client is cast to NDWebChromeClient and its matching overload is called,
 * with the two-argument form passing an empty capture string.
 */
package com.erp.common.web;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class NDWebChromeClient extends WebChromeClient {

	public static final int FILECHOOSER_RESULTCODE = 1;
	public static final String TAG = NDWebChromeClient.class.getSimpleName();
	private Context context;
	/**
	 * Null when built with the one-argument constructor, so every file chooser call then answers
	 * null.
	 */
	private WebChromeClient client;

	public NDWebChromeClient(Context context) {
		this.context = context;
	}

	public NDWebChromeClient(Context context, WebChromeClient client) {
		this.context = context;
		this.client = client;
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
		Log.d(TAG, message + " -- from line:" + lineNumber + " of " + sourceID);
	}

	// File chooser calls are forwarded to the wrapped client
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		if (client == null) {
			uploadMsg.onReceiveValue(null);
			return;
		}
		((NDWebChromeClient) client).openFileChooser(uploadMsg);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		if (client == null) {
			uploadMsg.onReceiveValue(null);
			return;
		}
		((NDWebChromeClient) client).openFileChooser(uploadMsg, acceptType, "");
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		if (client == null) {
			uploadMsg.onReceiveValue(null);
			return;
		}
		((NDWebChromeClient) client).openFileChooser(uploadMsg, acceptType, capture);
	}

}
