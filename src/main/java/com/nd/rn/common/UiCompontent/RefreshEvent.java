/*
 * Event sent to JavaScript when a pull-to-refresh fires; it carries only the view tag and is
 * delivered as topRefresh with a null payload.
 */
package com.nd.rn.common.UiCompontent;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.nd.sdp.imapp.fix.Hack;

public class RefreshEvent extends Event<RefreshEvent> {
	
	protected RefreshEvent(int viewTag, long timestampMs) {
		super(viewTag, timestampMs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void dispatch(RCTEventEmitter rctEventEmitter) {
    	rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }

	public String getEventName() {
      return "topRefresh";
    }
}
