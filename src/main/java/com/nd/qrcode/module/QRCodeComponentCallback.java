package com.nd.qrcode.module;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Hooks called by QRCodeComponent from its lifecycle, page and event methods.
 */
public interface QRCodeComponentCallback {
	
	 void onInit();

	void goPage(Context applicationContext, PageUri pageUri);

	PageWrapper getPage(Context applicationContext,PageUri pageUri);

	/**
	 * Event
	 *
	 */
	MapScriptable receiveEvent(Context applicationContext,String eventName, MapScriptable data);

	void afterInit();

	void onDestroy();
}
