/*
 * Handles "action_finish_orgtree" by turning the call's JSON argument array into a
 * FinishOrgTreeEvent and posting it on the default EventBus, so whichever subscriber is registered
 * reacts; the caller gets no reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.FinishOrgTreeEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class FinishOrgTreeAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) {

		Logger.d("cordova","FinishOrgTreeAction:"+resultCallback.toString());
		FinishOrgTreeEvent event=new FinishOrgTreeEvent();
		event.finishOrgTreeParmsJson=resultCallback.toString();
		// Parsing happens here on the calling thread, so subscribers receive an event whose fields
		// are already filled.
		event.parse();
		EventBus.getDefault().post(event);
	}

}
