/*
 * Holds the server's description of the newest available release: version code, name, history
 * text, beta and force flags, and two package descriptors, one full and one incremental. It
 * travels between Android components as a Parcelable and judges its own completeness through
 * isObjectValid. Package descriptors are stored and handed out as newly constructed PackageInfo
 * objects built from the given ones, so callers receive different instances from the ones held in
 * the fields.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UpgradeInfo implements Parcelable, VerifyObject {
    private int mNewestVersionCode;
    private String mNewestVersionName;
    private String mNewestVersionHistory;
    /**
     * Defaults to true, so an instance built with the no-argument constructor counts as beta until
     * setBetaFlag(false) is called.
     */
    private boolean mIsBeta = true;
    private boolean mIsForce = false;//是否强制升级
    private PackageInfo mFullPackageInfo;
    private PackageInfo mIncrementalPackageInfo;

    public static final Creator<UpgradeInfo> CREATOR = new Creator<UpgradeInfo>() {
        public UpgradeInfo createFromParcel(Parcel source) {
            return new UpgradeInfo(source);
        }

        public UpgradeInfo[] newArray(int size) {
            return new UpgradeInfo[size];
        }
    };

    public UpgradeInfo() {
    }

    /**
     * Takes values through the getters, so the two package fields receive freshly constructed
     * PackageInfo instances; a null argument leaves every field at its default (code 0, names
     * null, beta true, force false).
     */
    public UpgradeInfo(UpgradeInfo other) {
        if (null != other) {
            this.mNewestVersionCode = other.getNewestVersionCode();
            this.mNewestVersionName = other.getNewestVersionName();
            this.mNewestVersionHistory = other.getNewestVersionHistory();
            this.mIsBeta = other.isBeta();
            this.mIsForce = other.isForce();
            this.mFullPackageInfo = other.getFullPackageInfo();
            this.mIncrementalPackageInfo = other.getIncrementalPackageInfo();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: an int, two strings, two flag
     * bytes, then the full and the incremental parcelables; changing one side without the other
     * shifts every later field.
     */
    private UpgradeInfo(Parcel parcel) {
        mNewestVersionCode = parcel.readInt();
        mNewestVersionName = parcel.readString();
        mNewestVersionHistory = parcel.readString();
        mIsBeta = parcel.readByte() != 0;
        mIsForce = parcel.readByte() != 0;
        mFullPackageInfo = parcel.readParcelable(PackageInfo.class.getClassLoader());
        mIncrementalPackageInfo = parcel.readParcelable(PackageInfo.class.getClassLoader());
    }

    public PackageInfo getFullPackageInfo() {
        return getPackageInfo(mFullPackageInfo);
    }

    public PackageInfo getIncrementalPackageInfo() {
        return getPackageInfo(mIncrementalPackageInfo);
    }

    public int getNewestVersionCode() {
        return mNewestVersionCode;
    }

    public String getNewestVersionHistory() {
        return mNewestVersionHistory;
    }

    public String getNewestVersionName() {
        return mNewestVersionName;
    }

    /**
     * Unlike isObjectValid, which accepts an absent incremental package, this reports true only
     * when one is present and passes its own check.
     */
    public boolean hasIncrementalInfo() {
        return mIncrementalPackageInfo != null && mIncrementalPackageInfo.isObjectValid();
    }

    public boolean isBeta() {
        return mIsBeta;
    }

    public boolean isForce() {
        return mIsForce;
    }

    @Override
    public boolean isObjectValid() {
        // Example: code 3, name "2.1" and a full package whose URL check passes is valid with no
        // incremental package, but becomes invalid once an incremental package that fails its own
        // check is set; code 0 fails regardless.
        return mNewestVersionCode >= 1
                && !TextUtils.isEmpty(mNewestVersionName)
                && mFullPackageInfo != null
                && mFullPackageInfo.isPackageUrlValid()
                && (mIncrementalPackageInfo == null || mIncrementalPackageInfo.isObjectValid());
    }

    public void setBetaFlag(boolean isBeta) {
        mIsBeta = isBeta;
    }

    public void setForceFlag(boolean isForce) {
        mIsForce = isForce;
    }

    public void setFullPackageInfo(PackageInfo fullPackageInfo) {
        mFullPackageInfo = new PackageInfo(fullPackageInfo);
    }

    public void setIncrementalPackageInfo(PackageInfo incrementalPackageInfo) {
        mIncrementalPackageInfo = new PackageInfo(incrementalPackageInfo);
    }

    public void setNewestVersionCode(int versionCode) {
        mNewestVersionCode = versionCode;
    }

    public void setNewestVersionHistory(String newVersionHistory) {
        mNewestVersionHistory = newVersionHistory;
    }

    public void setNewestVersionName(String strVersionName) {
        mNewestVersionName = strVersionName;
    }

    private PackageInfo getPackageInfo(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        } else {
            return new PackageInfo(packageInfo);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mNewestVersionCode);
        parcel.writeString(mNewestVersionName);
        parcel.writeString(mNewestVersionHistory);
        // Booleans go out as one byte, 1 or 0, and the parcel constructor treats any nonzero byte
        // as true.
        parcel.writeByte((byte) (mIsBeta ? 1 : 0));
        parcel.writeByte((byte) (mIsForce ? 1 : 0));
        parcel.writeParcelable(mFullPackageInfo, flags);
        parcel.writeParcelable(mIncrementalPackageInfo, flags);
    }
}
