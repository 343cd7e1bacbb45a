/*
 * Decides where downloaded net disk files live on the device and opens them. The base directory is
 * resolved once and cached: the public Downloads directory when external storage is mounted,
 * otherwise a per-user folder in the app cache. File names join an id, an underscore and the other
 * name, shortening long names; openFile resolves that path, hands it to the file explorer utility
 * and shows a toast when no app can open it.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 下载文件工具
 */
public final class LocalFileUtil {

    public static final String PATH_UNDERLINE = "_";
    /**
     * Used only in the cache fallback, so with uid 42 the base path becomes the cache directory
     * plus "42/Download/".
     */
    public static final String PATH_SUFFIX_NETDISK = "/" + Environment.DIRECTORY_DOWNLOADS + "/";


    @Inject
    @Named("application_context")
    Context mContext;

    @Inject
    long mUid;

    private File mBasePath;

    public LocalFileUtil() {
        NetDiskComponentHolder.INSTANCE.getComponent().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Extracts a lowercase extension, dot included, from a URL: the query is dropped, the text
     * from the last dot is kept and cut at any '%' or '/'. For "a/B.PDF?x=1" it returns ".pdf";
     * with no dot it returns null.
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

    public File getBasePath() throws IOException {
        if (mBasePath == null) {
            String uid = mUid + PATH_SUFFIX_NETDISK;

            String storageState = Environment.getExternalStorageState();

            // 外置存储设备
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                // 获取 Download路径
                mBasePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            } else {
                // 内层存储设备
                mBasePath = new File(mContext.getCacheDir(), uid);
            }
            // Reached when the public Downloads directory is unavailable; mBasePath stays null, so
            // the next call tries again.
            if (mBasePath == null) {
                throw new IOException(mContext.getString(R.string.netdisk_file_system_unavailable));
            }
        }
        return mBasePath;
    }

    public File getPath(NetDiskDentry dentry) throws IOException {
        // A name is shortened only when the extension last occurs after index 60: the first 60
        // characters are kept and the extension appended, so a 100-character name ending in ".pdf"
        // becomes id, underscore, 60 characters and ".pdf".
        if (dentry == null
                || TextUtils.isEmpty(dentry.getOtherName())
                || TextUtils.isEmpty(dentry.getExt())
                || dentry.getOtherName().lastIndexOf(dentry.getExt()) <= 60
                ) {
            return new File(getBasePath(), dentry.getDentryId().toString() + PATH_UNDERLINE + dentry.getOtherName());

        } else {
            return new File(getBasePath(), dentry.getDentryId().toString() + PATH_UNDERLINE
                    + dentry.getOtherName()
                    .substring(0, 60) + dentry.getExt());
        }
    }

    /**
     * Same length rule with a given name, but the unshortened branch prefixes parentId while the
     * shortened one prefixes the dentry's own id.
     */
    public File getPath(String parentId, String otherName, NetDiskDentry dentry) throws IOException {
        if (dentry == null
                || TextUtils.isEmpty(otherName)
                || TextUtils.isEmpty(dentry.getExt())
                || otherName.lastIndexOf(dentry.getExt()) <= 60
                ) {
            return new File(getBasePath(), parentId + PATH_UNDERLINE + otherName);

        } else {
            return new File(getBasePath(), dentry.getDentryId().toString() + PATH_UNDERLINE
                    + otherName
                    .substring(0, 60) + dentry.getExt());
        }
    }

    public void openFile(NetDiskDentry dentry) {
        if (dentry == null) {
            return;
        }

        try {
            File targetFile = getPath(dentry);
            FileUtil.openFile(mContext, targetFile);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, R.string.netdisk_can_not_open_file, Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
