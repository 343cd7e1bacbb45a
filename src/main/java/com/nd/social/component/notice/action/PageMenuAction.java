/*
 * Handles "action_menu" by posting a NoticeMenuEvent on the default EventBus that carries the raw
 * argument JSON; the caller gets no reply.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.NoticeMenuEvent;

import de.greenrobot.event.EventBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;

public class PageMenuAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) throws JSONException {
		// A null or empty array, such as [], posts nothing, so subscribers only see calls that
		// bring menu data.
		if(resultCallback!=null&&resultCallback.length()>0){
			Logger.d("cordova","PageMenuAction:"+resultCallback.toString());
			NoticeMenuEvent event=new NoticeMenuEvent();
			// The string is not parsed here; subscribers must parse menuJson themselves.
			event.menuJson=resultCallback.toString();
			EventBus.getDefault().post(event);
		}
	}

}
