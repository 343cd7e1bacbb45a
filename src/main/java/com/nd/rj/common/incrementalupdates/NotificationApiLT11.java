/*
 * Posts update notifications with the older Notification API, keeping one Notification object
 * whose text is replaced on each call. init must run first: it gets the NotificationManager, makes
 * a PendingIntent around an empty Intent and takes the icon from the drawable argument.
 * updateProgress ignores the byte counts and passes straight to simpleUpdate, so only the text
 * changes.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("deprecation")
public class NotificationApiLT11 implements NotificationInterface{
	private NotificationManager mNM;
	private String mTitle;
	@SuppressWarnings("unused")
	public static final String TAG = NotificationApiLT11.class.getSimpleName();
	private Notification mNotification;
	private Context mCtx;
	private PendingIntent pi = null;

	public NotificationApiLT11() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void init(Context ctx,String title,int drawable) {
		mCtx = ctx;
		mTitle = title;
		mNM = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
		pi = PendingIntent.getActivity(mCtx.getApplicationContext(), 0, new Intent(), 0);
		mNotification = new Notification();
		// Auto-cancel removes the notification when the user taps it.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.icon = drawable;
		mNotification.contentIntent = pi;
		// The content text starts empty until the first simpleUpdate fills it.
		mNotification.setLatestEventInfo(mCtx, mTitle, "", pi);
	}

	@Override
	public void cancel(int notifcationId) {
		mNM.cancel(notifcationId);
	}

	@Override
	public void simpleUpdate(String content, int notifcationId) {
		mNotification.tickerText = content;
		mNotification.setLatestEventInfo(mCtx, mTitle, content, pi);
		mNM.notify(notifcationId, mNotification);
	}

	@Override
	public void updateProgress(String content, int notifcationId, long haveDownload, long total) {
		simpleUpdate(content, notifcationId);
	}

	public Notification getNotification() {
		return mNotification;
	}

}
