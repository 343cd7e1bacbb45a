/*
 * Uploads a zipped log to a content service and reports the outcome to a server and to a UI
 * Handler. checkUpLoad, or doUpLoadFile after the dialog, picks the saved log or has
 * ConfigureLog4J build a new zip. upLoadingFile then requests a session with device info, stores
 * the returned msg_id and starts ContentService.doUpload. The transfer listener posts feedback
 * through responseResult and clears the running flag. Path and msg_id persist in preferences
 * (up_log_path, up_msg_id), so an interrupted upload can be resumed later; both are removed after
 * a successful transfer or when the file is missing.
 */
package com.nd.ui.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.io.FileHelper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.log.ConfigureLog4J;
import com.nd.ui.activity.SettingsActivity;
import com.nd.ui.networkutils.SharePrefHelp;
import com.nd.ui.processor.CsFeedBackInfo;
import com.nd.ui.processor.CsInfo;
import com.nd.ui.processor.CsSession;
import com.nd.ui.processor.command.CsFbCommand;
import com.nd.ui.processor.command.CsSessionCommand;
import com.nd.ui.processor.dao.CsSessionRequestsDao;

import java.io.File;
import java.io.IOException;

/**
 *
 * 上传日志到sdp
 */
public enum UpLoadLogService {
	/**
	 * The single enum constant means every caller shares one set of running flags, one msg_id and
	 * one handler.
	 */
	instance;
	private final static String TAG = "UpLoadLogService";

	/**
	 * Set from the start of an upload until a success, failure or exception callback clears it;
	 * while it is true, checkUpLoad starts nothing new.
	 */
	private boolean mIsRunning = false;
	/**
	 * Covers the feedback post in responseResult: it is set before CsFbCommand is posted and
	 * cleared in both of its callbacks.
	 */
	private boolean mReponseIsRunning = false;
	/**
	 * Copied from totalUp by upLoadingFile; when true, genCsInfo attaches the msg_id saved in
	 * preferences.
	 */
	private boolean mUserOld = false;
	private Handler mHandler;
	/**
	 * Holds the id from the latest session, which responseResult sends back with the feedback.
	 */
	private String msg_id ;

	UpLoadLogService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 生成请求信息
	 *
	 * @return
	 */
	private CsInfo genCsInfo() {

		// Fields the platform cannot supply stay unset: network_type when there is no active
		// network, os_ver (filled with the app's versionName) when the package lookup fails.
		CsInfo csInfo = new CsInfo();
		csInfo.model = Build.MODEL;

		// 获取手机IMEI
		TelephonyManager tm =
				(TelephonyManager) AppFactory.instance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		csInfo.imei = imei;

		ConnectivityManager cm =
				(ConnectivityManager) AppFactory.instance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			csInfo.network_type = networkInfo.getTypeName();// 获取当前的网络接入方式名称
		}
		try {
			String pkg = AppFactory.instance().getApplicationContext().getPackageName();
			// 获取应用版本
			csInfo.os_ver =
					AppFactory.instance().getApplicationContext().getPackageManager().getPackageInfo(pkg,
							PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		csInfo.platform_type = "android";

		// Only a resumed upload carries the msg_id saved from the earlier session; otherwise
		// msg_id is left unset in the request.
		if(mUserOld){
			msg_id = getPrefMsgId();
			csInfo.msg_id=msg_id;
		}
		return csInfo;
	}

	/**
	 * 获取文件根据路径
	 * 
	 * @return
	 */
	private File getFileByLogFilePath() {
		// Returns null when nothing was saved; a returned file may no longer exist, so callers
		// still check exists().
		String path =
				SharePrefHelp.getString(AppFactory.instance().getApplicationContext(), "up_log_path", null);
		if (path != null) {
			return new File(path);
		} else {
			return null;
		}
	}

	/**
	 * 获取由MAF 规则生成的log
	 * 
	 * @return
	 */
	private File getMAFLogFile() {
		File sdcardFile = Environment.getExternalStorageDirectory();
		File logFile = new File(sdcardFile, "smartcanTestBackuplog");// 存放备份zip文件夹
		if (!logFile.exists()) {
			logFile.mkdirs();
		}
		// The backup folder is passed to FileHelper.deleteDir before the new zips are moved in, so
		// the scan below looks at this run's output.
		FileHelper.deleteDir(logFile, false);

		// MAF重新生成Zip文件
		try {
			ConfigureLog4J.getInstance().moveBackupLogs(logFile.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e("UpLoadLogService", "gen mafLog IOException");
		}

		// The first entry whose name contains .zip is taken and its path saved under up_log_path,
		// so a later checkUpLoad can find it. An IOException from moveBackupLogs is only logged,
		// and the scan still runs.
		File[] fs = logFile.listFiles();
		if (fs != null) {
			for (File file : fs) {
				if (file != null && file.getName().contains(".zip")) {
					Logger.v("UpLoadLogService", "gen mafLog success");
					saveLogFilePath(file.getAbsolutePath());
					return file;
				}
			}
		}
		// Null here makes upLoadingFile report failure (UP_LOG_FAIL).
		return null;
	}
	
	/**
	 * 获取保存的msg_id
	 * 
	 * @return
	 */
	private String getPrefMsgId() {
		return SharePrefHelp.getString(AppFactory.instance().getApplicationContext(), "up_msg_id", null);
	}

	/**
	 * 获取session
	 * 
	 * @param transmitEntity
	 */
	private void getSession(ContentServiceUploadEntity transmitEntity) {
		// Used by onRefreshSession: posts device info synchronously through CsSessionRequestsDao
		// and copies the session, path and file name into the entity. On a DaoException or a null
		// session those fields keep their previous values.
		CsInfo csInfo = genCsInfo();
		CsSessionRequestsDao csSessionDao = new CsSessionRequestsDao();
		CsSession csSession = null;
		try {
			csSession = csSessionDao.post(csInfo, null, CsSession.class);
		} catch (DaoException e) {
			e.printStackTrace();
		}
		if (transmitEntity == null) {
			transmitEntity = new ContentServiceUploadEntity();
		}
		transmitEntity.uploadType = 0;
		if (csSession != null) {
			transmitEntity.session = csSession.getSession();
			transmitEntity.path = csSession.getPath();
			transmitEntity.fileName = csSession.getFile_name();
		}
	}

	/**
	 * 移除日志路径
	 */
	private void removeLogFilePath() {
		// Clearing both keys ends the resumable state: getFileByLogFilePath then returns null, and
		// checkUpLoad builds a fresh MAF log.
		SharePrefHelp.removeKey(AppFactory.instance().getApplicationContext(), "up_log_path");
		SharePrefHelp.removeKey(AppFactory.instance().getApplicationContext(), "up_msg_id");
		
	}

	/**
	 * 响应服务器
	 * 
	 * @param sucess
	 * @param msg
	 * @param dentry_id
	 */
	private void responseResult(final boolean sucess, final String msg, final String dentry_id) {
		// The flag stays set until the feedback post answers. Either callback then calls
		// showToastSucess with the upload result, not with the result of the post.
		mReponseIsRunning = true;
		CsFeedBackInfo csFeedInfo = new CsFeedBackInfo();
		csFeedInfo.success = sucess;
		csFeedInfo.msg = msg;
		csFeedInfo.msg_id = msg_id;
		// dentry_id is the local file name on success and null on failure.
		if (dentry_id != null) {
			csFeedInfo.dentry_id = dentry_id;
		}
		new CsFbCommand(csFeedInfo).post(new CommandCallback<CsFeedBackInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onFail(Exception e) {
				mReponseIsRunning = false;
				showToastSucess(sucess);
				Logger.e(TAG, "responseResult onFail");
			}

			@Override
			public void onSuccess(CsFeedBackInfo arg0) {
				mReponseIsRunning = false;
				showToastSucess(sucess);
				Logger.d(TAG, "responseResult onSuccess");
			}
		});
	}

	/**
	 * 保存日志路径
	 * 
	 * @param path
	 */
	private void saveLogFilePath(String path) {
		SharePrefHelp.saveString(AppFactory.instance().getApplicationContext(), "up_log_path", path);
	}
	
	private void savePrefMsgId(String msgId){
		SharePrefHelp.saveString(AppFactory.instance().getApplicationContext(), "up_msg_id", msgId);
	}

	/**
	 * 显示上传结果
	 * 
	 * @param sucess
	 */
	private void showToastSucess(boolean sucess) {
		// UP_LOG_SUCCESS is sent only for a successful upload; failures send UP_LOG_FAIL elsewhere.
		if (sucess && mHandler != null) {
			mHandler.sendEmptyMessage(SettingsActivity.UP_LOG_SUCCESS);
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param totalUp 是否沿用之前保存的msg_id
	 */
	private void upLoadingFile(final File upLoadFile, boolean totalUp) {
		Logger.d("xxxxx", "begin UpLoad Log");
		// A missing file clears both saved keys so the next check regenerates the log, and failure
		// is reported at once without any network call.
		if (upLoadFile == null || !upLoadFile.exists()) {
			Logger.d("xxxxx", "file is no exist");
			removeLogFilePath();
			mIsRunning = false;
			if (mHandler != null) {
				mHandler.sendEmptyMessage(SettingsActivity.UP_LOG_FAIL);
			}
			return;
		}
		
		// Must be set before genCsInfo runs, because genCsInfo reads it to decide whether to
		// attach the saved msg_id.
		mUserOld = totalUp;
		CsInfo info = genCsInfo();
		new CsSessionCommand(info).post(new CommandCallback<CsSession>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onFail(Exception e) {
				Logger.e(TAG, "getSessionFail");
				if (mHandler != null) {
					mHandler.sendEmptyMessage(SettingsActivity.UP_LOG_FAIL);
				}
				mIsRunning = false;
			}

			@Override
			public void onSuccess(CsSession csSession) {
				Logger.d("xxxxx", "getSessionSuccess");
				// Every failure path clears mIsRunning and sends UP_LOG_FAIL so the caller is not
				// left waiting.
				if (csSession == null) {
					mIsRunning = false;
					if (mHandler != null) {
						mHandler.sendEmptyMessage(SettingsActivity.UP_LOG_FAIL);
					}
					return;
				}
				ContentServiceUploadEntity transmitEntity = new ContentServiceUploadEntity();
				transmitEntity.uploadType = 0;
				transmitEntity.file = upLoadFile;
				transmitEntity.session = csSession.getSession();
				transmitEntity.path = csSession.getPath();
				transmitEntity.fileName = csSession.getFile_name();
				
				// Saved before the upload starts, so that after an interruption a resumed upload
				// (totalUp true) sends the same id again.
				msg_id = csSession.getMsg_id();
				savePrefMsgId(msg_id);

				try {
					// The final outcome arrives later through transferListener; the exception
					// listener and the catch block cover errors raised by ContentService itself.
					ContentService.instance.doUpload(AppFactory.instance().getApplicationContext(), transmitEntity,
							transmitListener, new ContentServiceExceptionListener() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public void onException(String remoteUrl, String localFilePath, boolean isDownFile,
										Exception exception) {
									exception.printStackTrace();
									mIsRunning = false;
									if (mHandler != null) {
										mHandler.sendEmptyMessage(SettingsActivity.UP_LOG_FAIL);
									}
									Logger.i("UpLoadLogService","ContentServiceExceptionListener onException : remoteUrl = " + remoteUrl
															+ ", localFilePath = " + localFilePath
															+ ", isDownFile = " + isDownFile + ", e = "
															+ exception.toString());
								}
							});
				} catch (ContentServiceException e) {
					e.printStackTrace();
					Logger.e(TAG, "ContentServiceException upLogFail");
					if (mHandler != null) {
						mHandler.sendEmptyMessage(SettingsActivity.UP_LOG_FAIL);
					}
					mIsRunning = false;
				}
			}
		});
	}

	/**
	 * 上传日志文件
	 * @param mHandler 日志类返回回调
	 */
	public void checkUpLoad(Handler mHandler) {
		Logger.d("xxxxx", "checkUpLoad");
		this.mHandler = mHandler;
		File logFile = getFileByLogFilePath();
		
		// Proceeds only when no upload or feedback post is running here, and the saved log, if
		// any, is not being uploaded by ContentService. Example: mIsRunning false,
		// mReponseIsRunning false, saved file exists, isUploading false, so SHOW_DIALOG is sent.
		if((!mIsRunning && (logFile == null ||
				 !logFile.exists() || !ContentService.instance.isUploading(logFile.getAbsolutePath()))) 
				 && !mReponseIsRunning) {
			// 之前保存的日志仍存在且未在上传
			if (logFile != null && logFile.exists()) {
				// A saved log still exists and is idle; SHOW_DIALOG hands the choice back to the
				// handler, which can resume it via doUpLoadFile(handler, true).
				mReponseIsRunning = false;
				mHandler.sendEmptyMessage(SettingsActivity.SHOW_DIALOG);
			} else {
				Logger.d("xxxxx", "UpLoad Log");
				// UPING_LOG is sent and mIsRunning set before the log is generated, so a second
				// call in the meantime falls into the busy branch.
				mHandler.sendEmptyMessage(SettingsActivity.UPING_LOG);
				mIsRunning = true;
				// 保存的日志不存在时，重新生成MAF日志
				if (logFile == null || !logFile.exists()) {
					removeLogFilePath();
					logFile = getMAFLogFile();
				}
				upLoadingFile(logFile, false);
			}
		} else {
			// Busy branch: the handler is only told an upload is in progress, and nothing new
			// starts.
			if(mHandler !=null)
			mHandler.sendEmptyMessage(SettingsActivity.UPING_LOG);
			Logger.d("xxxxx", "UpLoading now");
		}
	}

	/**
	 * 清除handler
	 */
	public void clearHandler(){
		// Callbacks check mHandler for null, so after clearing, results are still processed but no
		// messages are sent.
		this.mHandler = null;
	}

	/**
	 * 上传日志，totalUp为true时上传之前保存的日志
	 */
	public void doUpLoadFile(Handler handler, boolean totalUp) {
		// Unlike checkUpLoad, this does not check the running flags. totalUp true resumes the
		// saved file and false builds a new MAF log; a null from either makes upLoadingFile send
		// UP_LOG_FAIL.
		this.mHandler = handler;
		mIsRunning = true;
		Logger.d("xxxxx", "mIsRunning is true");
		File upFile = totalUp?getFileByLogFilePath(): getMAFLogFile();
		upLoadingFile(upFile, totalUp);
	}


	/**
	 * Receives the ContentService transfer callbacks for each upload started by upLoadingFile.
	 */
	private ContentServiceTransmitListener transmitListener = new ContentServiceTransmitListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public boolean isCancelled(String remoteurl) {
			Logger.w(TAG, "ContentService Cancelled:");
			// The upload is never cancelled; returning false keeps the transfer going.
			return false;
		}

		@Override
		public void onFail(String remoteurl, String msg, int failTimes) {
			Logger.e(TAG, "ContentService onFail:" + msg);
			// An empty or null message from ContentService is replaced with fixed text before it
			// is reported to the server.
			String failMsg = "up cs Fail";
			if (!TextUtils.isEmpty(msg)) {
				failMsg = msg;
			}
			// The saved path and msg_id are kept here, so the same file can be offered for
			// resuming on the next checkUpLoad.
			responseResult(false, failMsg, null);
			mIsRunning = false;
			if(mHandler !=null) {
				mHandler.sendEmptyMessage(SettingsActivity.UP_LOG_FAIL);
			}
		}

		@Override
		public void onProgressed(String remoteurl, long len, long totalSize) {
		}

		@Override
		public void onRefreshSession(ContentServiceUploadEntity transmitEntity) throws ResourceException {
			// getSession fills the given entity in place with a fresh session, path and file name.
			getSession(transmitEntity);
		}

		@Override
		public void onSuccess(String remoteurl, String localfilename, String remotefilename) {
			// The local file name goes out as dentry_id. Only this success path removes the saved
			// keys, and UP_LOG_SUCCESS is sent from responseResult once the feedback post
			// finishes.
			responseResult(true, "success", localfilename);
			removeLogFilePath();
			mIsRunning = false;
		}
	};
}
