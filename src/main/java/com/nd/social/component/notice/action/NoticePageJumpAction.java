package com.nd.social.component.notice.action;

import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.activity.NoticeDetailAcitivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles "action_notice_detail" by opening NoticeDetailAcitivity for a URL given by the web page,
 * with the same extras NoticeComponent.goPage uses.
 */
public class NoticePageJumpAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback, CallbackContext context) throws JSONException {

		// A null or empty argument array does nothing; otherwise the first element must be a JSON
		// object, or getJSONObject throws a JSONException out of execute.
		if(resultCallback != null && resultCallback.length() > 0){

			JSONObject businessData = resultCallback.getJSONObject(0);
			// optString returns "" when "url" is missing, which the check below treats as no
			// request.
			String url = businessData.optString("url");

			if(!TextUtils.isEmpty(url)){

				Logger.d("cordova","NoticePageJumpAction:"+resultCallback.toString());
				Intent intent = new Intent();
				intent.setClass(cordova.getActivity(), NoticeDetailAcitivity.class);
				intent.putExtra("is_back_gone", false);
				intent.putExtra("url", url);
				cordova.getActivity().startActivity(intent);
			}
		}
	}
}
