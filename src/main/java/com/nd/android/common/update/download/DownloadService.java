/*
 * An Android Service that runs an app update download through CommonDownService. onStartCommand
 * reads the version info and prefers the patch URL, falling back to the full package. It registers
 * a receiver whose action is the task id, then sends a create order. The receiver turns BEGIN,
 * DOWNLOADING, FAIL and FINISH broadcasts into notification changes and DownloadEntityMgr
 * bookkeeping. A finished patch is merged on an executor thread, and the result returns to the
 * main thread through MyHandler. On success dealWithFinish2 validates the file and reports to the
 * IAppUpdateListener; on failure loadApk downloads the full package. mURL and mLocalFilePath name
 * the current task and must be set before registerDefaultDownload and startDownload, since both
 * derive the task id from them.
 */
package com.nd.android.common.update.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant.DOWNLOAD_STATUS;
import com.nd.smartcan.frame.downservice.CommonDownServiceUtils;

import java.io.File;

/**
 * 内部服务，负责下载
 *
 */
public final class DownloadService extends Service{
	
	/**
	 * Intent extra key; when true, a finished download sets a preference flag and reports
	 * "back_down_tag" instead of the file path.
	 */
	public static final String IS_BACKGROUND_DOWNLOAD = ".IS_BACKGROUND_DOWNLOAD";
	/**
	 * Together with mLocalFilePath this identifies the current task; both start empty, so
	 * onDestroy before any start cancels an empty-keyed task.
	 */
	private String mURL = "";
	private String mLocalFilePath = "";
	
	private long mDownloadSpaceTick = 2000; //down load broadcast space time
	private BroadcastReceiver mReceiver;
	private DownloadNotificationMgr mDownloadNotificationMgr;
	
	private IVersionInfo mVersionInfo;
	private boolean mIsBgDownload;
	
	private static final String TAG = DownloadService.class.getSimpleName();
	private IAppUpdateListener mAppUpdateListener;
	private static final int MESSAGE_PARCH = 8889;
	private final String MESSAGE_PARCH_RESULT = "patch_message_result";
	/**
	 * Created in onCreate and nulled in onDestroy, so a patch result arriving after destruction is
	 * discarded.
	 */
	private Handler mHandler = null;
	
	public DownloadService(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void cancelDownload(String url, String localFilePath){
		Intent intent = new Intent(DownloadService.this, CommonDownService.class);
		// The task id comes from the given url and path, which must be the values the task was
		// started with.
		intent.putExtra("key_down_order_task_id", CommonDownServiceUtils.generateTaskId(url, localFilePath));
		intent.putExtra("key_down_order_code", "value_order_code_status_stop");
		startService(intent);
		mDownloadNotificationMgr.cancelNotification();
	}
	
	private void unregisterReceiver(){
		// The null check makes repeated calls harmless, as when loadApk re-registers and onDestroy
		// unregisters again.
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
	
	
	private void registerDefaultDownload(){
		IntentFilter intentFilter = new IntentFilter();
		// The action is the task id, so only broadcasts for the current url/path pair reach this
		// receiver.
		intentFilter.addAction(CommonDownServiceUtils.generateTaskId(mURL, mLocalFilePath));
		mReceiver = new BroadcastReceiver() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(CommonDownServiceUtils.generateTaskId(mURL, mLocalFilePath))){
					DOWNLOAD_STATUS status = (DOWNLOAD_STATUS)intent.getSerializableExtra("broadcast_download_status");
					if(status == DOWNLOAD_STATUS.DOWNLOADING){
						long progress=intent.getLongExtra("broadcast_long_progress", 0);						
						long max=intent.getLongExtra("broadcast_long_total", 100);
						
						int percent = 0;
						// Example: progress 512 of total 2048 gives 512*100/2048 = 25. Multiplying
						// before dividing keeps integer precision.
						percent=(int)(progress*100/max);
						mDownloadNotificationMgr.setProgress(percent);
					}else if(status == DOWNLOAD_STATUS.BEGIN){
						
						// Marks the pair as in progress, which onStartCommand checks before
						// deciding whether to report HAVE_DOWNING.
						DownloadEntityMgr.instance().addDownloadEntity(mURL, mLocalFilePath);
						
						String remoteURL = intent.getStringExtra("broadcast_string_key_remote_url");

						// The notification title is the file name taken from the remote URL in the
						// broadcast.
						String downloadingFileTitle = ToolsUtil.getFilenameFromURL(remoteURL);
						mDownloadNotificationMgr.createNotification(downloadingFileTitle);										
												
					}else if(status == DOWNLOAD_STATUS.FAIL){
						DownloadEntityMgr.instance().removeDownloadEntity(mURL, mLocalFilePath);
						mDownloadNotificationMgr.cancelNotification();

						// The listener hears of a failure only when there is no network; other
						// failures just remove the notification.
						if(!ToolsUtil.isNetworkConnected(DownloadService.this)){
							if(mAppUpdateListener == null){
								Logger.w(TAG, "mAppUpdateListener is null");
							}else{
								mAppUpdateListener.onAppUpdateFailed("NETWORK_NOT_CONNECTED", "NETWORK_NOT_CONNECTED");
							}
						}
						//patch包下载失败再次下载
						boolean isWifi = ToolsUtil.isWifiConnected(DownloadService.this);
						// A failed patch download falls back to the full package only for
						// background downloads on Wi-Fi.
						if(TextUtils.equals(mURL, mVersionInfo.getPatchDownloadUrl()) && isWifi && mIsBgDownload){
							loadApk();
						}
						
					}
					else if(status == DOWNLOAD_STATUS.FINISH){//download finished						
						dealWithFinish(context);						
					}
				}
			}
		};
		registerReceiver(mReceiver, intentFilter);
	}
	
	private void loadApk(){
		// Switches to the full package. The receiver is re-registered because its action depends
		// on these fields.
		mURL = mVersionInfo.getDownloadUrl();
		mLocalFilePath = ToolsUtil.getLocalPathFromVersion(this, mVersionInfo);
		
		unregisterReceiver();
		registerDefaultDownload();
		
		startDownload();
	}
	
	private void dealWithFinish(final Context context){
		DownloadEntityMgr.instance().removeDownloadEntity(mURL, mLocalFilePath);//记得写上，否则就一直认为正在下载当中，
		//完成patch包后再下载，则合成
		if(mVersionInfo != null && TextUtils.equals(mURL, mVersionInfo.getPatchDownloadUrl())){
			AppFactory.instance().getExecutor().execute(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void run() {
					Logger.i(TAG, "开始在工作线程里面patch包文件-------------" + "(mHandler != null) "+(mHandler != null));
					// ToolsUtil.patch counts as successful when it returns a non-empty string.
					boolean isSuc = !TextUtils.isEmpty(ToolsUtil.patch(DownloadService.this, mVersionInfo));
					Message msg = new Message();
					// The context travels in the message so the handler can pass it on to
					// dealWithFinish2.
					msg.obj = context;
					msg.what = MESSAGE_PARCH;
					Bundle mBundle = new Bundle();
					mBundle.putBoolean(MESSAGE_PARCH_RESULT, isSuc);
					msg.setData(mBundle);
					if(mHandler != null){
						mHandler.sendMessage(msg);
					}
					
				}
			});
		}
		else{
			dealWithFinish2(context);
		}
	}
	
	/**
	 * Constructed in onCreate without a Looper, so it handles messages on the service's main
	 * thread.
	 */
	class MyHandler extends Handler{

		MyHandler(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MESSAGE_PARCH){
				Context context = (Context) msg.obj;
				Bundle mBundle = msg.getData();
				// A missing result defaults to false, which leads to the full-package download.
				boolean isSuc = mBundle.getBoolean(MESSAGE_PARCH_RESULT, false);
				Logger.i(TAG, "patch包完成结果是-------------" + isSuc);
				if(isSuc){
					//patch合成成功，走下载完成流程
					dealWithFinish2(context);
				}
				else{
					//patch合成失败，下载完整包
					loadApk();
				}
			}
		}
		
	}
	
	private void dealWithFinish2(final Context context){
		mDownloadNotificationMgr.cancelNotification();

		// Validation always checks the full-package path, so after a patch the merged result is
		// what gets checked.
		String localFile = ToolsUtil.getLocalPathFromVersion(DownloadService.this, mVersionInfo);
		//验证下载的文件是否有效
		if(!ToolsUtil.isFileExist(localFile, mVersionInfo)){
			if(mAppUpdateListener == null){
				Logger.w(TAG, "mAppUpdateListener is null");
			}else{
				mAppUpdateListener.onAppUpdateFailed("FILE_ERROR","FILE_ERROR");
			}
			// The invalid file is removed so a later check or download does not pick it up.
			File file = new File(localFile);
			if(file.exists()){
				file.delete();
			}
		}else{
			// Background downloads save "show_dialog_next_time" and report a tag; a foreground
			// download reports the local file path.
			if(mIsBgDownload){
				if(mVersionInfo == null){
					if(mAppUpdateListener == null){
						Logger.w(TAG, "mAppUpdateListener is null");
					}else{
						mAppUpdateListener.onAppUpdateFailed(AppUpdate.instance().getCode(), AppUpdate.instance().getMessage());
					}
				}else{
					//1.下载完成后，置标志位，目的是为了下次打开界面可以弹出dialog，不需要判断两次间隔时间了。
					SharedPreferencesUtil sharePreferencesUtil = new SharedPreferencesUtil(context);
					sharePreferencesUtil.putBoolean("show_dialog_next_time", true);
					
					//2.调用onAppUpdateSuccess
					if(mAppUpdateListener == null){
						Logger.w(TAG, "mAppUpdateListener is null");
					}else{
						mAppUpdateListener.onAppUpdateSuccess("back_down_tag");
					}
				}
			}else{//开始下载按钮
				if(mAppUpdateListener == null){
					Logger.w(TAG, "mAppUpdateListener is null");
				}else{
					mAppUpdateListener.onAppUpdateSuccess(localFile);
				}
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is driven only through startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// These are created before any onStartCommand runs, since the receiver and finish path use
		// them.
		mDownloadNotificationMgr = new DownloadNotificationMgr(this);
		mAppUpdateListener = AppUpdate.instance().getAppUpdateListener();
		mHandler = new MyHandler();
	}

	@Override
	public void onDestroy() {
		// Stops the current task and releases the receiver and entity record before the service
		// goes away.
		cancelDownload(mURL, mLocalFilePath);
		unregisterReceiver();
		
		DownloadEntityMgr.instance().removeDownloadEntity(mURL, mLocalFilePath);
		if(mHandler != null){
			mHandler.removeMessages(MESSAGE_PARCH);
			mHandler = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			// Without version info the start request is logged and otherwise ignored.
			IVersionInfo versionInfo = (IVersionInfo)intent.getSerializableExtra(".EXTRA_VERSION_INFO");
			if(versionInfo == null){
				Logger.w(TAG, "VersionInfo is empty");
				return super.onStartCommand(intent, flags, startId);
			}
			mVersionInfo = versionInfo;
			String url = mVersionInfo.getPatchDownloadUrl();
			String localFilePath = ToolsUtil.getLocalPatchFromVersion(this, mVersionInfo);
			if(TextUtils.isEmpty(url)){
				//没有patch包时下载完整包
				url = mVersionInfo.getDownloadUrl();
				localFilePath = ToolsUtil.getLocalPathFromVersion(this, mVersionInfo);
			}
			
			mIsBgDownload = intent.getBooleanExtra(IS_BACKGROUND_DOWNLOAD, false);
			
			if(TextUtils.isEmpty(url) || TextUtils.isEmpty(localFilePath)){
				Logger.w(TAG, "url or localFile is empty");
			}else{
				// When the current task belongs to this same version, a restart happens only if
				// neither the patch nor the full download is in progress.
				if(TextUtils.equals(mURL, mVersionInfo.getPatchDownloadUrl())
						|| TextUtils.equals(mURL, mVersionInfo.getDownloadUrl())){
					if(!DownloadEntityMgr.instance().isDownloading(
							mVersionInfo.getPatchDownloadUrl(), 
							ToolsUtil.getLocalPatchFromVersion(DownloadService.this, mVersionInfo)) 
						&& !DownloadEntityMgr.instance().isDownloading(
							mVersionInfo.getDownloadUrl(),
							ToolsUtil.getLocalPathFromVersion(DownloadService.this, mVersionInfo)))
					{
						// The old task is cancelled before the fields change, because
						// cancelDownload derives the task id from them.
						cancelDownload(mURL, mLocalFilePath);
						mURL = url;
						mLocalFilePath = localFilePath;
						// The old receiver is removed before the new task id is registered, so
						// progress from the old task is not received.
						unregisterReceiver();
						registerDefaultDownload();
						startDownload();
					}else{
						if(mAppUpdateListener == null){
							Logger.w(TAG, "mAppUpdateListener is null");
						}else{
							mAppUpdateListener.onAppUpdateFailed("HAVE_DOWNING","HAVE_DOWNING");
						}
					}
				}else{
					// The current task is for another version or none, so it is cancelled and the
					// new one starts without the in-progress check.
					cancelDownload(mURL, mLocalFilePath);
					mURL = url;
					mLocalFilePath = localFilePath;
					unregisterReceiver();
					registerDefaultDownload();
					startDownload();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void startDownload(){
		Intent intent = new Intent(DownloadService.this, CommonDownService.class);
		intent.putExtra("key_remote_down_url", mURL);
		intent.putExtra("key_remote_down_file_path", mLocalFilePath);
		// The same task id is the receiver's action and the key in cancel orders, so all three
		// must use identical url/path values.
		intent.putExtra("key_down_order_task_id", CommonDownServiceUtils.generateTaskId(mURL, mLocalFilePath));
		intent.putExtra("key_is_down_in_not_wifi", false);
		intent.putExtra("key_down_order_code", "value_order_code_status_create");
		intent.putExtra("key_broadcast_time", mDownloadSpaceTick);
	
		startService(intent);
		
	}
	
	

}
