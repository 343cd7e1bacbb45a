/*
 * Declares the contract for checking a server for a newer release, fetching its UpgradeInfo, and
 * downloading an upgrade file to a local path, with an EventBus handed to downloads and a variant
 * that also takes an MD5 string. Outcomes come back as a CheckVersionResult value and as a
 * DownloadFileResult naming the saved file and whether it is the full package.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

public interface UpgradeInterface {
    public class DownloadFileResult implements VerifyObject {
        private String mFilePath;
        private boolean mIsFullPackage;

        public DownloadFileResult(boolean isFullPackage, String filePath) {
            mIsFullPackage = isFullPackage;
            mFilePath = filePath;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public boolean isFullPackage() {
            return mIsFullPackage;
        }

        @Override
        public boolean isObjectValid() {
            // Only a non-empty path counts; the full-package flag plays no part in validity.
            return !TextUtils.isEmpty(mFilePath);
        }
    }

    public enum CheckVersionResult {
        NEW_VERSION_AVAILABLE,
        LOCAL_VERSION_IS_NEWEST,
        CHECK_VERSION_FAILED,
        NETWORK_ERROR,//网络错误
        FORCED_UPGRADE,//有新版本，且为强制升级
        CHECK_URL_ERROR;//检测升级的URL错误

        public static boolean hasNewVersion(CheckVersionResult result) {
            // Both a normal and a forced upgrade count as a new version; null, failures and the
            // up-to-date outcome return false.
            return result != null && (result == NEW_VERSION_AVAILABLE || result == FORCED_UPGRADE);
        }
    }

    public CheckVersionResult checkVersion(CheckUpgradeParam params);

    public UpgradeInfo getUpgradeInfo();

    public DownloadFileResult downloadUpgradeFile(String strLocalPath, UpgradeInfo info, EventBus eventBus);

    public DownloadFileResult downloadUpgradeFileWithMD5(String strLocalPath, UpgradeInfo info, EventBus eventBus, String md5);
}
