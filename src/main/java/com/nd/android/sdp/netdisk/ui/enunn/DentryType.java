/*
 * Maps between the two dentry kinds, the numeric codes carried by the enum (1001 for a folder,
 * 1002 for a file), and the type field of an SDK NetDiskDentry.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

public enum  DentryType {
    /**
     * 文件夹
     */
    Directory(1001),
    /**
     * 文件
     */
    File(1002);

    public final int code;

    DentryType(int code) {
        this.code = code;
    }

    /**
     * Any code other than 1001 or 1002 throws IllegalArgumentException rather than returning null.
     */
    public static DentryType fromCode(int code) {
        if (code == Directory.code) {
            return Directory;
        } else if (code == File.code) {
            return File;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Type 0 maps to Directory, and types 1 and 2 both map to File; any other value throws, and a
     * null dentry fails on getType.
     */
    public static DentryType fromDentry(NetDiskDentry dentry) {
        if (dentry.getType() == 0) {
            return Directory;
        } else if (dentry.getType() == 1 || dentry.getType() == 2) {
            return File;
        } else {
            throw new IllegalArgumentException();
        }
    }
}
