/*
 * Singleton that fetches version info from an update URL on a background AsyncTask and compares
 * the server versionCode with the installed one. Back on the main thread, it either opens
 * DownloadActivity or reports a failure code and message to a listener. A successful result
 * (server code "0") is cached for mExpireTick, one hour by default, through mLastTick, and error
 * results do not refresh the cache, so they are retried. checkVersionStatus writes the shared
 * fields mVersionEntity, mCode, mMsg and state, and onPostExecute reads them afterwards. destroy
 * resets the cache so the next check goes to the network.
 */
package com.nd.android.common.update;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.download.DownloadEntityMgr;
import com.nd.android.common.update.download.DownloadService;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 检查应用新版本，需要更新时弹出更新对话框
 */
public class AppUpdate {
	private static final String TAG = AppUpdate.class.getSimpleName();
	private static volatile AppUpdate mInstance;

	public enum UpdateState {
		LATEST, NEED_FORCE_UPDATE, NEED_UNFORCE_UPDATE, REQUEST_ERROR, NET_ERROR, OTHER_ERROR, PARSE_JSON_ERROR, HAVE_DOWNING
	}

	// 上次弹出更新提示的版本号
	private int mCheckCode = -1;
	// 上次下载文件的时间
	private long mLastDownFileTime = 0L;
	// 升级参数
	private Map<String, String> mParamMap;
	private IAppUpdateListener mAppUpdateListener;
	private IVersionEntity mVersionEntity;
	/**
	 * Result of the last successful check, returned unchanged while the cache is still fresh.
	 */
	private UpdateState state;
	private AsyncTask mUpdateAsyncTask;
	private long mExpireTick;
	private long mLastTick;
	private String mMsg;
	private String mCode;

	private AppUpdate() {
		// The default expiry is 60 × 60 × 1000 = 3,600,000 ms, one hour.
		mExpireTick = 60 * 60 * 1000;
		// Starting at -mExpireTick makes now - mLastTick at least mExpireTick, so the first check
		// always counts as expired.
		mLastTick = -mExpireTick;
	}

	/**
	 * Synchronized so overlapping tasks run one at a time over the shared fields. No error path
	 * updates mLastTick, so after a failure the next call repeats the request.
	 */
	private synchronized UpdateState checkVersionStatus(String url, int versionCode, IParseVersionInfo parseVersionInfo) {

		if (!TextUtils.isEmpty(url)) {
			url = url.trim();
		}
		LogHandler.d(TAG, "start to check version.");

		if (TextUtils.isEmpty(url)) {
			mCode = "OTHER_ERROR";
			mMsg = "package name is empty";
			return UpdateState.OTHER_ERROR;
		}

		// 未过期时直接返回上次的检查结果
		if (System.currentTimeMillis() - mLastTick < mExpireTick) {
			// Inside the window, for example a second check 10 minutes after a success with the
			// default hour, no request is made, and mVersionEntity still holds the earlier
			// response.
			return state;
		}

		final Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("module", "sdp-common-update");

		ClientResource client = new ClientResource(url);
		try {
			long startTime = System.currentTimeMillis();
			String response = client.get();
			long time = System.currentTimeMillis() - startTime;
			// A slow response is only reported as a warning; the response is still parsed and
			// used.
			if (time > ExceptionReporterUtils.getRequestLimit()){
				ExceptionUtils.uploadException("maincomponentgradle", 1010, new Exception(), ExcLevel.WARN, client.getTraceId(), paramMap);
			}
			LogHandler.d(TAG, "response: " + response);
			mVersionEntity = parseVersionInfo.json2pojo(response);

			// 解析json串失败
			if (mVersionEntity == null) {
				return UpdateState.PARSE_JSON_ERROR;
			}

			mCode = mVersionEntity.getCode();
			mMsg = mVersionEntity.getMsg();

			// Only a server code of exactly "0" counts as success; anything else, including null,
			// is a request error.
			if (mCode == null || !mCode.equals("0")) {
				return UpdateState.REQUEST_ERROR;
			}

			// The cache timestamp moves only after a successful response, before the version
			// comparison.
			mLastTick = System.currentTimeMillis();

			// The codes are compared as integers: server "120" against installed 110 needs an
			// update, while equal codes or a null data block give LATEST.
			IVersionInfo version = mVersionEntity.getData();
			// 服务端版本号高于当前版本号时需要更新
			if ((version != null) && (StringUtils.toInt(version.getVersionCode()) > versionCode)) {
				if (version.isForceUpdate()) {
					this.state = UpdateState.NEED_FORCE_UPDATE;
				} else {
					this.state = UpdateState.NEED_UNFORCE_UPDATE;
				}
			} else {
				mMsg = "NO_NEW_VERSION";
				mCode = "NO_NEW_VERSION";
				this.state = UpdateState.LATEST;
			}

			return state;
		} catch (JSONException e) {
			ExceptionUtils.uploadException("maincomponentgradle", 1011, e, ExcLevel.ERROR, client.getTraceId(), paramMap);
			saveExceptionInfo(e);
			mMsg = "PARSE_DATA_ERROR";
			mCode = "PARSE_DATA_ERROR";
			return UpdateState.PARSE_JSON_ERROR;
		} catch (ResourceException e) {
			ExceptionUtils.uploadException("maincomponentgradle", 1012, e, ExcLevel.ERROR, client.getTraceId(), paramMap);
			saveExceptionInfo(e);
			// The code comes from the HTTP status; without extra error info, mMsg keeps whatever
			// message it held before.
			mCode = String.valueOf(e.getStatus().getCode());
			if (null != e.getExtraErrorInfo()) {
				mMsg = e.getExtraErrorInfo().getMessage();
			}
			return UpdateState.NET_ERROR;
		} catch (Exception e) {
			ExceptionUtils.uploadException("maincomponentgradle", 1012, e, ExcLevel.ERROR, client.getTraceId(), paramMap);
			saveExceptionInfo(e);
			mCode = "OTHER_ERROR";
			mMsg = e.getMessage();
			return UpdateState.OTHER_ERROR;
		}
	}

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	public static AppUpdate instance() {
		if (mInstance == null) {
			synchronized (AppUpdate.class) {
				if (mInstance == null) {
					mInstance = new AppUpdate();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Renders the stack trace into a string and writes it to the debug log; nothing is stored.
	 */
	private void saveExceptionInfo(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter, true);
		e.printStackTrace(printWriter);
		String err = "";
		printWriter.flush();
		stringWriter.flush();
		try {
			err = stringWriter.toString();
			stringWriter.close();
			printWriter.close();
		} catch (IOException ee) {
			Logger.d(TAG, "saveExceptionInfo:" + e.getMessage());
		}
		LogHandler.d(TAG, err);
	}

	/**
	 * Broadcasts whether the server reported a newer version. It is sent before the
	 * already-downloading and prompt checks, so it reflects the server result only.
	 */
	private void sendUpdateEvent(Context context, boolean checkHasVersion) {
		MapScriptable<String, Object> data = new MapScriptable<String, Object>();
		data.put("have_new_version", checkHasVersion);
		AppFactory.instance().triggerEvent(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", data);
	}

	/**
	 * 是否应该开始检查：已经过期、距上次下载文件未超过过期间隔或强制检查时返回true
	 * 
	 * @param forceCheck 是否强制检查
	 * @return boolean
	 */
	private boolean shouldBeginCheck(boolean forceCheck) {

		// Negative stored times are clamped to 0. With the default lastDownFileTime of 0,
		// sinceLastDownFile is huge and never below the expiry, so only expiry or forceCheck can
		// start a check; after setLastDownFileTime(now - 10 min) with a one-hour expiry, the
		// result is true.
		long lastDownFileTime = getLastDownFileTime();
		lastDownFileTime = lastDownFileTime < 0 ? 0 : lastDownFileTime;
		long expireTime = getExpireTime();
		expireTime = expireTime < 0 ? 0 : expireTime;
		long sinceLastDownFile = System.currentTimeMillis() - lastDownFileTime;
		boolean isLastDownFileValid = (sinceLastDownFile >= 0 ? sinceLastDownFile : 0) < expireTime;

		boolean shouldUpdate = isExpire() || isLastDownFileValid || forceCheck;

		return shouldUpdate;
	}

	public void beginCheckUpdate(final Context context, IAppUpdateListener appUpdateListener, final boolean isMulCheck, final boolean isUserTriggered) {
		beginCheckUpdate(context, null, appUpdateListener, isMulCheck, isUserTriggered);
	}

	public void beginCheckUpdate(final Context context, IParseVersionInfo parseVersionInfo, IAppUpdateListener appUpdateListener, final boolean isMulCheck, final boolean isUserTriggered) {

		// At most one check task runs at a time; a second request while one is running is dropped.
		if ((mUpdateAsyncTask != null) && (mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
			Logger.w(TAG, "检查更新正在运行");
			return;
		}

		if (context == null) {
			Logger.e(TAG, "context is empty");
			return;
		}

		if (appUpdateListener == null) {
			// Without a listener, the default listener is built for this context and stored for
			// getAppUpdateListener.
			mAppUpdateListener = new DefaultAppUpdateListener(context);
		} else {
			mAppUpdateListener = appUpdateListener;
		}

		if (parseVersionInfo == null) {
			// The default parser reads the URL from ToolsUtil and maps the JSON onto
			// DefaultVersionEntity.
			parseVersionInfo = new IParseVersionInfo() {
				@Override
				public String getUrl() {
					return ToolsUtil.getUpdateUrl(context);
				}

				@Override
				public IVersionEntity json2pojo(String json) throws Exception {
					return JsonUtils.json2pojo(json, DefaultVersionEntity.class);
				}
			};
		}

		// isUserTriggered doubles as the force flag. Forcing only starts the task: while the cache
		// is fresh, checkVersionStatus still returns the stored state without a request.
		if (shouldBeginCheck(isUserTriggered)) {
			Logger.i(TAG, "检查符合条件，触发线程去查询版本信息");
			cancelCheckUpdate();
			mUpdateAsyncTask = new UpdateAsyncTask(context, parseVersionInfo, mAppUpdateListener, isMulCheck, isUserTriggered).execute();
		} else {
			Logger.i(TAG, "尚未过期，不触发线程去查询版本信息");
		}

	}

	public void beginCheckUpdate(Context context, boolean isMulCheck, boolean isUserTriggered) {
		beginCheckUpdate(context, null, null, isMulCheck, isUserTriggered);
	}

	/**
	 * 取消版本更新的线程
	 */
	public boolean cancelCheckUpdate() {
		boolean isCanceled = false;
		// Only a running task is interrupted; the reference is dropped so a new task can be
		// started.
		if ((mUpdateAsyncTask != null) && (mUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
			mUpdateAsyncTask.cancel(true);
			mUpdateAsyncTask = null;
			isCanceled = true;
		}

		return isCanceled;
	}

	public void destroy() {
		// Resetting to -mExpireTick makes isExpire true again, so the next check hits the network.
		mLastTick = -mExpireTick;
		Logger.d(TAG, "mLastTick 被初始化了  " + mLastTick);
	}

	public IAppUpdateListener getAppUpdateListener() {
		return mAppUpdateListener;
	}

	public String getCode() {
		return mCode;
	}

	/**
	 * 获取检查过期的间隔（单位：毫秒）
	 * 
	 * @return long
	 */
	public long getExpireTime() {
		return mExpireTick;
	}

	public long getLastDownFileTime() {
		return mLastDownFileTime;
	}

	public String getMessage() {
		return mMsg;
	}

	public Map<String, String> getParam() {
		return mParamMap;
	}

	/**
	 * 重置上次弹出更新提示的版本号，下次检查时会重新弹出提示
	 */
	public void initCheckCode() {
		// With -1 matching no real version code, the next check may prompt again for the same
		// version.
		mCheckCode = -1;
	}

	/**
	 * 判断当前的检查是否过期
	 * 
	 * @return boolean
	 */
	public boolean isExpire() {
		return (System.currentTimeMillis() - mLastTick) >= mExpireTick;
	}

	/**
	 * 设置当前检查是否过期的间隔
	 * 
	 * @param minute
	 *            检查间隔（单位：分钟）
	 */
	public void setExpireTime(long minute) {
		// Minutes become milliseconds: 30 gives 1,800,000. shouldBeginCheck treats a negative
		// result as 0.
		mExpireTick = minute * 60 * 1000;
	}

	public void setLastDownFileTime(long mLastDownFileTime) {
		this.mLastDownFileTime = mLastDownFileTime;
	}

	public boolean setParam(Map<String, String> paramMap) {
		if (paramMap != null) {
			LogHandler.i(TAG, "设置自动更新参数");
			mParamMap = paramMap;
			return true;
		} else {
			LogHandler.i(TAG, "想要设置的升级地址 参数非法");
		}
		return false;
	}

	public void showUpdateDlg(Context context, IVersionInfo version, boolean isMulCheck) {
		// The download service is started before the dialog activity that shows the version passed
		// in the extras.
		context.startService(new Intent(context, DownloadService.class));
		Intent intent = new Intent(context, DownloadActivity.class);
		// NEW_TASK allows starting from a non-Activity context; SINGLE_TOP reuses an instance
		// already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(".EXTRA_VERSION_INFO", version);
		intent.putExtra(".IS_MULTI_CHECK", isMulCheck);
		context.startActivity(intent);
	}

	public class UpdateAsyncTask extends AsyncTask<String, String, UpdateState> {
		private Context context;
		private IParseVersionInfo parseVersionInfo;
		private boolean isMulCheck;
		private IAppUpdateListener appUpdateListener;
		private boolean isUserTriggered;

		public UpdateAsyncTask(Context context, IParseVersionInfo parseVersionInfo, IAppUpdateListener appUpdateListener, boolean isMulCheck, boolean isUserTriggered) {
			this.context = context;
			this.parseVersionInfo = parseVersionInfo;
			this.appUpdateListener = appUpdateListener;
			this.isMulCheck = isMulCheck;
			this.isUserTriggered = isUserTriggered;
		}

		@Override
		protected UpdateState doInBackground(String... params) {
			// A task cancelled before it starts returns null, which onPostExecute ignores.
			if (isCancelled()) {
				return null;
			}
			return checkVersionStatus(parseVersionInfo.getUrl(), ToolsUtil.getAppVersionCode(context), parseVersionInfo);
		}

		@Override
		protected void onPostExecute(UpdateState result) {
			if (isCancelled() || result == null) {
				return;
			}

			boolean needUpdate = false;
			if ((result == UpdateState.NEED_FORCE_UPDATE) || (result == UpdateState.NEED_UNFORCE_UPDATE)) {
				needUpdate = true;
			}

			sendUpdateEvent(context, needUpdate);

			// Null when no response has parsed yet. A later network failure leaves an earlier
			// entity in place, so the branches below can read a previous response.
			if (mVersionEntity == null) {
				Logger.w(TAG, "mVersionEntity is null");
				appUpdateListener.onAppUpdateFailed(AppUpdate.this.getCode(), AppUpdate.this.getMessage());
				return;
			}

			IVersionInfo version = mVersionEntity.getData();
			if (version == null) {
				appUpdateListener.onAppUpdateFailed(mVersionEntity.getCode(), mVersionEntity.getMsg());
			} else {
				String resultCode = AppUpdate.this.getCode();
				String resultMsg = AppUpdate.this.getMessage();

				String downloadUrl = mVersionEntity.getData().getDownloadUrl();
				String patchDownloadUrl = mVersionEntity.getData().getPatchDownloadUrl();

				String localFilePath = ToolsUtil.getLocalPathFromVersion(context, version);
				String localPatchPath = ToolsUtil.getLocalPatchFromVersion(context, version);

				// 如果已经在下载的队列中，就不再显示升级的提示框了。
				if ((!TextUtils.isEmpty(downloadUrl) && DownloadEntityMgr.instance().isDownloading(downloadUrl, localFilePath))
						|| (!TextUtils.isEmpty(patchDownloadUrl) && DownloadEntityMgr.instance().isDownloading(patchDownloadUrl, localPatchPath))) {
					// A package or patch already in the download queue suppresses the prompt and
					// is reported as HAVE_DOWNING.
					needUpdate = false;
					resultCode = "HAVE_DOWNING";
					resultMsg = "HAVE_DOWNING";
				}

				if (!needUpdate) {
					LogHandler.e(TAG, "code: " + resultCode + ", msg: " + resultMsg);
					appUpdateListener.onAppUpdateFailed(resultCode, resultMsg);
				} else {
					// 如果下载的地址为空，则提示下载地址为空。
					if (!TextUtils.isEmpty(downloadUrl) || !TextUtils.isEmpty(patchDownloadUrl)) {
						int currentCode = StringUtils.toInt(version.getVersionCode());
						SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
						// 缓存之前的检查code，用来控制连续检查不弹出updatedlg
						if ((mCheckCode == currentCode) && !isMulCheck && !version.isForceUpdate()) {
							// Reached only when this same version was already prompted, the check
							// is not multi-check, and the update is not forced. The prompt shows
							// again only if the user chose "remind next time", and that flag is
							// reset to false so it applies once.
							boolean showNextTime = sharedPreferencesUtil.getBoolean("show_dialog_next_time", false);
							// 未选择“下次提醒我”时不再弹框
							if (!showNextTime) {
								return;
							}
							sharedPreferencesUtil.putBoolean("show_dialog_next_time", false);
						}
						// Automatic checks for an optional update respect a stored snooze time;
						// user-triggered checks ignore it.
						if (result == UpdateState.NEED_UNFORCE_UPDATE && !isUserTriggered) {
							long nextUpdateTimemillis = sharedPreferencesUtil.getLong("next_update_timeMillis",
									0L);
							// 如果当前时间小于下次更新时间直接返回
							if (System.currentTimeMillis() < nextUpdateTimemillis) {
								return;
							}
						}

						// Free space must be at least 2.5 times the package size unless the file
						// already exists; a 40 MB package needs 100 MB available.
						if (!ToolsUtil.isFileExist(localFilePath, version)
								&& (StringUtils.toLong(version.getSize()) * 2.5 > ToolsUtil.getSdCardAvailableSize())) {
							LogHandler.e(TAG, "磁盘空间不足，无法更新");
							Toast.makeText(context, R.string.common_update_storage_not_enough, Toast.LENGTH_SHORT).show();
						} else {
							// 删除下载目录中除当前版本外的升级包以及补丁包
							ToolsUtil.deleteDirSubFiles(ToolsUtil.getDownloadPath(context), new String[] { ".patch", ".apk" }, new String[] { new File(localFilePath).getName(), new File(localPatchPath).getName() });

							// 弹出更新提醒的对话框
							showUpdateDlg(context, version, isMulCheck);
							// Recording the prompted version lets the check above suppress a
							// repeat prompt for it on later automatic checks.
							mCheckCode = currentCode;
						}
					} else {
						LogHandler.e(TAG, "no download url and patch url.");
						// Reached when an update is needed but neither a full nor a patch download
						// URL is present.
						appUpdateListener.onAppUpdateFailed("NO_DOWNLOAD_URL", "NO_DOWNLOAD_URL");
					}

				}
			}
		}
	}

}
