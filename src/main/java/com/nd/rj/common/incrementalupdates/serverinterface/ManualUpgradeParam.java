package com.nd.rj.common.incrementalupdates.serverinterface;

import com.nd.sdp.imapp.fix.Hack;

/**
 * What the upgrade dialog shows for an app picked by hand: its name, apk path, whether it is
 * installed, and the server's upgrade info.
 */
public class ManualUpgradeParam {
	public String appName;
	public String appPath;
	public boolean appInstalled;
	public UpgradeInfo upgradeInfo;

	public ManualUpgradeParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
