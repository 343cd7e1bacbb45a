/*
 * Handles "action_notice_donePullup" by posting a DonePullUpEvent on the default EventBus that
 * carries the raw argument JSON; the caller gets no reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.DonePullUpEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class NoticeDonePullupAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) {
		
		Logger.d("cordova","NoticeDonePullupAction:"+resultCallback.toString());
		DonePullUpEvent event=new DonePullUpEvent();
		// Unlike the pull-down action, the arguments are passed on as an unparsed string, so
		// subscribers must parse parmsJson themselves.
		event.parmsJson=resultCallback.toString();
		EventBus.getDefault().post(event);

	}

}
