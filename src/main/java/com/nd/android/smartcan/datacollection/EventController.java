/*
 * Turns requests into Handler messages: what 12345 carries an EventInfo to enqueue, what 12300
 * asks for a flush of all pending events; a null handler or event posts nothing.
 */
package com.nd.android.smartcan.datacollection;

import android.os.Handler;
import android.os.Message;

import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;

public final class EventController {
	private EventController() {
		// 不会执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public static void postAllStop(Handler handler) {
		if (handler != null) {
			Message mMessage = new Message();
			mMessage.what = 12300;
            handler.sendMessage(mMessage);
		}
	}
	
	public static void postEventInfo(Handler handler, EventInfo loginfo) {
		if (handler != null && loginfo != null) {
			Message mMessage = new Message();
			mMessage.what = 12345;
            mMessage.obj = loginfo;
            handler.sendMessage(mMessage);
		}
	}
}
