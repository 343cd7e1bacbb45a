/*
 * Handles "action_refresh" by posting a new NoticeRefreshEvent on the default EventBus so
 * registered subscribers can reload; the arguments are only logged and the caller gets no reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.NoticeRefreshEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;

public class NoticeRefreshAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) throws JSONException {

		Logger.d("cordova","NoticeRefreshAction:"+resultCallback.toString());
		NoticeRefreshEvent event=new NoticeRefreshEvent();
		// The event carries no data, so subscribers cannot tell which page asked for the refresh.
		EventBus.getDefault().post(event);
	}

}
