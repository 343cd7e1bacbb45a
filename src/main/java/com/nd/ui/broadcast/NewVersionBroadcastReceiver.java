package com.nd.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns broadcasts into handler messages: what 1 for a new version, what 6 with arg1 holding a
 * positive tab count.
 */
public class NewVersionBroadcastReceiver extends BroadcastReceiver {
	public static final String BROADCAST_ACTION = "com.nd.ui.broadcast.newversion";
	public static final String BROADCAST_NEWVERSION = "newversion";
	public static final String BROADCAST_NEWTABNUM = "newtabnum";

	Handler handler;

	public NewVersionBroadcastReceiver(Handler handler) {
		this.handler = handler;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra(BROADCAST_NEWVERSION, false)) {
			if (handler != null) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
		// Zero or a missing extra sends nothing; only a positive count is forwarded.
		int mode = intent.getIntExtra(BROADCAST_NEWTABNUM, 0);
		if (mode > 0) {
			if (handler != null) {
				Message msg = new Message();
				msg.what = 6;
				msg.arg1 = mode;
				handler.sendMessage(msg);
			}
		}
	}
}
