/*
 * Describes one downloadable package by its URL, MD5 and size in bytes, and can be copied,
 * validated and passed through an Android Parcel. UpgradeImpl.getPackageInfo fills it from JSON
 * and keeps it only when isObjectValid holds. downloadFile then uses the MD5 both as the expected
 * checksum and as the saved file name, and uses the size to check the finished file. writeToParcel
 * and the Parcel constructor must keep the same field order: URL string, MD5 string, then size
 * int.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 升级包信息
 */
public class PackageInfo implements Parcelable, VerifyObject {
    private String mPackageUrl; // 升级包的地址
    private String mPackageMd5; // 升级包的md5
    private int mPackageSize; // 升级包的大小

    public PackageInfo() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 拷贝构造器
     */
    public PackageInfo(PackageInfo src) {
        // A null source leaves the fields at their defaults (null, null, 0) instead of throwing.
        if (src == null) return;
        mPackageUrl = src.getPackageUrl();
        mPackageMd5 = src.getPackageMd5();
        mPackageSize = src.getPackageSize();
    }

    /**
     * 反序列化构造器
     */
    private PackageInfo(Parcel in) {
        // Reads must follow the exact order used by writeToParcel, or the fields receive each
        // other's values.
        mPackageUrl = in.readString();
        mPackageMd5 = in.readString();
        mPackageSize = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageMd5() {
        return mPackageMd5;
    }

    public int getPackageSize() {
        return mPackageSize;
    }

    public String getPackageUrl() {
        return mPackageUrl;
    }

    @Override
    public boolean isObjectValid() {
        // The size must be at least 1, so a package with a URL and MD5 but size 0 is still
        // rejected.
        return !TextUtils.isEmpty(mPackageUrl) && !TextUtils.isEmpty(mPackageMd5) && mPackageSize >= 1;
    }

    /**
     * Checks only the URL, a weaker test than isObjectValid.
     */
    public boolean isPackageUrlValid() {
        return !TextUtils.isEmpty(mPackageUrl);
    }

    public void setPackageMd5(String packageMd5) {
        mPackageMd5 = packageMd5;
    }

    public void setPackageSize(int packageSize) {
        mPackageSize = packageSize;
    }

    public void setPackageUrl(String packageUrl) {
        mPackageUrl = packageUrl;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(mPackageUrl);
        out.writeString(mPackageMd5);
        out.writeInt(mPackageSize);
    }

    /**
     * Android rebuilds Parcelable objects through this public static CREATOR field.
     */
    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        {
            // 仅引用Hack类，不会执行
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public PackageInfo createFromParcel(Parcel in) {
            return new PackageInfo(in);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };

}
