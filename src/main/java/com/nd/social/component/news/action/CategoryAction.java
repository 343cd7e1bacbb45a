/*
 * Turns a Cordova plugin call into a CategoryEvent on the default EventBus, so subscribers
 * elsewhere handle it. The first argument's JSON object is converted to text and paired with the
 * hosting activity. Exceptions are printed, and the callback context is not used.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.CategoryEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

/**
 * 栏目的action
 */
public class CategoryAction extends CommonServiceAbstractFactory {
	public CategoryAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
		try {
			if (null != args && 0 < args.length()) {
				CategoryEvent event = new CategoryEvent();
				// If the first argument is not a JSON object, optJSONObject returns null and the
				// resulting exception is caught below, so no event is posted.
				event.menuJson = args.optJSONObject(0).toString();
				event.activity = cordova.getActivity();
				EventBus.getDefault().post(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
