/*
 * Builds a new APK from an old APK and a binary patch using the native AppFactoryApplyPatch. The
 * three-argument patch finds the installed APK, copies it beside the patch file and passes the
 * copy to the four-argument patch. That overload checks storage, the native library and the
 * inputs, then runs the patch and deletes both inputs. It accepts the result only if the output
 * file exists and is non-empty.
 */
package com.nd.sdp.android.increment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class PatchUtils {
    private PatchUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param oldFile  旧文件对象
     * @param newFile  新文件对象
     * @param override 是否覆盖新文件对象
     * @throws IOException
     */
    public static void copyFile(File oldFile, File newFile, boolean override) throws IOException {
        // newFile must have a parent directory in its path, because getParentFile returns null
        // otherwise.
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing file anyway, so override only decides whether the
        // file is deleted first.
        if (override && newFile.exists()) {
            newFile.delete();
        }

        FileInputStream fis = new FileInputStream(oldFile);
        FileOutputStream fos = new FileOutputStream(newFile);
        int len;
        byte[] buf = new byte[4096];
        // read returns -1 at end of file, which ends the loop.
        while ((len = fis.read(buf)) > 0) {
            fos.write(buf, 0, len);
        }
        fis.close();
        fos.close();

    }

    /**
     * 获取当前apk的存储路径
     */
    public static String getInstalledApkPath(Context context) {
        String packageName = context.getPackageName();

        PackageManager packageManager = context.getPackageManager();
        // The installed list is scanned for this app's own package to find the APK it runs from.
        List<ApplicationInfo> installedList = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA);
        if (installedList == null) {
            return "";
        }

        for (ApplicationInfo info : installedList) {
            if (packageName.equals(info.packageName)) {
                String pathForApp = info.sourceDir;

                // A recorded path whose file is missing is reported as empty, the same as not
                // found.
                if (!new File(pathForApp).exists()) {
                    pathForApp = "";
                }

                return pathForApp;
            }

        }
        return "";
    }

    /**
     * 检测是否能写入sdcard
     * @return true 允许写入SDCard;false不允许写入SDCard
     */
    public static boolean isSdCanWrite() {
        // MEDIA_MOUNTED means external storage is mounted with read and write access.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 根据补丁包生成目标apk包（使用已安装包作为旧包）
     * @param patchPath 补丁包路径，末端无/,如果不存在则停止生成
     * @param newApkFilePath 目标apk包路径-末端无/
     * @return 生成成功或失败
     */
    public static boolean patch(Context context, String patchPath, String newApkFilePath) {
        if (null == context || TextUtils.isEmpty(patchPath) || TextUtils.isEmpty(newApkFilePath)) {
            return false;
        }

        if (!isSdCanWrite()) {
            Logger.w("PatchUtils", "sdcard can not write");
            return false;
        }

        if (!AppFactoryApplyPatch.canUseNative()) {
            Logger.w("PatchUtils", "can not use AppFactoryApplyPatch!!!");
            return false;
        }

        File patchFile = new File(patchPath);

        //补丁包不存在
        if (!patchFile.exists()) {
            Logger.w("PatchUtils", "patch error:补丁包不存在!");
            return false;
        }

        // The installed APK serves as the old version the patch applies to.
        String sysApkPath = PatchUtils.getInstalledApkPath(context);
        if (TextUtils.isEmpty(sysApkPath)) {
            Logger.w("PatchUtils", "patch error: 获取系统安装包失败！");
            return false;
        }

        File sysApkFile = new File(sysApkPath);
        // The installed APK is copied rather than passed directly because the four-argument patch
        // deletes its old APK input. Example: patch /sdcard/up/p.patch and installed base.apk give
        // /sdcard/up/base.apk.
        File tmpApkFile = new File(patchFile.getParent(), sysApkFile.getName());
        // A leftover copy from an earlier run is removed before copying.
        if (tmpApkFile.exists()) {
            tmpApkFile.delete();
        }

        try {
            PatchUtils.copyFile(sysApkFile, tmpApkFile, true);
        } catch (IOException e) {
            Logger.w("PatchUtils", "patch error: " + e.getMessage());
            return false;
        }
        return patch(context, tmpApkFile.getAbsolutePath(), patchPath, newApkFilePath);
    }
    /**
     * 根据补丁包生成目标apk包（提供旧包）
     * @param oldApkFilePath 旧APK包路径 - 末端无/
     * @param patchPath 补丁包路径-末端无/,如果不存在则停止生成
     * @param newApkFilePath 目标apk包路径-末端无/
     * @return 生成成功或失败
     */
    public static boolean patch(Context context, String oldApkFilePath, String patchPath, String newApkFilePath) {

        // The same guards are repeated here because callers may pass their own old APK.
        if (null == context || TextUtils.isEmpty(patchPath) || TextUtils.isEmpty(newApkFilePath)
                || TextUtils.isEmpty(oldApkFilePath)) {
            return false;
        }

        if (!isSdCanWrite()) {
            Logger.w("PatchUtils", "sdcard can not write");
            return false;
        }

        if (!AppFactoryApplyPatch.canUseNative()) {
            Logger.w("PatchUtils", "can not use AppFactoryApplyPatch!!!");
            return false;
        }

        File patchFile = new File(patchPath);
        //补丁包不存在
        if (!patchFile.exists()) {
            Logger.w("PatchUtils", "patch error:补丁包不存在!");
            return false;
        }

        File oldApkFile = new File(oldApkFilePath);
        if (!oldApkFile.exists()) {
            Logger.w("PatchUtils", "patch error:旧apk包不存在!");
            return false;
        }

        File newApkFile = new File(newApkFilePath);
        // A stale output is removed so the existence and length check at the end reflects only
        // this run.
        if (newApkFile.exists()) {
            newApkFile.delete();
        }

        try {
            // Success is judged by the absence of an exception and a non-empty output file. The
            // int returned by applyPatch is not inspected.
            AppFactoryApplyPatch.applyPatch(oldApkFile.getAbsolutePath(), patchFile.getAbsolutePath(),
                    newApkFile.getAbsolutePath());
        } catch (Exception e) {
            // Both inputs are deleted on failure too, so a retry needs a fresh patch and old APK.
            patchFile.delete();
            oldApkFile.delete();
            Logger.w("PatchUtils", "patch error: " + e.getMessage());
            return false;
        }
        patchFile.delete();
        oldApkFile.delete();
        // An empty or absent output counts as failure even when applyPatch threw nothing.
        if (!newApkFile.exists() || newApkFile.length() == 0) {
            Logger.w("PatchUtils", "patch error: 目标apk包生成失败!");
            return false;
        }
        return true;
    }
}
