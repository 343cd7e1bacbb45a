/*
 * Lazily fetches the system NotificationManager from the stored application context on the first
 * get. This lets MessageNotifier create the initializer in start without touching the system
 * service until a notification is shown or cancelled.
 */
package com.nd.module_im.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

class NotificationManagerInitializer extends LazyInitializer {
	final Context context;

	final MessageNotifier owner;

	NotificationManagerInitializer(MessageNotifier owner, Context context) {
		this.owner = owner;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected NotificationManager createManager() throws ConcurrentException {
		// Runs only once, and later gets return this same instance.
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected Object initialize() throws ConcurrentException {
		return this.createManager();
	}
}
