/*
 * Each outcome of a check has its own method taking a Context. Only the new-version case also
 * receives the app name, apk path and server UpgradeInfo. getCheckUpgradeType tells which
 * UpgradeManager check type this handler serves.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;

/**
 * What to do with each outcome of a version check (automatic or manual).
 */
public interface CheckUpgradeProcess {
	void newVersionAvailable(Context context, String appName, String appPath, UpgradeInfo upgradeInfo);

	void localVersionIsNewestProcess(Context context);

	void networkErrorProcess(Context context);

	void urlErrorProcess(Context context);

	void checkFailedProcess(Context context);

	void isUpdatingProcess(Context context);

	void offlineProcess(Context context);

	void externalStorageNotWriteableProcess(Context context);

	UpgradeManager.CheckUpgradeType getCheckUpgradeType();
}
