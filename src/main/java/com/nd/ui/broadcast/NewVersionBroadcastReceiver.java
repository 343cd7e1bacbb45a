/*
 * Converts intents into messages on a Handler supplied at construction, so the code owning that
 * handler reacts on the handler's thread.
 */
package com.nd.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.ui.activity.SettingsActivity;

/**
 * Turns broadcasts into handler messages: SEETING_NEWVERSION for a new version,
 * SEETING_NEWTABNUM with arg1 holding a positive tab count.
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
		// The two checks are independent, so one intent carrying both extras yields two messages,
		// the version message first.
		if (intent.getBooleanExtra(BROADCAST_NEWVERSION, false)) {
			// With a null handler both kinds of message are dropped silently.
			if (handler != null) {
				Message msg = new Message();
				msg.what = SettingsActivity.SEETING_NEWVERSION;
				handler.sendMessage(msg);
			}
		}
		// A missing extra reads as 0, the same as an explicit zero; neither sends a message, and
		// neither do negative counts.
		int mode = intent.getIntExtra(BROADCAST_NEWTABNUM, 0);
		if (mode > 0) {
			if (handler != null) {
				Message msg = new Message();
				msg.what = SettingsActivity.SEETING_NEWTABNUM;
				msg.arg1 = mode;
				handler.sendMessage(msg);
			}
		}
	}
}
