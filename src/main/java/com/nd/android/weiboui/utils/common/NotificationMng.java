/*
 * Posts one status-bar notification under a fixed id and removes it, at once or after a delay.
 * Since the id never changes, each new notification replaces the one showing and clearNotify
 * removes whichever is current. The NotificationManager is cached in a static field set by
 * clearNotify or by the first showNotifyOnBar.
 */
package com.nd.android.weiboui.utils.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.nd.android.weiboui.R;

/**
 * 提供匹配SDK通知中心的消息通知机制 <br>
 * 例如：<br>
 * 关注了，通知一下，屏幕上提示一下！<br>
 * <b>请注意，此类中的方法不是线程安全的！</b>
 * 
 * 
 */
public class NotificationMng {
	private static NotificationManager mNotificationManager = null;

	/* 同一个通知id */
	private final static int NOTIFY_ID = 123333333;

	/**
	 * 清除右上角通知图标
	 * 
	 * @param context
	 */
	public static void clearNotify(final Context context) {
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(NOTIFY_ID);
	}

	public static void clearNotifyDelay(final Context context, long delayMillis) {
		// new Handler() uses the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread; the context stays referenced until the delay
		// ends.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				clearNotify(context);
			}

		}, delayMillis);
	}

	/**
	 * 在右上角显示一个通知图标，<br>
	 * 然后再过指定时间之后，将此消息自动清除！
	 * 
	 * @param context
	 * @param textContent
	 * @param intent
	 * @param milliSecond
	 */
	public static void showNotifyDuration(Context context, String textContent,
			Intent intent, long milliSecond) {
		showNotifyOnBar(context, textContent, intent);
		// The delayed clear cancels by id, so a newer notification posted before it fires is
		// removed too.
		clearNotifyDelay(context, milliSecond);
	}

	/**
	 * 在系统顶部状态栏弹出提示信息
	 * 
	 * @param context
	 * @param textContent
	 *            显示的内容
	 * @param intent
	 *            跳转页面
	 */
	public static void showNotifyOnBar(Context context, String textContent,
			Intent intent) {

		if (null == context) {
			return;
		}

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		int icon = context.getResources().getIdentifier("android_notice",
				"drawable", context.getPackageName());
		if (icon == 0) {
			// android_notice资源不存在，使用应用程序图标
			icon = context.getApplicationInfo().icon;
		}
		mBuilder.setSmallIcon(icon);
		mBuilder.setContentTitle(context.getString(R.string.weibo_notification));
		mBuilder.setContentText(textContent);
		mBuilder.setWhen(System.currentTimeMillis());

		Notification notification = mBuilder.build();
		// 点击后自动清除通知
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		if (null == intent) {
			/* 空的信息只是点击一下清除通知 */
			intent = new Intent();
		}
		// Request code 0 with FLAG_UPDATE_CURRENT lets an intent equal to an earlier one reuse
		// that PendingIntent with the new extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;

		if (null == mNotificationManager) {
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		mNotificationManager.notify(NOTIFY_ID, notification);
	}
}
