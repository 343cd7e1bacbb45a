/*
 * Shows and updates one download-progress notification built from a custom RemoteViews layout,
 * posted with the app's package name as tag and a fixed id so each post replaces the last.
 * createNotification stores the title, shortens it for display and posts a fresh notification.
 * setProgress writes the percent text and bar and reposts, rebuilding from the stored title when
 * no notification exists. cancelNotification removes it and clears the reference. The other
 * methods need the constructor to have been given a non-null context.
 */
package com.nd.android.common.update.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.nd.android.common.update.R;
import com.nd.sdp.imapp.fix.Hack;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 下载时用于通知的Notification
 *
 */
public class DownloadNotificationMgr {
	
	/**
	 * Used with mPackageName as the tag in notify and cancel, so both calls address the same
	 * notification.
	 */
	private final int DOWNLOAD_NOTIFICATION_ID = 1000001;
	
	/**
	 * Titles longer than twice this value (26 chars) keep their first 13 and last 13 characters
	 * around "...".
	 */
	private static final int MAX_TITLE_HALF_LENGTH = 13;		//通知栏名字截取后一半的字符数
	
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private Context mContext;
	private String mTitle;
	private String mPackageName;
	
	public DownloadNotificationMgr(Context context){
		if(context != null){
			mContext = context;
			mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			mPackageName = mContext.getPackageName();
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private int createRandom(){
		Random random = new SecureRandom();
		return random.nextInt(100000);
	}
	
	/**
	 * 取消通知
	 */
	public void cancelNotification(){
		if(mNotification != null){
			// The tag and id must match those passed to notify, or the notification stays visible.
			mNotificationManager.cancel(mPackageName, DOWNLOAD_NOTIFICATION_ID); 
			mNotification = null;
		}
	}
	
	/**
	 * 创建通知
	 * @param title
	 */
	public void createNotification(String title){
		// The full, unshortened title is kept so setProgress can rebuild the notification later.
		this.mTitle = title;
		
		// Removes any notification already shown before a new one replaces the reference.
		cancelNotification();
		mNotification = new Notification();
		mNotification.icon = android.R.drawable.stat_sys_download;
		mNotification.contentView = new RemoteViews(mContext.getPackageName(),R.layout.common_update_download_notification); 
		if(!TextUtils.isEmpty(title) && title.length() > 2*MAX_TITLE_HALF_LENGTH){
			// Example: a 30-char title becomes chars 0–12, "...", then chars 17–29, 29 characters
			// in all.
			title = title.substring(0, MAX_TITLE_HALF_LENGTH) + "..." + title.substring(title.length() - MAX_TITLE_HALF_LENGTH, title.length());
		}
		mNotification.contentView.setTextViewText(R.id.txt_title, title);
		
		mNotificationManager.notify(mPackageName, DOWNLOAD_NOTIFICATION_ID, mNotification);
	}
	
	/**
	 * 设置进度
	 * @param progress
	 */
	public void setProgress(int progress){
		// With no notification and an empty stored title, the progress is dropped silently.
		if(mNotification == null || mNotification.contentView == null){
			if(!TextUtils.isEmpty(mTitle)){
				createNotification(mTitle);
			}else{
				return;
			}
		}
		mNotification.contentView.setTextViewText(R.id.txt_progress, String.valueOf(progress) + "%"); 
		// The bar's maximum is 100, so progress is a percentage in 0–100.
		mNotification.contentView.setProgressBar(R.id.download_progressbar, 100, progress, false);
		mNotificationManager.notify(mPackageName, DOWNLOAD_NOTIFICATION_ID, mNotification);
	}
}
