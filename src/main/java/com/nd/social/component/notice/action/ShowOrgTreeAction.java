/*
 * Handles "action_notice_org" by wrapping the call's JSON arguments in a ShowOrgTreeEvent, parsing
 * it and posting it on the default EventBus; the caller gets no reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.ShowOrgTreeEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class ShowOrgTreeAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) {
		// Logged at error level, unlike the debug logging in the other actions.
		Logger.e("cordova",
				"ShowOrgTreeAction:" + resultCallback.toString());
		ShowOrgTreeEvent event = new ShowOrgTreeEvent();
		event.showOrgTreeJson = resultCallback.toString();
		// Parsing runs after the raw string is set and before the post, so subscribers receive
		// parsed fields.
		event.parse();
		EventBus.getDefault().post(event);
	}

}
