/*
 * Downloads and installs an upgrade as an IntentService, handling one intent at a time on its
 * worker thread. onHandleIntent reads the extras and runs updateApp, which shows a foreground
 * notification and downloads either a full APK or a patch through UpgradeImpl. For a patch, it
 * rebuilds the APK from the installed one with ApplyPatch and checks its MD5, then opens the
 * system installer. Progress reaches DownloadProgress and UpdateStatusTip as EventBus events.
 * Bound clients can read through the UpdateServiceState binder whether the running update is
 * forced.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.rj.common.incrementalupdates.DownloadProgress.Downloaded;
import com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState;
import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface.DownloadFileResult;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 增量更新服务<BR>
 * <P>
 * 服务Intent中的key和value类型<br>
 * 	app_name:String<br>
 * 	app_path:String<br>
 * 	update_info:UpgradeInfo<br>
 * 	app_MD5:String<br>
 * </P>
 */
public class IncrementalUpdatesService extends IntentService
{
	public final static String TAG = IncrementalUpdatesService.class.getSimpleName();

	/**
	 * Written on the worker thread in onHandleIntent and read by binder calls; it is true only
	 * while a forced update is being handled.
	 */
	private boolean mIsForceUpdate;
	public IncrementalUpdatesService()
	{
		super("IncrementalUpdatesService");
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return mState;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Removes the foreground notification started in getNotifi when the service is destroyed.
		this.stopForeground(true);
	}

	private UpdateServiceState.Stub mState = new UpdateServiceState.Stub()
	{
		@Override
		public boolean isForceUpdate() throws RemoteException
		{
			return mIsForceUpdate;
		}
	};

	/**
	 * 下载失败的后序处理流程
	 * <ol>
	 * <li>如果当前版本是强制更新版本,则重置检查标记为初始值</li>
	 * <li>如果下载失败,则重置下载进度为初始值</li>
	 * </ol>
	 * @param eventBus 消息通知器
	 * @param isForceUpdate 是否强制更新
	 */
	private void failedProcess(EventBus eventBus, boolean isForceUpdate){
		// Resetting the auto-check time to -1 means CheckVersionTask's 50-minute throttle will not
		// skip the next automatic check after a failed forced update.
		if(isForceUpdate){
			Storage.saveAutoCheckCtrl(this, -1L);
		}
		/* 重置下载状态 */
		DownloadProgress.Downloaded downloaded = new DownloadProgress.Downloaded();
		// Posting a failed-status Downloaded switches the progress notification to the failure
		// text.
		downloaded.setFailedStatus();
		eventBus.post(downloaded);
	}
	
	/**
	 * @return 升级文件缓存路经
	 */
	private File getUpgradeCacheDir()
	{
		String cacheFilePath = Utils.getSDCardCacheDir(this);
		if (TextUtils.isEmpty(cacheFilePath))
		{
			LogUtil.d(TAG, "can not get cache file");
		}
		// The upgrade folder is created on first use; the download, the copy of the installed APK
		// and the merged APK all live here.
		File upgradeFile = new File(cacheFilePath, "upgrade");// 升级文件保存在缓存目录下的upgrade中
		if (!upgradeFile.exists())
		{
			upgradeFile.mkdirs();
		}
		return upgradeFile;
	}
	
	/**
	 * 安装新版应用
	 * @param apkFilePath apk路径
	 */
	private void installApk(String apkFilePath)
	{
		Intent it = new Intent(Intent.ACTION_VIEW);
		// The service is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");
		startActivity(it);
	}
	
	/**
	 * 发送更新通知
	 * @param eventBus
	 * @param status
	 * @param dp
	 * @param ust
	 */
	private void postEvent(EventBus eventBus, UpdateStatus status, DownloadProgress dp, UpdateStatusTip ust){
		eventBus.post(status);
		// Each failure path ends here: the status goes to UpdateStatusTip, and both subscribers
		// are unregistered later rather than at once.
		unRegisterHelper(eventBus, dp, ust);
	}
	private void unRegisterHelper(final EventBus eb, final DownloadProgress dp, final UpdateStatusTip ust){
		TimerTask task = new TimerTask(){	
			@Override
			public void run() {
				dp.unRegisterEvent(eb);
				ust.unRegisterEvent(eb);
			}
			
		};
		Timer tm = new Timer();
		// Unregistration runs on a Timer thread 2000 ms after scheduling, so events just posted
		// can still reach the subscribers.
		tm.schedule(task, 2000);
	}
	/**
	 * 更新当前已安装APK
	 * <ol>
	 * <li>下载升级文件</li>
	 * <li>合并增量数据</li>
	 * <li>调用安装器完成应用更新</li>
	 * </ol>
	 * @param context
	 * 			Application Context.
	 * @param title
	 * 			App名称
	 * @param apkFilePath 当前已安装APK路径
	 * @param info
	 * 			UpgradeInfo
	 * @param curApkMd5
	 * 			本地已安装Apk MD5
	 */
	private void updateApp(Context context, String title, String apkFilePath, UpgradeInfo info, String curApkMd5)
	{
		// Invalid input returns before anything is shown or cleared, so the stored check info is
		// kept.
		if(TextUtils.isEmpty(title) || info == null || !info.isObjectValid()) return;
		// 清空此次检查标记
		Storage.clearCheckInfo(context);
		
		EventBus eventBus = EventBus.getDefault();
		/* 创建更新进度提示 */
		UpdateStatusTip ust = new UpdateStatusTip(context);
		ust.registerEvent(eventBus);
		/* 升级下载通知栏 */
		NotificationInterface notifi = getNotifi(this, title);
		// DownloadProgress receives the notification that getNotifi has already made foreground,
		// so the pending event posted next and all later progress update that notification.
		DownloadProgress dp = new DownloadProgress(this, notifi);
		dp.registerEvent(eventBus);// 注册升级事件通知
		
		/* 开始下载升级文件 */
		eventBus.post(new Downloaded());// 发送初始化消息
		
		if(!Utils.isExternalStorageWriteable())
		{
			failedProcess(eventBus, info.isForce());
			postEvent(eventBus, UpdateStatus.EXTERNAL_STORAGE_NOT_WRITEABLE, dp, ust);
			return;
		}
		File cacheDir = getUpgradeCacheDir();
		LogUtil.d(TAG, "upgrade cache file path:" + cacheDir.getAbsolutePath());
		// The installed APK's MD5 goes with the download request; the result tells whether a full
		// package or a patch was fetched and where it was saved.
		DownloadFileResult downloadFileResult = new UpgradeImpl().downloadUpgradeFileWithMD5(cacheDir.getAbsolutePath(),
				info, eventBus, curApkMd5);
		
		if(downloadFileResult == null || !downloadFileResult.isObjectValid())
		{
			failedProcess(eventBus, info.isForce());
			postEvent(eventBus, UpdateStatus.DOWNLOAD_FAILED, dp, ust);
			return;
		}
		String apkPath = downloadFileResult.getFilePath();
		// A full package is installed as downloaded; only a patch goes through copy, merge and MD5
		// check.
		if(!downloadFileResult.isFullPackage())
		{
			// 初始化合并状态
			Downloaded merging = new Downloaded();
			merging.setMergeStatus();
			eventBus.post(merging);
			/* 根据当前已安装apk和补丁包合成新apk */
			/* 1. 获取当前APK安装路径完成拷贝. */
			if(TextUtils.isEmpty(apkFilePath))
			{// 如果没有APK路径,则按照包名的方式获取路径
				apkFilePath = Utils.getInstalledApkPath(context);
			}
			if(TextUtils.isEmpty(apkFilePath))
			{
				failedProcess(eventBus, info.isForce());
				postEvent(eventBus, UpdateStatus.SRC_APK_NOT_FOUND, dp, ust);
				return;
			}
			File curApkSrcFile = new File(apkFilePath);
			// The installed APK is copied into the cache, and the patcher reads the copy; any copy
			// left from an earlier run is deleted first.
			File curApkCopyFile = new File(cacheDir, curApkSrcFile.getName());
			if(curApkCopyFile.exists())
			{
				curApkCopyFile.delete();
			}
			try
			{
				Utils.copyFile(curApkSrcFile, curApkCopyFile, true);
			} catch (IOException e)
			{
				failedProcess(eventBus, info.isForce());
				postEvent(eventBus, UpdateStatus.COPY_FILE_FAILED, dp, ust);
				return;
			}
			/* 2. 合并APK */
			String newPackageMd5 = info.getFullPackageInfo().getPackageMd5();
			// The merged APK is named after the expected full-package MD5, the same value the
			// check below compares against.
			File newApkFile = new File(cacheDir, newPackageMd5);
			if(newApkFile.exists())
			{
				newApkFile.delete();
			}
			File patchFile = new File(apkPath);
			try
			{
				// Only exceptions thrown by the native call reach the catch. The patch and the
				// copy are deleted on both paths, since neither is needed once merging is over.
				ApplyPatch.applyPatch(curApkCopyFile.getAbsolutePath(),
						patchFile.getAbsolutePath(),
						newApkFile.getAbsolutePath());
			}catch(Exception e)
			{
				failedProcess(eventBus, info.isForce());
				postEvent(eventBus, UpdateStatus.APPLY_PATCH_FAILED, dp, ust);
				// 删除缓存文件,避免增量包占用空间
				patchFile.delete();
				curApkCopyFile.delete();
				return;
			}
			// 删除缓存文件,避免增量包占用空间
			patchFile.delete();
			curApkCopyFile.delete();
			/* 3. 校验合并完成后的APK */
			String newFileMd5 = Utils.getFileMD5(newApkFile);
			// The comparison ignores case, so upper- and lower-case hex digests match.
			if(!newFileMd5.equalsIgnoreCase(newPackageMd5))
			{
				failedProcess(eventBus, info.isForce());
				postEvent(eventBus, UpdateStatus.MD5_CHECK_FAILS, dp, ust);
				newApkFile.delete();
				return;
			}
			
			apkPath = newApkFile.getAbsolutePath();
		}
		// 初始化清除状态
		Downloaded clear = new Downloaded();
		// The clear status cancels the progress notification before the installer opens.
		clear.setClearStatus();
		eventBus.post(clear);
		unRegisterHelper(eventBus, dp, ust);
		this.installApk(apkPath);
	}
	public NotificationInterface getNotifi(Context context, String appName)
	{
		NotificationInterface notifi;
		int iconId = UpgradeManager.getNotificationIcon();
		if (iconId == 0)
		{
			iconId = ResourceUtil.getDrawableId(context, "inc_update_icon");
		}
		// The service goes foreground under DownloadProgress.notifyId, the id that
		// DownloadProgress later updates. On older SDKs a startForeground failure is only logged,
		// and the notification object is still returned.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			notifi = new NotificationApiGT10();
			notifi.init(context, appName + context.getString(R.string.inc_upgrade_update_text), iconId);
			Notification notification = ((NotificationApiGT10) notifi).getBuilder().build();
			this.startForeground(DownloadProgress.notifyId, notification);
		} else
		{
			notifi = new NotificationApiLT11();
			notifi.init(context, appName + context.getString(R.string.inc_upgrade_update_text), iconId);

			try
			{
				this.startForeground(DownloadProgress.notifyId, ((NotificationApiLT11) notifi).getNotification());
			}catch(Exception e)
			{
				LogUtil.e(TAG, "error:" + e.getLocalizedMessage());
				e.printStackTrace();
			}
		}
		return notifi;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Marks an update as running for the whole intent. The finally block clears this flag and
		// the forced flag even when updateApp throws, for example when update_info is missing and
		// isForce is called on null.
		UpgradeManager.setUpdateState(true);
		try
		{
			String appName = intent.getStringExtra("app_name");
			UpgradeInfo updateInfo = intent.getParcelableExtra("update_info");
			String apkPath = intent.getStringExtra("app_path");
			String curApkMd5 = intent.getStringExtra("app_MD5");
			
			mIsForceUpdate = updateInfo.isForce();
			// A missing app_MD5 extra is passed on as an empty string, never null.
			updateApp(this, appName, apkPath, updateInfo, curApkMd5 == null ? "" : curApkMd5);
		}catch(Exception e)
		{
			if(e != null){
				e.printStackTrace();
				Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
			}
		}finally
		{
			UpgradeManager.setUpdateState(false);
			mIsForceUpdate = false;
		}
	}
}
