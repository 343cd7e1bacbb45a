/*
 * Handles "action_language" by replying to the caller with an OK plugin result that carries the
 * string from Utils.getLanguage(); the call's arguments are ignored.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.social.nnv.lib.util.Utils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class NoticeLanguageAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) throws JSONException {
		String language=Utils.getLanguage();
		context.sendPluginResult(new PluginResult(PluginResult.Status.OK, language));
	}
}
