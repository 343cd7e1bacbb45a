/*
 * Carries one string to page scripts; getParams, exposed to JavaScript, returns it as given at
 * construction.
 */
package com.nd.android.sdp.cordova.library;

import android.webkit.JavascriptInterface;

public class NDPlatform {
	private String mPloatformString;

	public NDPlatform(String ploatformString) {
		this.mPloatformString = ploatformString;
	}
	@JavascriptInterface
	public String getParams() {
		return mPloatformString;
	}
}
