/*
 * Handles "action_notice_feedback" by wrapping the call's JSON arguments in a ShowFeedbackEvent,
 * parsing it and posting it on the default EventBus; the caller gets no reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.ShowFeedbackEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class ShowFeedbackAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) {

		Logger.d("cordova","ShowFeedbackAction:"+resultCallback.toString());

		ShowFeedbackEvent event=new ShowFeedbackEvent();
		event.showFeedbackJson=resultCallback.toString();
		// Parsing runs before posting, so subscribers get the parsed fields and not only the raw
		// string.
		event.parse();
		EventBus.getDefault().post(event);
	}

}
