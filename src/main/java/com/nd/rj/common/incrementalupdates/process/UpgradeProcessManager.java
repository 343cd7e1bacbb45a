/*
 * Asks the server for the newest version code and reduces the outcome to one int: -1 when it could
 * not be determined, 0 when there is no newer version, otherwise the server's code. It creates an
 * UpgradeImpl, calls checkVersion, then reads getUpgradeInfo from that same instance.
 */
package com.nd.rj.common.incrementalupdates.process;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeProcessManager {
    public static final String TAG = UpgradeProcessManager.class.getSimpleName();

    public UpgradeProcessManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取服务器返回值,-1表示未能获取，0表示已经是最新
     */
    public static int getNewVersionCode(Context context, CheckUpgradeParam checkParam) {
        // Stays -1 when the check reports failure or anything throws.
        int iVersionCode = -1;
        try {
            UpgradeInterface upgradeInterface = new UpgradeImpl();
            UpgradeInterface.CheckVersionResult checkResult = upgradeInterface
                    .checkVersion(checkParam);
            // The result may be null, so it is logged only when present.
            if (checkResult != null) {
                LogUtil.d(TAG, "CheckVersionResult:" + checkResult.name());
            }

            UpgradeInfo upgradeInfo = upgradeInterface.getUpgradeInfo();
            // Failure is tested before the info: a failed check returns -1 even if info exists. A
            // non-failed check with null info returns 0.
            if (checkResult == UpgradeInterface.CheckVersionResult.CHECK_VERSION_FAILED) {
                // will do nothing
            } else if (upgradeInfo == null) {
                iVersionCode = 0;
            } else {
                iVersionCode = upgradeInfo.getNewestVersionCode();
            }
        } catch (Exception e) {
            if (e != null) {
                // An exception is logged and leaves the result at -1.
                e.printStackTrace();
                LogUtil.d(TAG, "exp:" + e.getMessage());
            } else {
                iVersionCode = 0;
            }
        }
        return iVersionCode;
    }
}
