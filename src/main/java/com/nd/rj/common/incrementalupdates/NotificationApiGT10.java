/*
 * Shows update progress as a system notification through one NotificationCompat.Builder kept
 * between calls. init must run first: it stores the title, gets the NotificationManager and sets
 * the small icon. simpleUpdate and updateProgress then change the shared builder and post it under
 * the caller's id, and cancel removes that id.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;
import com.nd.sdp.imapp.fix.Hack;

public class NotificationApiGT10 implements NotificationInterface{
	private NotificationManager mNM;
	private String mTitle;
	private NotificationCompat.Builder mBuilder;

	public NotificationApiGT10() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void init(Context ctx,String title,int drawable) {
		mTitle = title;
		mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(ctx);
		int smallIcon = UpgradeManager.getNotificationSmallIcon();
		// Zero means no icon was configured, so the icon is looked up by its resource name
		// instead.
		if(smallIcon==0) {
			smallIcon = ResourceUtil.getDrawableId(ctx, "inc_update_icon");
		}
		mBuilder.setContentTitle(mTitle).setSmallIcon(smallIcon);
	}

	@Override
	public void cancel(int notifcationId) {
		mNM.cancel(notifcationId);
	}

	@Override
	public void simpleUpdate(String content, int notifcationId) {
		// Progress set by an earlier updateProgress stays on the builder, so a later simple update
		// still shows the bar.
		mBuilder.setContentText(content);
		mBuilder.setTicker(content);
		mNM.notify(notifcationId, mBuilder.build());
	}

	@Override
	public void updateProgress(String content, int notifcationId, long haveDownload, long total) {
		mBuilder.setProgress((int)haveDownload, (int)total, false).setContentText(content);
		mNM.notify(notifcationId, mBuilder.build());
	}
	public NotificationCompat.Builder getBuilder() {
		return  mBuilder;
	}

}
