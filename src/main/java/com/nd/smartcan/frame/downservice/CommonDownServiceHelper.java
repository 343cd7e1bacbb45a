/*
 * Keeps download tasks in a map the caller owns, keyed by "url||localPath". It starts, pauses and
 * stops each task through the DataTransfer singleton, and reports changes by posting intents to a
 * Handler. Each incoming order intent goes to dealWithOrder, which finds or creates the task and
 * then applies the order. The network handlers sweep the whole map to resume or auto-pause tasks.
 * initializeDown has to configure DataTransfer before any start, pause or stop call reaches it.
 */
package com.nd.smartcan.frame.downservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant.DOWNLOAD_STATUS;
import com.nd.smartcan.frame.downservice.DownBean.DOWN_STATUS;

import java.util.Map;

public final class CommonDownServiceHelper {
	
	private static final String TAG = "CommonDownServiceHelper";
	
	private CommonDownServiceHelper() {
		
	}
	
	/**
	 * Returns false for null input or for a task id that is already a key, and in that case leaves
	 * the existing entry untouched.
	 */
	public static boolean addTask(DownBean db,Map<String,DownBean> downHasStatus) {
		boolean isAddSuccess = false;
		do {
			if (db == null || downHasStatus == null) 
			{
				break;
			}
			
			if (isExistTask(db.getTaskId(), downHasStatus)) {
				Logger.w(TAG,"任务已经存在，不能重复添加"+db.toString());
				break;
			}
			
			downHasStatus.put(db.getTaskId(), db);
			isAddSuccess = true;
		} while (false);
		return isAddSuccess;
	}
	
	/**
	 * On a non-Wi-Fi connection, restarts tasks that allow mobile download and are auto-paused,
	 * waiting or failed to start. It auto-pauses running tasks that do not allow mobile download,
	 * and skips manually paused and stopped tasks.
	 */
	public static void dealMobile(final Map<String,DownBean> downHasStatus,final IDataProcessListener Listener,final Handler handler,Intent broadCastIntent,DataProcessOptions process) {
		do {
			if (downHasStatus == null) 
			{
				LogHandler.e(TAG,"dealWifi 参数不能为null");
				break;
			}
			
			LogHandler.e(TAG,"有网络，非wifi下，允许非wifi下载的暂停或等待线程下载，不允许非wifi下载的线程停止下载");
			for (Map.Entry<String,DownBean> entry : downHasStatus.entrySet()) {
				final DownBean db = entry.getValue();
				// A successful start sets DOWNING, so the second message after BEGIN carries no
				// status extra.
				if (db.getDownInNotWifi() && (db.getStatus() == DOWN_STATUS.AUTO_PAUSE ||
						db.getStatus() == DOWN_STATUS.WAIT ||
						db.getStatus() == DOWN_STATUS.START_FAIL)) {
					if (startTask(db,Listener,process)) {
						sendBeginBroadCast(db, handler, broadCastIntent);
						sendBroadCast(db, handler, broadCastIntent);
					}
				}
				
				// A task just started by the branch above allows mobile download, so it can never
				// also match here.
				if (db.getDownInNotWifi() == false && db.getStatus() == DOWN_STATUS.DOWNING) {
					pauseTask(db, true);
					sendBroadCast(db, handler, broadCastIntent);
				}
			}
		} while (false);
	}
	
	/**
	 * Marks running tasks AUTO_PAUSE rather than MANUAL_PAUSE, so a later dealWifi or dealMobile
	 * sweep picks them up again.
	 */
	public static void dealNetworkUnused(final Map<String,DownBean> downHasStatus,Handler handler,Intent broadCastIntent) {
		do {			
			if (downHasStatus == null) {
				LogHandler.e(TAG,"dealWifi 参数不能为null");
				break;
			}
			
			LogHandler.e(TAG,"无网络，正在下载的线程停止！");
			for (Map.Entry<String,DownBean> entry : downHasStatus.entrySet()) {
				DownBean db = entry.getValue();
				if(db.getStatus() == DOWN_STATUS.DOWNING) {
					pauseTask(db, true);
					sendBroadCast(db, handler, broadCastIntent);
				}
			}
		} while (false) ;
	}
	
	/**
	 * Ignores the mobile flag: on Wi-Fi, every auto-paused, waiting or start-failed task is
	 * restarted.
	 */
	public static void dealWifi(final Map<String,DownBean> downHasStatus,final IDataProcessListener Listener,final Handler handler,Intent broadCastIntent,DataProcessOptions process) {
		do {
			if (downHasStatus == null) {
				LogHandler.e(TAG,"dealWifi 参数不能为null");
				break;
			}
			LogHandler.w(TAG,"wifi下，所有暂停或等待的线程开始下载");
			for (Map.Entry<String,DownBean> entry : downHasStatus.entrySet()) {
				DownBean db = entry.getValue();
				// startTask runs only when the status matches, because && short-circuits. A failed
				// start sets START_FAIL and sends nothing, so the next sweep retries it.
				if((db.getStatus() == DOWN_STATUS.AUTO_PAUSE ||
						db.getStatus() == DOWN_STATUS.WAIT
						|| db.getStatus() == DOWN_STATUS.START_FAIL) && 
							startTask(db, Listener,process)) {
					sendBeginBroadCast(db, handler, broadCastIntent);
					sendBroadCast(db, handler, broadCastIntent);
				}
			}
		} while (false) ;
	}

	
	/**
	 * 
	 * @param intent 下载指令；已存在相同任务时沿用已有的任务
	 * @return 返回当前下载是否应该保持连接
	 */
	public static boolean dealWithOrder(Intent intent,Map<String,DownBean> downHasStatus,final IDataProcessListener Listener,Handler handler,Intent broadCastIntent,DataProcessOptions process) {
		boolean isShouldKeepConnect = false;
		do {
			if (intent == null || downHasStatus == null) {
				Logger.e(TAG,"dealWithOrder:参数不能为null.");
				break;
			}
			boolean isContains = false;
			String taskId = getTaskId(intent);
			DownBean db = null;
			// A known task id reuses its bean. Otherwise a bean is built from the create extras
			// and stored under the id generated from url and path, not under the intent's id.
			// Invalid extras give null, which addTask ignores, and the check below then returns
			// false.
			if (downHasStatus.containsKey(taskId)) {
				db = downHasStatus.get(taskId);
				isContains = true;
			} else {
				db = parseCreateOrder(intent);
				addTask(db, downHasStatus);
			}
			if (db == null) {
				Logger.e(TAG,"dealWithOrder:db =null.");
				break;
			}
			
			String orderCode = getOrderCode(intent);
			// An intent without an order code only registers the task, which stays WAIT, and keeps
			// the connection.
			if (orderCode == null) {
				isShouldKeepConnect = true;
				break;
			}
			Logger.e(TAG,"dealWithOrder:db ="+db.getTaskId()+" orderCoder="+orderCode);
			// A create order for a running task changes nothing. A failed start broadcasts
			// BEGIN_FAIL and returns false, while a successful start sends no message here.
			if (TextUtils.equals(orderCode, "value_order_code_status_create")) {
				if (isContains && db.getStatus() == DOWN_STATUS.DOWNING) {
					isShouldKeepConnect = true;
					break;
				}
				
				if (!startTask(db,Listener,process)) {
					sendBroadCast(db, handler, broadCastIntent);
					break;
				}
			} else if (TextUtils.equals(orderCode, "value_order_code_status_pause")) {
				// A manual pause sets MANUAL_PAUSE, which none of the network sweeps restart.
				if (!pauseTask(db,false)) {
					break;
				}
			} else if (TextUtils.equals(orderCode, "value_order_code_status_stop")) {
				if (!stopTask(db)) {
					break;
				}
			}
			// Unknown order codes also end here and return true without acting on the task.
			isShouldKeepConnect = true;
		} while (false);
		return isShouldKeepConnect;
	}
	
	/**
	 * For example, url "a" and path "b" give "a||b". A null part is concatenated as the text
	 * "null", so null url with path "b" gives "null||b".
	 */
	public static String generateTaskId(String downUrl,String localPath) {
		String taskId = downUrl + "||" + localPath;
		return taskId;
	}
	
	/**
	 * Builds the message payload with the task id as action and the url, path and mobile flag as
	 * extras. A null db gives an empty intent.
	 */
	public static Intent getNewIntent(DownBean db) {
		Intent intent = new Intent();
		do {
			if (db == null) {
				break;
			}
			
			intent.setAction(db.getTaskId());
			intent.putExtra("broadcast_string_key_remote_url", db.getDownUrl());
			intent.putExtra("broadcast_string_local_path", db.getLocalPath());
			intent.putExtra("broadcast_bool_isdownfile", db.getDownInNotWifi());
		} while (false);
		return intent;
	}
	
	public static String getOrderCode(Intent intent) {
		return intent == null ? null : intent.getStringExtra("key_down_order_code");
	}
	
	public static String getTaskId(Intent intent) {
		return intent == null ? null : intent.getStringExtra("key_down_order_task_id");
	}
	
	/**
	 * Returns false only for a null context. The start, pause and stop methods call
	 * DataTransfer.getInstance() and rely on this setup.
	 */
	public static boolean initializeDown(Context context) {
		boolean isInitSuccess = false;
		do {
			if (context == null) {
				break;
			}
			DataTransferConfiguration config = new DataTransferConfiguration.Builder(context)
			.fileDownloader(new BaseFileDownLoader(context))
			.handler(new Handler())
			.build();
			DataTransfer.getInstance().init(config);
			Logger.i(TAG,"初始化下载");
			isInitSuccess = true;
		} while (false);
		return isInitSuccess;
	}

	/**
	 * Returns false for an empty key and for a null or empty map, so a task whose id is empty
	 * never counts as present.
	 */
	public static boolean isExistTask(String taskKey,Map<String,DownBean> downHasStatus) {
		boolean isExist = false;
		do {
			if (TextUtils.isEmpty(taskKey) || 
					downHasStatus == null ||
					downHasStatus.isEmpty()) {
				break;
			}
			
			isExist = downHasStatus.containsKey(taskKey);
		} while (false);
		return isExist;
	}
	
	public static boolean isValidData(String sourcePath,String targetPath) {
		boolean isValidData = false;
		do {
			isValidData = (!TextUtils.isEmpty(sourcePath) &&
					!TextUtils.isEmpty(targetPath));
			
			Logger.w(TAG,"判断当前下载数据是否有效"+isValidData);
		} while (false);
		return isValidData;
	}
	
	/**
	 * Reads the create extras, with the mobile flag defaulting to false. Returns null when url or
	 * path is empty; otherwise returns a WAIT bean.
	 */
	public static DownBean parseCreateOrder(Intent intent) {
		DownBean db = null;
		do {
			if (intent == null) {
				break;
			}
			String remoteUrl = intent.getStringExtra("key_remote_down_url");
			String localPath = intent.getStringExtra("key_remote_down_file_path");
			boolean isDownInNotWifi = intent.getBooleanExtra("key_is_down_in_not_wifi", false);
			String taskId = generateTaskId(remoteUrl, localPath);
			boolean isValidData = isValidData(remoteUrl, localPath);
			Logger.w(TAG,"收到一个创建下载的任务，地址是"+remoteUrl+" 本地存储是 "+localPath +" 非wifi是否下载 "+isDownInNotWifi+" taskId "+taskId+" 当前下载参数是否有效 "+isValidData);
			
			if (!isValidData) {
				break;
			}
			
			db = new DownBean();
			db.setDownInNotWifi(isDownInNotWifi);
			db.setDownUrl(remoteUrl);
			db.setLocalPath(localPath);
			db.setTaskId(taskId);
			db.setStatus(DOWN_STATUS.WAIT);
		} while (false);
		return db;
	}
	
	/**
	 * Passes false to DataTransfer.stop, where stopTask passes true. The flag decides between
	 * AUTO_PAUSE and MANUAL_PAUSE, and only AUTO_PAUSE is resumed by the network sweeps.
	 */
	public static boolean pauseTask(DownBean db,boolean isAutoPause) {
		boolean isCanPause = false;
		do {
			if (db == null) {
				break;
			}
			DataTransfer.getInstance().stop(db.getDownManagerId(),false);
			if (isAutoPause) {
				db.setStatus(DOWN_STATUS.AUTO_PAUSE);
			} else {
				db.setStatus(DOWN_STATUS.MANUAL_PAUSE);
			}
			Logger.i(TAG,"暂停下载任务:"+db.toString());
			isCanPause = true;
		} while (false);
		return isCanPause;
	}
	
	/**
	 * Uses isExistTask, so an empty key or a null map simply returns false.
	 */
	public static boolean removeTask(String taskKey,Map<String,DownBean> downHasStatus) {
		boolean isRemove = false;
		do {
			if (!CommonDownServiceHelper.isExistTask(taskKey, downHasStatus)) {
				break;
			}
			
			downHasStatus.remove(taskKey);
			isRemove = true;
		} while (false);
		return isRemove;
	}

	/**
	 * Posts a message with what = 100 and status BEGIN, and does nothing when the handler is null.
	 */
	public static void sendBeginBroadCast(DownBean db,Handler handler,Intent broadCastIntent) {
		do {
			if (db == null || handler == null) {
				break;
			}
			
			Intent intent = getNewIntent(db);
			intent.putExtra("broadcast_download_status", DOWNLOAD_STATUS.BEGIN);
			Message msg = handler.obtainMessage();
			msg.what = 100;
			msg.obj = intent;
			msg.sendToTarget();
		} while (false);
	}
	
	/**
	 * Only AUTO_PAUSE, MANUAL_PAUSE and START_FAIL add a status extra. DOWNING, WAIT and STOP post
	 * the intent without one, and because the statuses exclude each other, at most one branch
	 * applies.
	 */
	public static void sendBroadCast(DownBean db,Handler handler,Intent broadCastIntent) {
		do {
			if (db == null || handler == null) {
				break;
			}
			
			Intent intent = getNewIntent(db);
			if (db.getStatus() == DOWN_STATUS.AUTO_PAUSE) {
				intent.putExtra("broadcast_download_status", DOWNLOAD_STATUS.AUTO_PAUSE);
			} 
			if (db.getStatus() == DOWN_STATUS.MANUAL_PAUSE) {
				intent.putExtra("broadcast_download_status", DOWNLOAD_STATUS.MANUAL_PAUSE);
			} 
			if (db.getStatus() == DOWN_STATUS.START_FAIL) {
				intent.putExtra("broadcast_download_status", DOWNLOAD_STATUS.BEGIN_FAIL);
			}
			Message msg = handler.obtainMessage();
			msg.what = 100;
			msg.obj = intent;
			msg.sendToTarget();
		} while (false);
	}
	
	/**
	 * Changes only the stored status. It does not touch DataTransfer, and it fails for a null
	 * status or an unknown id.
	 */
	public static boolean setTaskStatus(String taskId,Map<String,DownBean> downHasStatus,DOWN_STATUS status) {
		boolean isSetSuccess = false;
		do {
			if (status == null) {
				break;
			}
			
			if (!isExistTask(taskId, downHasStatus)) {
				break;
			}
			
			DownBean db = downHasStatus.get(taskId);
			if(db == null) {
				break;
			}
			db.setStatus(status);
			isSetSuccess = true;
		} while (false);
		return isSetSuccess;
	}
	
	/**
	 * Stores the id returned by downFile in the bean, because pauseTask and stopTask address the
	 * transfer through it. IllegalStateException becomes START_FAIL, while other exceptions
	 * propagate with the status unchanged.
	 */
	public static boolean startTask(DownBean db,final IDataProcessListener Listener,DataProcessOptions process) {
		boolean isCanStart = false;
		do {
			if (db == null ) {
				break;
			}
			try {
				db.setDownManagerId(DataTransfer.getInstance().downFile(db.getDownUrl(), db.getLocalPath(), Listener,process));
			} catch (IllegalStateException e) {
				db.setStatus(DOWN_STATUS.START_FAIL);
				break;
			}
			db.setStatus(DOWN_STATUS.DOWNING);
			Logger.i(TAG,"启动任务下载:"+db.toString());
			isCanStart = true;
		} while (false);
		return isCanStart;
	}
	
	/**
	 * Returns false only for a null db. STOP is never resumed by the sweeps, and the entry stays
	 * in the map until removeTask is called.
	 */
	public static boolean stopTask(DownBean db) {
		boolean canStopTask = true;
		do {
			if (db == null) {
				canStopTask = false;
				break;
			}
			DataTransfer.getInstance().stop(db.getDownManagerId(),true);
			db.setStatus(DOWN_STATUS.STOP);
			Logger.i(TAG,"停止下载任务:"+db.toString());
		} while (false);
		return canStopTask;
	}
}
