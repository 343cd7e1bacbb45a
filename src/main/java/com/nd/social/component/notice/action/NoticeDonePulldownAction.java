/*
 * Handles "action_notice_donePullDown" by posting an empty DonePullDownEvent on the default
 * EventBus; the arguments are only logged, never passed to subscribers, and the caller gets no
 * reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.DonePullDownEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class NoticeDonePulldownAction  extends  CommonServiceAbstractFactory{

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) {
		Logger.d("cordova","NoticeDonePulldownAction:"+resultCallback.toString());
		DonePullDownEvent event=new DonePullDownEvent();
		// A new event is posted on every call, so each call reaches the subscribers once.
		EventBus.getDefault().post(event);
	}

}
