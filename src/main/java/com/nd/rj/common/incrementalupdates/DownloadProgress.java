/*
 * Shows update progress in a notification by listening on EventBus for Downloaded events. A
 * Downloaded carries either real byte counts or a status code written into both fields.
 * onEventMainThread maps the four codes to a fixed text or a cancel, and draws anything else as a
 * progress bar with a percentage. registerEvent must be called before events arrive, and
 * unRegisterEvent ends listening.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.os.Build;

import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 应用更新下载进度处理
 */

public class DownloadProgress
{
	/**
	 * IncrementalUpdatesService uses the same id for its foreground notification, so the progress
	 * updates here address that notification.
	 */
	public static final int notifyId = 85678;
	private NotificationInterface mNI;
	private Context mContext;
	
	public DownloadProgress(Context context, NotificationInterface ni)
	{
		mContext = context;
		mNI = ni;
	}

	/**
	 * 构造更新进度通知栏
	 * @param context
	 * @param appName
	 */
	public DownloadProgress(Context context, String appName)
	{
		mContext = context;
		// Picks the notification implementation by SDK level: above GINGERBREAD_MR1 it uses
		// NotificationApiGT10. An icon id of 0 from UpgradeManager means none was set, so the
		// bundled inc_update_icon drawable is looked up instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			mNI = new NotificationApiGT10();
		} else
		{
			mNI = new NotificationApiLT11();
		}
		int iconId = UpgradeManager.getNotificationIcon();
		if (iconId == 0)
		{
			iconId = ResourceUtil.getDrawableId(context, "inc_update_icon");
		}
		mNI.init(context, appName + context.getString(R.string.inc_upgrade_update_text), iconId);
	}
	
	public static class Downloaded{
		private static final int PENDING_STATUS = 0;
		private static final int FAILED_STATUS = -1;
		private static final int MERGE_STATUS = -2;
		private static final int CLEAR_STATUS = -3;
		/** 下载数据的字节数 */
		public long mDownloaded;
		/** 下载数据的总字节数 */
		public long mTotalSize;
		
		public Downloaded(){
			init(PENDING_STATUS);
		}
		
		private void init(int status){
			// A status is stored by writing the same zero or negative code into both counters, so
			// a real transfer where both counters are 0 also reads as pending.
			mDownloaded = mTotalSize = status;
		}
		
		private boolean judgeStatus(int status){
			return mDownloaded == status && mTotalSize == status;
		}

		/**
		 * 初始化状态
		 */
		public boolean isPending(){
			return judgeStatus(PENDING_STATUS);
		}
		
		/**
		 * 失败状态
		 */
		public void setFailedStatus(){
			init(FAILED_STATUS);
		}
		
		public boolean isFailed(){
			return judgeStatus(FAILED_STATUS);
		}
		
		/**
		 * 补丁合并状态
		 */
		public void setMergeStatus(){
			init(MERGE_STATUS);
		}
		
		public boolean isMerging(){
			return judgeStatus(MERGE_STATUS);
		}
		
		/**
		 * 清除信息状态
		 */
		public void setClearStatus(){
			init(CLEAR_STATUS);
		}
		
		public boolean isClear(){
			return judgeStatus(CLEAR_STATUS);
		}
	}
	
	private Class<?> getEventType()
	{
		return Downloaded.class;
	}
	
	/**
	 * 获取百分比进度
	 * @return
	 */
	private String percent(long progress, long max)
	{
		NumberFormat format = NumberFormat.getPercentInstance();
		format.setMinimumFractionDigits(2);
		// Example: 512 of 2048 bytes gives 0.25, formatted with two fraction digits as 25.00% in
		// the default locale's style.
		double percent = progress * 1.0 / max;
		return format.format(percent);
	}

    public NotificationInterface getNotificationInterface(){
        return mNI;
    }
	
	/* ----[[				以下代码只会运行在UI线程中	]]---- */
	public void onEventMainThread(Downloaded downloaded)
	{
		// Status codes are tested before real progress; anything matching no code is drawn as a
		// bar of mTotalSize with mDownloaded filled.
		if(downloaded.isPending()){
			mNI.simpleUpdate(mContext.getString(R.string.inc_upgrade_prepare_text), notifyId);
		}else if(downloaded.isFailed()){
			mNI.simpleUpdate(mContext.getString(R.string.inc_upgrade_failure_text), notifyId);
		}else if(downloaded.isMerging()){
			mNI.simpleUpdate(mContext.getString(R.string.inc_upgrade_merging_patch), notifyId);
		}else if(downloaded.isClear()){
			mNI.cancel(notifyId);
		}else{
			mNI.updateProgress(String.format(Locale.getDefault(),
					mContext.getString(R.string.inc_upgrade_downloading_progress),
					percent(downloaded.mDownloaded, downloaded.mTotalSize)),
					notifyId, downloaded.mTotalSize, downloaded.mDownloaded);
		}
	}
	
	public void registerEvent(EventBus eventBus)
	{
		eventBus.register(this);
	}
	
	public void unRegisterEvent(EventBus eventBus)
	{
		eventBus.unregister(this);
	}
}
