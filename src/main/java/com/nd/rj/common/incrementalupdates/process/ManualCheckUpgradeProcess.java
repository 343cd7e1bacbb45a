/*
 * Handles the outcome of a check the user started, so it reports every result. A newer version
 * always opens the upgrade dialog with no throttling or stored record. Each other result shows a
 * tip through UpdateStatus.showTip with its own status code.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.CheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.UpdateStatus;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.sdp.imapp.fix.Hack;

public class ManualCheckUpgradeProcess implements CheckUpgradeProcess {

	public ManualCheckUpgradeProcess() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#newVersionAvailable(android.content.Context, java.lang.String, java.lang.String, com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo)
	 */
	@Override
	public void  newVersionAvailable(Context context, String appName, String appPath, UpgradeInfo upgradeInfo) {
		// Unlike the automatic handler, this reads and saves no CheckInfo, so repeated manual
		// checks keep showing the dialog.
		UpgradeManager.popupUpgradeDialog( context,  appName,  appPath,  upgradeInfo);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#localVersionIsNewestProcess(android.content.Context)
	 */
	@Override
	public void  localVersionIsNewestProcess(Context context) {
		// The installed version already matches the server's newest.
		UpdateStatus.showTip(context, UpdateStatus.LATEST_VERSION);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#networkErrorProcess(android.content.Context)
	 */
	@Override
	public void  networkErrorProcess(Context context) {
		// Network failure and URL failure have separate handlers and separate status codes, so
		// each gets its own tip.
		UpdateStatus.showTip(context, UpdateStatus.NETWORK_ERROR);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#urlErrorProcess(android.content.Context)
	 */
	@Override
	public void  urlErrorProcess(Context context) {
		UpdateStatus.showTip(context, UpdateStatus.CHECK_URL_ERROR);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#checkFailedProcess(android.content.Context)
	 */
	@Override
	public void  checkFailedProcess(Context context) {
		// The check ran but reported failure.
		UpdateStatus.showTip(context, UpdateStatus.CHECK_VERSION_FAILED);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#isUpdatingProcess(android.content.Context)
	 */
	@Override
	public void  isUpdatingProcess(Context context) {
		// An update is already running.
		UpdateStatus.showTip(context, UpdateStatus.UPDATING);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#offlineProcess(android.content.Context)
	 */
	@Override
	public void  offlineProcess(Context context) {
		// The device is offline.
		UpdateStatus.showTip(context, UpdateStatus.OFF_LINE);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#externalStorageNotWriteableProcess(android.content.Context)
	 */
	@Override
	public void  externalStorageNotWriteableProcess(Context context) {
		// The update cannot be stored because external storage is not writable.
		UpdateStatus.showTip(context, UpdateStatus.EXTERNAL_STORAGE_NOT_WRITEABLE);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nd.rj.common.incrementalupdates.CheckUpgradeProcess#getCheckUpgradeType()
	 */
	@Override
	public UpgradeManager.CheckUpgradeType getCheckUpgradeType() {
		// Tells the caller this handler belongs to manual checks.
		return UpgradeManager.CheckUpgradeType.MANUAL_CHECK;
	}

}
