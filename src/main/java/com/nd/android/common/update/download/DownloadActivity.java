/*
 * Shows a dialog-styled screen offering a new app version and carries the user's choice through to
 * install, background download, in-screen download, postponement or app exit. onCreate inflates
 * the layout, runs init and reads the IVersionInfo extra, then picks the forced or unforced layout
 * through setStatus. The update button hands work to DownloadService; the retry button downloads
 * inside this screen through DataTransfer, trying a patch first and falling back to the full
 * package. mStatus and mDownloadTaskId hold the current state, and onDestroy stops any transfer
 * still tracked.
 */
package com.nd.android.common.update.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.common.update.R;
import com.nd.android.common.update.interfaces.IUpdateDlgCustomBuilt;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.component.view.DownloadProgressBar;
import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.io.File;

/**
 * 版本更新提示Activity，以对话框形式显示
 * 
 */
public class DownloadActivity extends Activity implements View.OnClickListener
{
	private static String TAG = DownloadActivity.class.getSimpleName();

	/** 对话框宽的DP */
	private static int UPDATE_DIALOG_WIDTH_DP = 280;

	/** 传递的versionInfo信息 */
	public final static String EXTRA_VERSION_INFO = ".EXTRA_VERSION_INFO";

	/** 是否是手动检测 */
	public final static String IS_MULTI_CHECK = ".IS_MULTI_CHECK";

	/**
	 * Value that setStatus switches on to choose which of the retry, unforced-button, progress and
	 * failure views are visible.
	 */
	public enum UpdateStatus
	{
		/** 强制更新 */
		FORCE_UPDATE,

		/** 非强制更新 */
		UNFORCE_UPDATE,

		/** 下载中 */
		DOWNLOADING,

		/** 下载失败 */
		DOWNLOAD_FAILED;

		UpdateStatus()
		{
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}
	}

	private DownloadProgressBar mProgressBar; // 进度条图片
	private TextView mTVTitle; // 标题
	private TextView mTVContent; // 新版本内容
	private TextView mTVProgress; // 进度：xx%
	private TextView mTVDownloadFailedTip; // 下载失败提示的文字
	private TextView mTV3GTip; // 3G网络提示语言
	private Button mBtnUpdate; // 普通更新
	private Button mBtnRetry; // 强制更新
	private Button mBtnCancel; // 取消更新
	private Button mBtnForceCancel; // 退出程序
	private View mProgressLayout; // 进度条布局
	private View mUnforceUpdateLayout; // 非强制更新布局
	private View mRetryLayout; // 重试布局
	private View mTipDevider; // 更新提示的分隔符

	private LinearLayout mLlBg; // 布局背景
	/**
	 * <p>Description：当前显示的版本信息</p>
	 */
	private IVersionInfo mVersionInfo;

	/** 更新状态 */
	private UpdateStatus mStatus;
	/**
	 * <p>Description：下载任务ID</p>
	 */
	private String mDownloadTaskId;

	/**
	 * <p>Description：退出程序广播</p>
	 */
	public final static String ACTION_DOWNLOAD_EXIT = "com.nd.smartcan.appfactory.intent.action.ACTION_DOWNLOAD_EXIT";

	/**
	 * Created and registered in init, unregistered and nulled in onDestroy; handles connectivity
	 * changes and the exit broadcast.
	 */
	private BroadcastReceiver mReceiver;

	/**
	 * <p>Description：手动检测还是自动检测,true表示手动检测，false表示执行自动检测</p>
	 */
	private boolean mIsMultiCheck;
	/**
	 * Created in onCreate and released with destory in onDestroy.
	 */
	private Skin mSkin;

	public DownloadActivity()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取下次更新时间
	 */
	private void cancelUpdate()
	{
		// Stays 0 when the component or property is missing, so the stored next check time becomes
		// the current time and there is no postponement.
		int alertInterval = 0;

		ComponentBase component = AppFactory.instance().getComponent(
				"com.nd.smartcan.appfactory.demo.main_component");
		if (component != null) {
			// 下次提醒时间间隔全局配置（单位：天）
			alertInterval = component.getPropertyInt(
					"dont_remind_update_interval", 0);
		}

		// The 24L forces long arithmetic: 3 days gives 3*86,400,000 = 259,200,000 ms, and 30 days
		// gives 2,592,000,000, which would overflow an int.
		long WAIT_ALERT_TIME = alertInterval * 24L * 60 * 60 * 1000;
		long nextCheckTimeMillis = System.currentTimeMillis() + WAIT_ALERT_TIME;

		SharedPreferencesUtil sp = new SharedPreferencesUtil(DownloadActivity.this);
		// Persists the absolute timestamp rather than the interval, so a reader only compares it
		// with the current time.
		sp.putLong("next_update_timeMillis", nextCheckTimeMillis);

	}

	/**
	 * <p>Description:默认的下载程序</p>
	 *
	 * @param isFromNetWorkCheck - 是否是网络切换：true表示是网络切换时触发的，false表示不是网络切换时检测到有更新版本，需要点击更新按钮进行更新
	 */
	private void defaultUpdate(boolean isFromNetWorkCheck)
	{
		// Without mounted external storage the screen closes at once with a toast, and no file is
		// checked or deleted.
		if (!isSdCanWrite())
		{
			Toast.makeText(this, getString(R.string.common_update_SDCard_unavailable), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// 本地完整更新包的路径
		String localFilePath = getLocalFilePath();
		// ToolsUtil checks both that the file exists and that it matches mVersionInfo, so a
		// partial or outdated package falls into the else branch.
		if (ToolsUtil.isFileExist(localFilePath, mVersionInfo))
		{
			// A background call from onResume only logs here and leaves the dialog open; the user
			// must press update to install.
			if (isFromNetWorkCheck)
			{
				Log.i(TAG, "后台下载，需弹出窗口");
			} else
			{
				Log.i(TAG, "弹出窗口，直接安装");
				// The user-triggered path installs the verified package and closes the dialog
				// without leaving the app.
				Tools.installApk(localFilePath, this);
				finish();
			}
		} else
		{
			Log.i(TAG, "本地已有的apk文件不存在或者MD5不匹配");
			File file = new File(localFilePath);
			// Removes the stale or mismatched file so the service starts its download from an
			// empty path.
			if (file.isFile() && file.exists())
			{
				file.delete();
			}
			// With no network the dialog closes silently, so no service is started.
			if (!ToolsUtil.checkNetwork(this))
			{
				finish();
				return;
			}
			// The service receives the version info and whether this was a background start;
			// finish follows, so the download runs outside this screen.
			Intent intent = new Intent(this, DownloadService.class);
			intent.putExtra(EXTRA_VERSION_INFO, mVersionInfo);
			intent.putExtra(".IS_BACKGROUND_DOWNLOAD", isFromNetWorkCheck);
			startService(intent);
			finish();
		}
	}

	/**
	 * <p>Description：下载</p>
	 *
	 * @param downloadUrl -下载地址
	 * @param localFilePath - 本地路径
	 */
	private void download(final String downloadUrl, String localFilePath) {

		DataProcessOptions options = new DataProcessOptions.Builder().fileDownloader(new BaseFileDownLoader())
				.dataProcessor(new DefaultDataProcessorForDownFile()).build();
		// The returned id lets onDestroy stop the transfer; it is cleared to "" on completion or
		// failure so nothing is stopped twice.
		mDownloadTaskId = DataTransfer.getInstance().downFile(downloadUrl, localFilePath,
				new IDataProcessListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override public void onNotifyBeginExecute(String messageId, String localPath, boolean isOnlyFromCache) {

					}

					// Three outcomes: a patch whose merge returns an empty result triggers a
					// full-package download, a full package that fails verification is deleted and
					// marked failed, otherwise it is installed.
					@Override public void onNotifyPostExecute(String messageId, String localPath, boolean isOnlyFromCache, Object responseEntity) {

						// The fallback call to download replaces mDownloadTaskId with the id of
						// the new full-package task.
						if (mVersionInfo == null) {

							LogHandler.e(TAG, "mVersionInfo is null");

						} else if (TextUtils.equals(downloadUrl, mVersionInfo.getPatchDownloadUrl())
								&& TextUtils.isEmpty(ToolsUtil.patch(DownloadActivity.this, mVersionInfo))) {
							// 当前下载的为补丁文件，且合并补丁失败，则尝试下载全量更新包
							download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
						} else if (!ToolsUtil.isFileExist(getLocalFilePath(), mVersionInfo)) {
							// apk下载后还需要检查文件是否存在，且md5是否匹配
							File file = new File(getLocalFilePath());
							if (file.exists()) {
								file.delete();
							}
							// Switches the layout to the failure tip and retry button, whose click
							// runs forceUpdate again.
							setStatus(UpdateStatus.DOWNLOAD_FAILED);
							mDownloadTaskId = "";
						} else {
							// 更新包已校验通过，直接安装并退出
							forceUpdateApplication(getLocalFilePath());
							mDownloadTaskId = "";
						}

					}

					// Failing a patch download silently falls back to the full package; only a
					// full-package failure reaches the user.
					@Override public void onNotifyPostFail(String messageId, String localPath, boolean isOnlyFromCache, Exception e) {

						if (TextUtils.equals(downloadUrl, mVersionInfo.getPatchDownloadUrl())) {
							// 补丁下载失败，则直接下载全量更新包
							download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
						} else {
							setStatus(UpdateStatus.DOWNLOAD_FAILED);
							mDownloadTaskId = "";
						}

					}

					@Override public void onNotifyProgress(String messageId, String localPath, boolean isOnlyFromCache, long finishedSize, long totalSize) {

						// Multiplying before dividing keeps precision: 512 of 2048 bytes gives
						// 51200/2048 = 25, whereas dividing first would give 0.
						setDownloadProgress((int) (finishedSize * 100 / totalSize));

					}
				}, options);
	}

	/**
	 * <p>Description：程序退出</p>
	 *
	 */
	private void exitApplication()
	{
		// 触发退出事件
		AppFactory.instance().triggerEvent(DownloadActivity.this, "event_exit_application",
				new MapScriptable<String, Object>());
		// finish runs after the exit event is triggered, so this screen closes even if the event
		// handlers keep other screens open.
		finish();
	}

	/**
	 * <p>Description:强制更新程序</p>
	 *
	 */
	private void forceUpdate()
	{

		// Unlike defaultUpdate this path does not finish, so the forced dialog stays up and the
		// user can try again.
		if (!isSdCanWrite())
		{
			Toast.makeText(DownloadActivity.this, getString(R.string.common_update_SDCard_unavailable), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Without a full download URL nothing happens and the status stays unchanged.
		if (mVersionInfo == null || TextUtils.isEmpty(mVersionInfo.getDownloadUrl()))
		{
			return;
		}
		String localFilePath = getLocalFilePath();
		// A verified local package is installed at once and the app exits, since a forced update
		// must not leave the old version running.
		if (ToolsUtil.isFileExist(localFilePath, mVersionInfo))
		{
			Log.i(TAG, "弹出窗口，直接安装");
			forceUpdateApplication(localFilePath);
		} else
		{
			Log.i(TAG, "本地apk文件不存在或者MD5不匹配");
			File file = new File(localFilePath);
			if (file.isFile() && file.exists())
			{
				file.delete();
			}
			// Without network no status change happens, so the retry button remains available.
			if (ToolsUtil.checkNetwork(this))
			{
				// The status is set after download is called, so the progress views appear only
				// once the task has been queued.
				if (TextUtils.isEmpty(mVersionInfo.getPatchDownloadUrl())) {
					download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
					setStatus(UpdateStatus.DOWNLOADING);
				} else {
					// 如果补丁地址不为空，则尝试下载补丁
					download(mVersionInfo.getPatchDownloadUrl(), getLocalPatchPath());
					setStatus(UpdateStatus.DOWNLOADING);
				}
			}
		}
	}

	/**
	 * <p>Description：安装并退出程序</p>
	 *
	 * @param filePath -文件路径
	 */
	private void forceUpdateApplication(String filePath)
	{
		// Installing and then exiting means the old version is not left running after a forced or
		// downloaded update.
		Tools.installApk(filePath, this);
		exitApplication();
	}

	/**
	 * 获取本地路径
	 */
	private String getLocalFilePath()
	{
		// Depends on mVersionInfo, so callers only use it after onCreate has read the intent
		// extra.
		return ToolsUtil.getLocalPathFromVersion(this, mVersionInfo);
	}

	/**
	 * 获取本地补丁的存储路径
	 */
	private String getLocalPatchPath() {
		return ToolsUtil.getLocalPatchFromVersion(this, mVersionInfo);
	}

	/**
	 * 初始化
	 */
	private void init()
	{

		// These lookups need the layout set by setContentView, which is why onCreate calls init
		// only after it.
		mLlBg = (LinearLayout) findViewById(R.id.ll_bg);

		mUnforceUpdateLayout = findViewById(R.id.unforce_func_layout);
		mProgressLayout = findViewById(R.id.progress_layout);
		mRetryLayout = findViewById(R.id.retry_layout);
		mProgressBar = (DownloadProgressBar) findViewById(R.id.update_progress);
		// A maximum of 100 matches the 0 to 100 percent passed in by setDownloadProgress.
		mProgressBar.setMaxCount(100);
		mTVTitle = (TextView) findViewById(R.id.txt_title);
		mTVContent = (TextView) findViewById(R.id.txt_content);
		// Lets long release notes scroll inside the fixed-size dialog.
		mTVContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTVProgress = (TextView) findViewById(R.id.txt_progress);
		mTV3GTip = (TextView) findViewById(R.id.txt_3g_network_tip);
		mTipDevider = findViewById(R.id.tip_devider);
		mTVDownloadFailedTip = (TextView) findViewById(R.id.txt_download_failed_tip);
		mBtnRetry = (Button) findViewById(R.id.btn_retry);
		mBtnUpdate = (Button) findViewById(R.id.btn_update);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnForceCancel = (Button) findViewById(R.id.btn_force_cancel);

		// Runs after all views are found, since it restyles them, and replaces layout text with
		// configured text where given.
		setCustomUI();

		// 绑定事件
		mBtnUpdate.setOnClickListener(this);
		mBtnRetry.setOnClickListener(this);
		mBtnForceCancel.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		// 初始化datatransfer
		DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(
				this).fileDownloader(new BaseFileDownLoader()).handler(
				new Handler()).build();
		// DataTransfer is configured here so that download, called later from forceUpdate, has a
		// downloader and a handler.
		DataTransfer.getInstance().init(configuration);

		// 网络变化广播注册
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction(ACTION_DOWNLOAD_EXIT);
		mReceiver = new BroadcastReceiver()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onReceive(Context pContext, Intent pIntent)
			{
				String lAction = pIntent.getAction();

				// Connectivity changes refresh the paid-network tip; the exit broadcast closes
				// only this screen.
				if ("android.net.conn.CONNECTIVITY_CHANGE".equals(lAction))
				{
					// 跟踪网络链接,以便动态显示3G提醒
					update3GTip();
				} else if (ACTION_DOWNLOAD_EXIT.equals(lAction))
				{
					DownloadActivity.this.finish();
				}
			}
		};
		registerReceiver(mReceiver, intentFilter);

	}

	private boolean isSdCanWrite()
	{
		String status = Environment.getExternalStorageState();
		// Only the mounted state counts as writable; read-only mounts and every other state return
		// false.
		if (status.equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}
		return false;
	}

	/**
	 * <p>Description:修改背景</p>
	 *
	 * @param view 要修改的控件
	 * @param colorId 背景资源ID
	 */
	private void setBg(View view,int colorId)
	{
		// Resource ids of 0 or below are ignored, so unset builder values keep the layout's own
		// background.
		if(view != null && colorId > 0)
		{
			view.setBackgroundResource(colorId);
		}
	}

	/**
	 * 设置内容
	 * 
	 * @param pContent
	 */
	private void setContent(String pContent)
	{
		// Null or empty content hides the view instead of leaving an empty gap.
		if (TextUtils.isEmpty(pContent))
		{
			mTVContent.setVisibility(View.GONE);
		} else
		{
			mTVContent.setVisibility(View.VISIBLE);
			mTVContent.setText(pContent);
		}
	}

	private void setCustomUI() {
		 // 设置ui样式,保证config文件里的设置生效
		 IUpdateDlgCustomBuilt custmBuilter = DownSelfViewManager.INSTANCE.getUpdateDlgCustomBuilt();
		 // Without a registered builder every view keeps the styling from the layout XML.
		 if(custmBuilter != null) {
			// 设置默认背景
			 setBg(mLlBg, custmBuilter.getDlgBgDrawableResId());
			 // 设置取消按钮
			 setBg(mBtnCancel,custmBuilter.getBtnCancleBg());
			 setTextColor(mBtnCancel, custmBuilter.getBtnCancleTextColor());
			 setTextSize(mBtnCancel, custmBuilter.getBtnCancleTextSize());
			 // 设置退出按钮
			 setBg(mBtnForceCancel, custmBuilter.getBtnExitBg());
			 setTextColor(mBtnForceCancel, custmBuilter.getBtnExitTextColor());
			 setTextSize(mBtnForceCancel, custmBuilter.getBtnExitTextSize());
			 // 设置重试按钮
			 setBg(mBtnRetry, custmBuilter.getBtnRetryBgDrawableResId());
			 setTextColor(mBtnRetry, custmBuilter.getBtnUpdateTextColor());
			 setTextSize(mBtnRetry, custmBuilter.getBtnRetryTextSize());
			 
			//设置更新按钮
			 setBg(mBtnUpdate, custmBuilter.getBtnUpdateBgDrawableResId());
			 setTextColor(mBtnUpdate, custmBuilter.getBtnRetryTextColor());
			 setTextSize(mBtnUpdate, custmBuilter.getBtnUpdateTextSize());
			 
			//设置版本内容
			 setText(mTVContent, custmBuilter.getContentText());
			 setTextColor(mTVContent, custmBuilter.getContentTextColor());
			 setTextSize(mTVContent, custmBuilter.getContentTextSize());
			 
			//设置下载失败文案
			 setText(mTVDownloadFailedTip, custmBuilter.getDownFailTipText());
			 setTextColor(mTVDownloadFailedTip, custmBuilter.getDownFailTextColor());
			 setTextSize(mTVDownloadFailedTip, custmBuilter.getDownFailTextSize());
			 
			//3g网络文案
			 setText(mTV3GTip, custmBuilter.getPaidNetworkTipText());
			 setTextSize(mTV3GTip, custmBuilter.getPaidNetworkTipTextSize());
			 setTextColor(mTV3GTip, custmBuilter.getPaidNetworkTipTextColor());
			 
			//标题
			setText(mTVTitle, custmBuilter.getTitleText());
			 setTextColor(mTVTitle, custmBuilter.getTitleTextColor());
			 setTextSize(mTVTitle, custmBuilter.getTitleTextSize());
		 }

	}
	/**
	 * <p>Description:设置下载进度</p>
	 *
	 * @param percent
	 */
	private void setDownloadProgress(int percent)
	{
		if (mProgressBar != null)
		{
			mProgressBar.setCurrentCount(percent);
		}
		if (mTVProgress != null)
		{
			mTVProgress.setText(String.valueOf(percent) + "%");
		}
	}

	/**
	 * 设置更新状态，并显示对应布局
	 * 
	 * @param pStatus
	 */
	private void setStatus(UpdateStatus pStatus)
	{
		// All state views are hidden first so switching from one status to another never leaves
		// two layouts visible.
		mStatus = pStatus;
		// 隐藏所有view
		mRetryLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mTVProgress.setVisibility(View.GONE);
		mUnforceUpdateLayout.setVisibility(View.GONE);
		mTVDownloadFailedTip.setVisibility(View.GONE);
		// 根据tipDeviderUpdate()显示分隔符
		tipDeviderUpdate();

		switch (pStatus)
		{
		// The forced state reuses the retry layout with "update now" text, so the same button
		// starts the first forced download and later retries.
		case FORCE_UPDATE:
			mRetryLayout.setVisibility(View.VISIBLE);
			mBtnRetry.setText(getString(R.string.common_update_update_now));
			break;
		case UNFORCE_UPDATE:
			mUnforceUpdateLayout.setVisibility(View.VISIBLE);
			break;
		case DOWNLOADING:
			mTVProgress.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			break;
		case DOWNLOAD_FAILED:
			mRetryLayout.setVisibility(View.VISIBLE);
			mTVDownloadFailedTip.setVisibility(View.VISIBLE);
			mTVDownloadFailedTip.setText(getString(R.string.common_update_download_file_failed));
			mBtnRetry.setText(getString(R.string.common_update_retry));
			break;
		}
	}

	/**
	 * <p>Description:设置文字</p>
	 *
	 * @param tv
	 * @param str
	 */
	private void setText(TextView tv,CharSequence str)
	{
		if(tv != null && str != null)
		{
			tv.setText(str);
		}
	}
	
	private void setTextColor(TextView tv,int color)
	{
		// Integer.MAX_VALUE acts as the unset marker; any other int, including negative ARGB
		// colors, is applied.
		if(tv != null && color < Integer.MAX_VALUE)
		{
			tv.setTextColor(color);
		}
	}
	
	private void setTextSize(TextView tv,float textSize)
	{
		// Sizes of 0 or below are treated as unset and keep the layout's size.
		if(tv != null && textSize > 0)
		{
			tv.setTextSize(textSize);
		}
	}
	/**
	 * 设置弹出标题
	 * 
	 * @param pTitle
	 */
	private void setTitle(String pTitle)
	{
		mTVTitle.setText(pTitle);
	}

	/**
	 * 更新横线（tipDevider）的显示状态
	 */
	private void tipDeviderUpdate()
	{
		// The divider separates the tip area and shows when either tip is visible.
		if (mTV3GTip.getVisibility() == View.VISIBLE
				|| mTVDownloadFailedTip.getVisibility() == View.VISIBLE)
		{
			mTipDevider.setVisibility(View.VISIBLE);
		} else
		{
			mTipDevider.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新 3G提醒
	 */
	private void update3GTip()
	{
		// Any connection other than Wi-Fi, including none, shows the paid-network tip.
		if (!ToolsUtil.isWifiConnected(this))
		{
			mTV3GTip.setVisibility(View.VISIBLE);
		} else
		{
			mTV3GTip.setVisibility(View.GONE);
		}
		tipDeviderUpdate();
	}
	
	@Override
	public void onClick(View pView)
	{
		int viewId = pView.getId();
		// Update runs the service path, retry the in-screen path, cancel postpones and closes, and
		// force-cancel exits the app.
		if (viewId == R.id.btn_update)
		{
			defaultUpdate(false);// update in activity
		} else if (viewId == R.id.btn_retry)
		{
			forceUpdate();
		} else if (viewId == R.id.btn_cancel)
		{
			// The postponement time is saved before finish so it is stored even though the dialog
			// closes.
			cancelUpdate();
			finish();
		} else if (viewId == R.id.btn_force_cancel)
		{
			exitApplication();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Created before setContentView so the skin is in place before views are inflated.
		mSkin = Skin.create(this);
		
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置点击界面无法取消
		setFinishOnTouchOutside(false);
		// 加载dialog样式
		setContentView(R.layout.common_update_download_dialog);
		// 初始化
		init();
		// 设置宽度
		this.getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Converts 280 dp to pixels so the dialog has the same physical width across screen
		// densities.
		lp.width = Tools.dipToPx(this, UPDATE_DIALOG_WIDTH_DP);
		this.getWindow().setAttributes(lp);

		// A missing extra ends the screen right away; onResume checks again since it still runs
		// after this finish.
		mVersionInfo = (IVersionInfo) getIntent().getSerializableExtra(EXTRA_VERSION_INFO);

		if (mVersionInfo == null)
		{
			finish();
			LogHandler.d(TAG, "version info error");
		} else
		{
			// 获取默认数据以及标题
			String title = getString(R.string.common_update_download_content_without_name);
			if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getVersionName())) {
				title = getString(R.string.common_update_download_content, mVersionInfo.getVersionName());
			}
			String content = "";
			if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getVersionDescribe())) {
				content = mVersionInfo.getVersionDescribe();
			}

			// 初始化控件
			update3GTip();
			setTitle(title);
			setContent(content);

			// setStatus recomputes the divider, so the paid-network tip must already be set by
			// update3GTip above.
			if (mVersionInfo.isForceUpdate())
			{
				setStatus(UpdateStatus.FORCE_UPDATE);
			} else
			{
				setStatus(UpdateStatus.UNFORCE_UPDATE);
			}

			// Read last; onResume uses it to skip the automatic background download when the check
			// was manual.
			mIsMultiCheck = getIntent().getBooleanExtra(IS_MULTI_CHECK, false);
		}

	}

	@Override
	protected void onDestroy()
	{
		// Nulling the receiver means a second onDestroy pass does not unregister it twice.
		if (mReceiver != null)
		{
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}

		// Stops an in-screen DataTransfer download when the dialog closes; downloads handed to
		// DownloadService are not tracked here.
		if(!TextUtils.isEmpty(mDownloadTaskId)) {
			DataTransfer.getInstance().stop(mDownloadTaskId);
		}

		if (mTVContent != null)
		{
			mTVContent.setMovementMethod(null);
			mTVContent = null;
		}

		mUnforceUpdateLayout = null;
		mProgressLayout = null;
		mRetryLayout = null;
		mBtnRetry = null;
		mProgressBar = null;
		mTVTitle = null;
		mTVDownloadFailedTip = null;
		mTV3GTip = null;
		mTipDevider = null;
		mTVProgress = null;
		mVersionInfo = null;
		mStatus = null;
		mLlBg = null;
		mBtnUpdate = null;
		mBtnCancel = null;
		mBtnForceCancel = null;
		// Releases the skin created in onCreate before the framework tears down the activity.
		mSkin.destory();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		// Returning false for the first back press skips Activity's default back tracking, so back
		// does not close the dialog; repeated presses go to the superclass.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0)
		{
			return false;
		} else
			return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// versionInfo为空时直接关闭
		if (mVersionInfo == null)
		{
			// Covers the case where onCreate already finished for missing version info.
			finish();
			LogHandler.d(TAG, "version info is null");
		} else if (ConnectivityManager.TYPE_WIFI == NetWorkMonitor.instance()
				.getCurrentType()
				&& !mIsMultiCheck && !mVersionInfo.isForceUpdate())
		{
			// Only on Wi-Fi, for an automatic check and an optional update: a valid local package
			// keeps the dialog open, otherwise the service downloads in the background and the
			// dialog closes.
			defaultUpdate(true);// update in background
		}
	}
}
