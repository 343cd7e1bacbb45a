/*
 * Handles "action_post_notice_preview" by wrapping the call's JSON arguments in a
 * ShowNoticePreviewEvent, parsing it and posting it on the default EventBus; the caller gets no
 * reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.ShowNoticePreviewEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class ShowNoticePreviewAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) {
		Logger.d("cordova","ShowNoticePreviewAction:"+resultCallback.toString());
		
		ShowNoticePreviewEvent event=new ShowNoticePreviewEvent();
		event.showNoticePreviewJson=resultCallback.toString();
		// parse needs showNoticePreviewJson set first, and it runs before the post so subscribers
		// see filled fields.
		event.parse();
		EventBus.getDefault().post(event);
	}

}
