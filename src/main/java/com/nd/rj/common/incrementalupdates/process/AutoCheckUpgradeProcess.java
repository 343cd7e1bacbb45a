/*
 * Handles the outcome of a background update check. When a newer version is reported, it decides
 * from the stored CheckInfo (last prompted version code and time) whether to show the upgrade
 * dialog, and records each prompt. Every other outcome is silently ignored. The interval constant
 * is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms; that int product fits below Integer.MAX_VALUE, so
 * it is exact when widened to long.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.CheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.sdp.imapp.fix.Hack;

public class AutoCheckUpgradeProcess implements CheckUpgradeProcess {

	/**
	 * auto check upgrade interval: 7 day
	 */
	private static final long	CHECK_INTERVAL	= 7 * 24 * 60 * 60 * 1000;

	public AutoCheckUpgradeProcess() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#newVersionAvailable(android.content.Context, java.lang.String, java.lang.String, com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo)
	 */
	@Override
	public void newVersionAvailable(Context context, String appName, String appPath, UpgradeInfo upgradeInfo) {
		// The newest version code reported by the server for this check.
		int newVersion = upgradeInfo.getNewestVersionCode();
		Storage.CheckInfo checkInfo = Storage.getCheckInfo(context);
		// An invalid CheckInfo means nothing has been recorded yet. That case is treated as a
		// first check, which always saves a record and shows the dialog.
		if (checkInfo.isObjectValid()) { // not first check upgrade
			// popup upgrade dialog only when version is greater than last, or check interval is greater than 7 days.
			boolean bAvailabletoPopupDialog = (newVersion > checkInfo.mVersionCode) || ((newVersion == checkInfo.mVersionCode) && ((System.currentTimeMillis() - checkInfo.mCheckTime) > CHECK_INTERVAL));
			// The dialog shows when the server version is higher than the one last prompted, or
			// when it is the same and more than seven days have passed. Example: last prompted 12
			// at time T. Server reports 12 at T+3 days: nothing happens. At T+8 days: the dialog
			// shows and the time resets. Server reports 13: the dialog shows at once. A lower code
			// never prompts and leaves the record unchanged.
			if (bAvailabletoPopupDialog) {
				// The record is saved before the dialog opens, so the next interval is measured
				// from this prompt.
				checkInfo.mVersionCode = newVersion;
				checkInfo.mCheckTime = System.currentTimeMillis();
				Storage.saveCheckInfo(context, checkInfo);
				UpgradeManager.popupUpgradeDialog(context, appName, appPath, upgradeInfo);
			}
		} else { // first check upgrade
			checkInfo.mVersionCode = newVersion;
			checkInfo.mCheckTime = System.currentTimeMillis();
			Storage.saveCheckInfo(context, checkInfo);
			UpgradeManager.popupUpgradeDialog(context, appName, appPath, upgradeInfo);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#localVersionIsNewestProcess(android.content.Context)
	 */
	@Override
	public void localVersionIsNewestProcess(Context context) {}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#networkErrorProcess(android.content.Context)
	 */
	@Override
	public void networkErrorProcess(Context context) {}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#urlErrorProcess(android.content.Context)
	 */
	@Override
	public void urlErrorProcess(Context context) {}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#checkFailedProcess(android.content.Context)
	 */
	@Override
	public void checkFailedProcess(Context context) {}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#isUpdatingProcess(android.content.Context)
	 */
	@Override
	public void isUpdatingProcess(Context context) {}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#offlineProcess(android.content.Context)
	 */
	@Override
	public void offlineProcess(Context context) {}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#externalStorageNotWriteableProcess(android.content.Context)
	 */
	@Override
	public void externalStorageNotWriteableProcess(Context context) {}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#getCheckUpgradeType()
	 */
	@Override
	public UpgradeManager.CheckUpgradeType getCheckUpgradeType() {
		// Tells the caller this handler belongs to automatic checks.
		return UpgradeManager.CheckUpgradeType.AUTO_CHECK;
	}

}
