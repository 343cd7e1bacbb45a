/*
 * Links greenrobot EventBus to toasts. Once registered, each UpdateStatus posted to the bus
 * reaches onEventMainThread on the main thread and is shown through UpdateStatus.showTip.
 * Unregister with the same bus to stop.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

public class UpdateStatusTip {
	private Context mCtx;
	public UpdateStatusTip(Context ctx){
		mCtx = ctx;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	private Class<?> getEventType() {
		return UpdateStatus.class;
	}

	public void onEventMainThread(UpdateStatus updateStatus) {
		UpdateStatus.showTip(mCtx,updateStatus);
	}

	public void registerEvent(EventBus bus) {
		bus.register(this);
	}

	public void unRegisterEvent(EventBus bus) {
		bus.unregister(this);
	}
}
