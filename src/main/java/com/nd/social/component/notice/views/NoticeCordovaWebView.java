/*
 * A CordovaWebView whose standard client setters do nothing. A chrome client or view client can be
 * installed only through the two _override methods, which pass the client straight to the
 * superclass.
 */
package com.nd.social.component.notice.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;

/**
 * 自定义cordovaweb, 忽略外部设置的客户端, 只能通过 _override 方法设置
 * 
 */
public class NoticeCordovaWebView extends CordovaWebView {

	public NoticeCordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * Ignored, so a caller using the usual setter cannot replace the installed client; use
	 * setWebChromeClient_override.
	 */
	@Override
	public void setWebChromeClient(WebChromeClient client) {

	}
	/**
	 * Accepts only a CordovaChromeClient, not any WebChromeClient.
	 */
	public void setWebChromeClient_override(CordovaChromeClient client) {
		super.setWebChromeClient(client);
	}

	/**
	 * Ignored like the chrome client setter; use setWebViewClient_override.
	 */
	@Override
	public void setWebViewClient(WebViewClient client) {
	}

	public void setWebViewClient_override(WebViewClient client) {
		super.setWebViewClient(client);
	}

}
