package com.nd.rj.common.incrementalupdates.interfaces;

/**
 * Given by the app through UpgradeManager.setExitSoftInterface; quits the app when a forced
 * upgrade is refused.
 */
public interface ExitSoftwareInterface {
	void exitSoftware();
}
