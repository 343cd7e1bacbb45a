/*
 * Handles the "action_finish_activity" call by parsing its JSON arguments into a
 * FinishActivityEvent and handing the event's toast message and finish flag to DisplayUtil on the
 * UI thread; nothing is sent back to the caller.
 */
package com.nd.social.component.notice.action;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.notice.events.FinishActivityEvent;
import com.nd.social.nnv.lib.util.DisplayUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class FinishActivityAction extends CommonServiceAbstractFactory {

	@Override
	public void execute(final CordovaInterface cordova, JSONArray resultCallback,
			CallbackContext context) {
		
		Logger.d("cordova","FinishActivityAction:"+resultCallback.toString());
		final FinishActivityEvent event=new FinishActivityEvent();
		event.finishActivityParmsJson=resultCallback.toString();
		// parse runs after the raw JSON string is set and before the Runnable reads toastMsg and
		// isFinishActivity.
		event.parse();
		
		// Toasts must be shown from the main thread, so the display is posted through
		// runOnUiThread; event and cordova are final so the Runnable can read them.
		cordova.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				DisplayUtil.displayToast(cordova,event.toastMsg,event.isFinishActivity);
			}
		});

	}

}
