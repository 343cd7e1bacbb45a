/*
 * Runs one version check off the UI thread and routes its outcome back on the UI thread.
 * onPreExecute marks an update as running in UpgradeManager, and doInBackground first decides
 * whether to query at all. When it does query, it goes through UpgradeImpl and adds the installed
 * APK's MD5 when one is known. onPostExecute clears the running flag, updates
 * UpgradeManager.sHasNewVersion, posts an EventBus notice and hands the result to the
 * CheckUpgradeProcess.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.rj.common.incrementalupdates.UpgradeManager.CheckUpgradeType;
import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface.CheckVersionResult;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 检查版本更新的异步任务
 * <p><b>注意：请在<em>UI thread</em>中调用被该任务</b></p>
 * 
 */
public class CheckVersionTask extends AsyncTask<CheckUpgradeParam, Void, CheckVersionResult>
{
	private Context mCtx;
	private String  mAppName;
	private String  mAppPath;
	private CheckUpgradeProcess 		 mCheckResultProcess;
	/**
	 * Set in doInBackground only when a query is made; onPostExecute reads its upgrade info only
	 * for the two new-version results, which come only from a query.
	 */
	private UpgradeInterface mUpgradeInterface;
	public CheckVersionTask(Context context, String appName, String appPath, CheckUpgradeProcess checkResultProcess)
	{
		mCtx = context;
		mAppName = appName;
		mAppPath = appPath;
		mCheckResultProcess = checkResultProcess;
	}
	
	/**
	 * 计算当前apk安装文件的MD5值
	 * @param context
	 * @param apkPath
	 * @return
	 */
	private String calcCurVersionMd5(Context context, String apkPath)
	{
		// Returns the MD5 cached by an earlier successful call, so the APK is hashed at most once
		// while that cache holds; every failure below yields an empty string rather than null.
		String curApkMd5 = UpgradeManager.getCachedCurMd5();
		if(!TextUtils.isEmpty(curApkMd5))
		{
			return curApkMd5;
		}
		// Without the native patch library no fingerprint is produced, so the server query goes
		// out without an MD5 set.
		if(!ApplyPatch.canUseNative())
		{
			return "";// 如果无法加载合并组件,则忽略应用增量更新的功能
		}
		
		if(TextUtils.isEmpty(apkPath))
		{
			apkPath = Utils.getInstalledApkPath(context);			
		}
		if(TextUtils.isEmpty(apkPath))
		{
			return "";
		}
		
		/* 计算MD5指纹 */
		File curApkFile = new File(apkPath);
		curApkMd5 = Utils.getFileMD5(curApkFile);
		if(TextUtils.isEmpty(curApkMd5))
		{
			return "";
		}else
		{
			UpgradeManager.cacheCurMd5(curApkMd5);
			return curApkMd5;
		}
	}
	
	/**
	 * 判断是否需要执行此次检查
	 * <ol>
	 * <li>上次检查时间与此次检查时间的间隔大于50分钟,则执行检查</li>
	 * </ol>
	 * @param context
	 * @param type
	 * @return
	 */
	private boolean isNeedCheck(final Context context, final UpgradeManager.CheckUpgradeType type)
	{
		boolean isNeedCheck = true;
		long curTime = System.currentTimeMillis();
		// Manual checks always proceed; other types are throttled by the time stored at the last
		// check, where -1 means none is stored. Example: stored time t and current time t +
		// 2,400,000 ms give a gap not above 3,000,000 ms (50 minutes), so the check is skipped.
		if(type != CheckUpgradeType.MANUAL_CHECK)
		{
			long checkTime = Storage.getAutoCheckCtrl(context);
			LogUtil.d(UpgradeManager.TAG, "justin checkTime" + checkTime);
			if(checkTime != -1L)
			{
				LogUtil.d(UpgradeManager.TAG, "justin (curTime - checkTime)=" + (curTime - checkTime));
				if(curTime - checkTime <= 3000000L)
				{
					isNeedCheck = false;
				}
			}
		}
		if(isNeedCheck)
		{
			LogUtil.d(UpgradeManager.TAG, "justin isNeedCheck = true ; curTime=" + curTime);
			// The time is saved before the query runs, so a check that later fails still holds off
			// automatic checks for the next 50 minutes.
			Storage.saveAutoCheckCtrl(context, curTime);
		}
		return isNeedCheck;
	}
	
	private void notifyCheckUpgradeResult()
	{
		EventBus.getDefault().post("notify_check_upgrade_result");
	}
	
	@Override
	protected CheckVersionResult doInBackground(CheckUpgradeParam... params)
	{
		CheckVersionResult result;
		// A throttled check is reported as LOCAL_VERSION_IS_NEWEST, so the caller runs its
		// up-to-date handling without any network call.
		if(!isNeedCheck(mCtx, mCheckResultProcess.getCheckUpgradeType()))
		{
			LogUtil.d(UpgradeManager.TAG, "justin !isNeedCheck() == true ");
			result = CheckVersionResult.LOCAL_VERSION_IS_NEWEST;
		}else
		{
			mUpgradeInterface = new UpgradeImpl();

            String curApkMd5 = UpgradeManager.getCachedCurMd5();
            if(!TextUtils.isEmpty(curApkMd5)){
                params[0].setCurMd5(curApkMd5);
                result = mUpgradeInterface.checkVersion(params[0]);
            }else{
                // With no cached MD5 the first query goes out without one. Only when that query
                // reports a new version is the APK hashed and the query repeated with the MD5 set.
                // If hashing fails, the first result stands.
                result = mUpgradeInterface.checkVersion(params[0]);
                if(UpgradeInterface.CheckVersionResult.hasNewVersion(result))
                {
                    curApkMd5 = calcCurVersionMd5(mCtx, params[0].getAppPath());
                    /* 设置当前apk的MD5指纹 */
                    if(TextUtils.isEmpty(curApkMd5))
                    {
                        // 计算MD5指纹失败,保留首次检查结果
                    }else
                    {
                        params[0].setCurMd5(curApkMd5);
                        result = mUpgradeInterface.checkVersion(params[0]);
                    }
                }
            }
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(CheckVersionResult result)
	{
		// Clears the flag set in onPreExecute for every result; failure and network-error results
		// leave sHasNewVersion unchanged and post no EventBus notice.
		UpgradeManager.setUpdateState(false);
		if(result == CheckVersionResult.LOCAL_VERSION_IS_NEWEST)
		{
			UpgradeManager.sHasNewVersion = false;// 版本更新信息是最新版
			notifyCheckUpgradeResult();
			mCheckResultProcess.localVersionIsNewestProcess(mCtx);
		}else if(result == CheckVersionResult.NEW_VERSION_AVAILABLE)
		{
			UpgradeManager.sHasNewVersion = true;// 有新版本可用
			notifyCheckUpgradeResult();
			mCheckResultProcess.newVersionAvailable(mCtx, mAppName, mAppPath, mUpgradeInterface.getUpgradeInfo());
		}else if(result == CheckVersionResult.FORCED_UPGRADE)
		{
			UpgradeManager.sHasNewVersion = true;// 有新版本可用
			notifyCheckUpgradeResult();
			// A forced upgrade bypasses the CheckUpgradeProcess and shows UpgradeManager's dialog
			// directly.
			UpgradeManager.popupUpgradeDialog(mCtx, mAppName, mAppPath, mUpgradeInterface.getUpgradeInfo());
		}else if(result == CheckVersionResult.CHECK_VERSION_FAILED)
		{
			/* 检查版本失败 */
			mCheckResultProcess.checkFailedProcess(mCtx);
		}else if(result == CheckVersionResult.NETWORK_ERROR)
		{
			/* 网络错误 */
			mCheckResultProcess.networkErrorProcess(mCtx);
		}
	}
	
	@Override
	protected void onPreExecute()
	{
		UpgradeManager.setUpdateState(true);
	}
}
