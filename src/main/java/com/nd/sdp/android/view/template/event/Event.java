package com.nd.sdp.android.view.template.event;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 事件
 *
 */
public enum Event implements IEvent {
	/**
	 * 页面跳转事件
	 */
	CMD() {
		@Override
		public void send(Context context, Object data) {
			boolean consume = false;
			if (data instanceof String && ((String) data).startsWith("cmp://")) {
				try {
					AppFactory.instance().goPage(context, (String) data);
					consume = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				catch (NoClassDefFoundError ex) {
					ex.printStackTrace();
				}
			}
			// This also runs when goPage threw, so a failed page jump still reaches bus listeners.
			if (!consume) {
				EventBus.postEvent("VtEventCmd", data);
			}
		}
	}
}
