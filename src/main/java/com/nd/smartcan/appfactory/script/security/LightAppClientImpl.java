/*
 * Singleton client that queues light-app download and version-check tasks and starts
 * LightAppService for them. A task is a string map keyed by COMPONET_ID, URL and ACTION.
 * handleDownloadAndUpdateTask drops a task whose component id is already in any of the three
 * static lists. Otherwise it adds the task to pendingDownloadTask; with WiFi connected,
 * startDownloadTask sends the pending tasks to the service and moves them to readyToDownloadTask.
 * downloadLightApp first asks shouldDownload, which reads the stored announce record and can clear
 * local files and md5 records. Security checks and the init check start the service directly
 * without queueing.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean.VERSION_STATUS;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5BeanOrmDao;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于H5的检测，更新，下载
 */
public class LightAppClientImpl implements ILightAppClient {

	private static final String TAG = "LightAppClientImpl";
	/**
	 * 任务中componentId对应的key
	 */
	public static final String COMPONET_ID = "componentId";

	/**
	 * 任务中文件路径对应的key
	 */
	public static final String URL = "url";

	/**
	 * 任务中操作标识对应的key,如下载或者校验等
	 */
	public static final String ACTION = "action";

	private static String FILE_HEADER = "file://";

	/**
	 * volatile is needed for the double-checked locking in getInstance so no thread sees a partly
	 * constructed instance.
	 */
	private static volatile LightAppClientImpl mClient;

	private LightAppClientImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static LightAppClientImpl getInstance() {
		if (mClient == null) {
			synchronized (LightAppClientImpl.class) {
				if (mClient == null) {
					mClient = new LightAppClientImpl();
				}
			}
		}
		return mClient;
	}

	/**
	 * 待下载任务列表，等待start
	 */
	public static List<Map<String, String>> pendingDownloadTask = new ArrayList<Map<String, String>>();

	/**
	 * 准备下载列表,存放pendingDownloadTask中已启动的任务
	 */
	public static List<Map<String, String>> readyToDownloadTask = new ArrayList<Map<String, String>>();

	/**
	 * 正在下载的任务列表
	 */
	public static List<Map<String, String>> runningDownloadTask = new ArrayList<Map<String, String>>();

	/**
	 * 开始下载服务的执行
	 *
	 * @param context
	 */
	public static void startDownloadTask(Context context) {
		// Static and unsynchronized; when reached through handleDownloadAndUpdateTask the instance
		// lock is held. Each pending task becomes a service start with the task's ACTION and its
		// URL as the "path" extra. pending is cleared only when addAll reports a change, i.e. when
		// pending was not empty.
		for (final Map<String, String> task : pendingDownloadTask) {
			Intent intent = new Intent(context, LightAppService.class);
			intent.setAction(task.get(ACTION));
			intent.putExtra("path", task.get(URL));
			context.startService(intent);
		}
		// 如果把待下载列表中的任务全部添加到readyTDownload中，就清空掉pendingDownload
		if (readyToDownloadTask.addAll(pendingDownloadTask)) {
			// 已经发送下载请求，把该列表下载请求加入到 已经开始下载列表
			pendingDownloadTask.clear();
		}
	}

	/**
	 * 处理下载任务和更新任务：<br>
	 * 如果同一componentId的任务已处于正在下载、等待下载或准备下载列表中，则不予理会；<br>
	 * 否则加入等待下载列表，WIFI可用时开始下载
	 *
	 * @param context
	 * @param task
	 */
	private void handleDownloadAndUpdateTask(Context context, Map<String, String> task) {
		// The nested lock on the same object is reentrant and adds nothing. Lists are checked in
		// the order running, pending, ready, and a matching id in any of them drops the task. A
		// task with a null id never matches and is always queued.
		synchronized (this) {
			if (task != null) {
				synchronized (this) {
					boolean isForward = true;
					for (final Map<String, String> runningTask : runningDownloadTask) {
						// 已经存在于正在下载,放弃请求
						if (runningTask.get(COMPONET_ID) != null && runningTask.get(COMPONET_ID).equals(task.get(COMPONET_ID))) {
							isForward = false;
							break;
						}
					}
					if (isForward) {
						for (final Map<String, String> pendingTask : pendingDownloadTask) {
							// 已经存在于等待下载列表,放弃请求
							if (pendingTask.get(COMPONET_ID) != null && pendingTask.get(COMPONET_ID).equals(task.get(COMPONET_ID))) {
								isForward = false;
								break;
							}
						}
					}
					if (isForward) {
						for (final Map<String, String> readyTask : readyToDownloadTask) {
							// 已经存在于准备下载列表,放弃请求
							if (readyTask.get(COMPONET_ID) != null && readyTask.get(COMPONET_ID).equals(task.get(COMPONET_ID))) {
								isForward = false;
								break;
							}
						}
					}
					// Without WiFi the task stays pending until a later startDownloadTask call.
					if (isForward) {
						pendingDownloadTask.add(task);
						// WIFI可用并且已联网时触发下载
						if (DownloadUtils.isWifiOnAndConnected(context)) {
							startDownloadTask(context);
						}
					}
				}

			}
		}
	}

	/**
	 * 判断组件是否需要下载，同时检测文件夹是否存在
	 *
	 * @param context
	 * @param componentId
	 *            DCN/1.0.0/demo
	 * @return true 需要下载，false 不需要下载
	 */
	private synchronized boolean shouldDownload(Context context, String componentId) {
		// Returns false for an unparsable id or no announce record. For NORMAL it returns true if
		// the component is already queued (handleDownloadAndUpdateTask then drops it). It also
		// returns true after clearing data when updatetime is empty or the root directory is
		// missing, and false otherwise. UPDATETIME_EXPIRED and MANIPULATED clear data, then fall
		// through to return true, as do statuses without a case.
		String namespace = WebViewUtils.getNameSpaceByComId(componentId);
		String name = WebViewUtils.getNameByComId(componentId);
		if (namespace == null || name == null) {
			return false;
		} else {
			AnnounceJsonBean announceJsonBean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
			if (announceJsonBean != null) {
				switch (announceJsonBean.getVersion_status()) {
				case NORMAL:
					// 判断当前组件是否已经处于下载队列中
					for (final Map<String, String> runningTask : runningDownloadTask) {
						if (runningTask.get(COMPONET_ID) != null && runningTask.get(COMPONET_ID).equals(componentId)) {
							return true;
						}
					}

					for (final Map<String, String> pendingTask : pendingDownloadTask) {
						if (pendingTask.get(COMPONET_ID) != null && pendingTask.get(COMPONET_ID).equals(componentId)) {
							return true;
						}
					}

					for (final Map<String, String> readyTask : readyToDownloadTask) {
						if (readyTask.get(COMPONET_ID) != null && readyTask.get(COMPONET_ID).equals(componentId)) {
							return true;
						}
					}

					// 判断文件夹是否存在
					String path = DownloadUtils.getRootPath(context, componentId);

					// 直接判定是否存在，若不存在或者不完整，则过期，如果存在就直接返回false，表示不用下载
					if (ProtocolUtils.isEmpty(announceJsonBean.getUpdatetime()) || !(new File(path).exists())) {
						Logger.w(TAG, "LightAppClientImp 判断到组件" + componentId + "需要下载，检测到组件为Normal..");
						// 如果是该组件还未更新过, 直接清空
						this.deleteAllRelatedData(context, announceJsonBean);
						return true;
					}
					Logger.w(TAG, "LightAppClientImp 判断到组件" + componentId + "不需要下载，http还没来得及切换成本地....");
					return false;
				case UPDATETIME_EXPIRED:
					Logger.w(TAG, "LightAppClientImp 判断到组件" + componentId + "需要下载，检测到组件为UPDATETIME_EXPIRED..");
					// 如果是文件过期，则需要清空
					this.deleteAllRelatedData(context, announceJsonBean);
					break;
				case MANIPULATED:
					Logger.w(TAG, "LightAppClientImp 判断到组件" + componentId + "需要下载，检测到组件为MANIPULATED..");
					// 如果是文件篡改过，则需要清空
					this.deleteAllRelatedData(context, announceJsonBean);
					break;
				}
				return true;
			} else {
				return false;
			}

		}
	}

	/**
	 * 删除文件夹和数据库对应存储的文件md5值，并把versionStatus重置为NORMAL
	 *
	 * @param context
	 * @param announceJsonBean
	 */
	public void deleteAllRelatedData(Context context, AnnounceJsonBean announceJsonBean) {
		// The record is reset only when deleteAllRelatedDir reports success. Because updatetime
		// becomes null, shouldDownload's NORMAL branch asks for a download again until updatetime
		// is set.
		final String namespace = announceJsonBean.getNamespace();
		final String name = announceJsonBean.getName();
		Logger.w(TAG, "LightAppClientImp 在下载" + namespace + "." + name + "之前，先删除关联文件夹和数据库");
		if (DownloadUtils.deleteAllRelatedDir(context, namespace, name)) {
			LocalFileMd5BeanOrmDao.fuzzyDeleteByCompId(namespace, name);
			announceJsonBean.setUpdatetime(null);
			announceJsonBean.setVersion_status(VERSION_STATUS.NORMAL);
			AnnounceJsonBeanOrmDao.updateVersionStatus(announceJsonBean);
		}
	}

	/**
	 * 需要时添加组件的下载任务
	 *
	 * @param context
	 */
	@Override
	public synchronized void downloadLightApp(Context context, String url) {
		// shouldDownload and handleDownloadAndUpdateTask lock the same instance, which is
		// reentrant here; the task's URL is the component root directory, passed to the service as
		// "path".
		String comID = AppFactory.instance().getConfigManager().getComIdByHost(url);
		if (comID != null && this.shouldDownload(context, comID)) {
			// 取到base路径
			String path = DownloadUtils.getRootPath(context, comID);
			Map<String, String> task = new HashMap<String, String>();
			task.put(COMPONET_ID, comID);
			task.put(URL, path);
			task.put(ACTION, "appfactory.lightapp.downloadlightapp");
			this.handleDownloadAndUpdateTask(context, task);
		}
	}

	/**
	 * 启动服务检测comp的安全性
	 *
	 * @param context
	 * @param path
	 *            comp绝对路径
	 */
	@Override
	public void checkLightAppSecurity(Context context, String path) {
		// Not queued or deduplicated: each call starts the service with the given path.
		Intent intent = new Intent(context, LightAppService.class);
		intent.setAction("appfactory.lightapp.checksecurity");
		intent.putExtra("path", path);
		context.startService(intent);
	}

	/**
	 * 添加组件的更新检测任务
	 *
	 * @param context
	 * @param componentId
	 */
	@Override
	public void checkLightAppUpdate(Context context, String componentId) {
		// The componentId argument is used as a URL: the stored id is derived from it via
		// getComponentIdByUrl, and the raw value goes under URL. shouldDownload is not consulted,
		// and a null derived id is never deduplicated.
		Map<String, String> task = new HashMap<String, String>();
		task.put(COMPONET_ID, WebViewUtils.getComponentIdByUrl(componentId));
		task.put(URL, componentId);
		task.put(ACTION, "appfactory.lightapp.checkversion");
		this.handleDownloadAndUpdateTask(context, task);
	}

	/**
	 * 初始化时启动服务进行检测
	 *
	 * @param context
	 */
	@Override
	public void checkAppWhenInit(final Context context) {
		// Starts the service with the init action and no path.
		Intent intent = new Intent(context, LightAppService.class);
		intent.setAction("appfactory.lightapp.init");
		context.startService(intent);
	}
}
