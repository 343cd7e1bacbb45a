/*
 * Static helpers for the app-update flow: network checks, building the update-query URL from
 * environment values and the signed-in user, deriving local paths for full and patch packages from
 * an IVersionInfo, checking downloaded files by size and MD5, deleting stale files, and rebuilding
 * a full package by applying a binary patch to a copy of the installed APK. The path helpers feed
 * isFileExist and patch: both expect files at getDownloadPath plus the URL's last segment with
 * "_V<versionName>_<versionCode>" inserted before the extension, so downloads must be saved under
 * those same names. The class holds no state besides its constants, so methods can be called in
 * any order.
 */
package com.nd.android.common.update.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.R;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.android.increment.AppFactoryApplyPatch;
import com.nd.sdp.android.increment.PatchUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * 工具类
 */
public class ToolsUtil {
    /**
     * 保存反向升级对象标记 String
     */
    public static final String BACK_DOWN_TAG = "back_down_tag";
    /**
     * 工具类 log 标签
     */
    private static final String TAG = "ToolsUtil";

    public ToolsUtil() {
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean checkNetwork(Context context) {
        boolean b = true;
        // Toast.makeText needs a thread with a Looper, so this must run on one such as the main
        // thread; the toast is shown only when the network is unavailable.
        if (!ToolsUtil.isNetworkConnected(context)) {
            Toast.makeText(context, context.getString(R.string.common_update_network_unavailable), Toast.LENGTH_SHORT)
                    .show();
            b = false;
        }
        return b;
    }

    /**
     * 删除文件夹下的文件
     *
     * @param dir    文件夹路径
     * @param exts   要删除的文件扩展名（小写），如果是空或者数组长度为0则不删除任何文件，多个扩展名时需要多个扩展名放进数组里
     * @param muster 保留的文件，文件名，如果是空或者数组长度为0则不过滤，一般用作更新时的过滤条件
     */
    public static void deleteDirSubFiles(String dir, final String[] exts, final String[] muster) {
        File dirFile = new File(dir);
        // A missing directory makes the whole call a no-op.
        if (dirFile.exists()) {
            // The filter keeps names whose lowercased form ends with one of exts; exts are not
            // lowercased, so they must be given in lower case, e.g. ".apk" matches "App.APK" but
            // ".APK" matches nothing. With exts null or empty nothing is selected, so nothing is
            // deleted.
            File[] files = dirFile.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    String fname = filename.toLowerCase();
                    // 判断扩展名
                    if (exts == null || exts.length < 1) {
                        return false;
                    }
                    for (String ext : exts) {
                        if (fname.endsWith(ext)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            // listFiles returns null when the path is not a directory or cannot be read.
            if (files != null) {
                boolean dontDelete;
                for (File file : files) {
                    // Subdirectories are skipped even when their names match an extension.
                    if (file.isFile()) {
                        dontDelete = false;
                        // muster entries are compared to the exact, case-sensitive file name,
                        // unlike the extension test, so "App.apk" in muster keeps only a file
                        // named exactly that.
                        if (muster != null && muster.length >= 1) {
                            for (String must : muster) {
                                if (TextUtils.equals(file.getName(), must)) {
                                    dontDelete = true;
                                    break;
                                }
                            }
                        }
                        if (!dontDelete) {
                            // The delete result is ignored; a file that cannot be removed stays
                            // without any log.
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取当前程序的版本号
     *
     * @param context context
     * @return 当前应用版本号
     */
    public static int getAppVersionCode(Context context) {
        // Returns 0 for a null context or when the package lookup fails; getUpdateUrl then puts 0
        // into the URL's version segment.
        int versionCode = 0;
        if (context != null) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.w(TAG, "getAppVersionCode():" + e.getMessage());
            }
        }
        return versionCode;
    }

    /**
     * 获取下载目录
     */
    @NonNull
    public static String getDownloadPath(Context context) {
        // Returns "" when FileUtils.getSDPath() gives null, so the local-path helpers then yield a
        // bare file name with no directory.
        String savePath = "";
        File sdPath = FileUtils.getSDPath();
        if (sdPath != null) {
            // Prefers the app-specific external files directory and falls back to a download
            // folder under the SD path; both end with "/", which callers rely on when they append
            // a file name.
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                savePath = externalFilesDir.getAbsolutePath() + "/";
            } else {
                savePath = sdPath.getAbsolutePath() + "/download/";
            }
        }
        return savePath;
    }

    /**
     * 从URL获取到文件名称及后缀格式
     *
     * @param strUrl 下载地址
     * @return 获取到的文件名称及后缀格式
     */
    public static String getFilenameFromURL(String strUrl) {
        String strRet = "";
        if (TextUtils.isEmpty(strUrl)) {
            strRet = "";
        } else {
            // 不含路径分隔符时原样返回
            strRet = strUrl;
            strUrl = strUrl.replace("\\", "/");
            strUrl = strUrl.toLowerCase();
            strUrl = strUrl.trim();

            int startPos = strUrl.lastIndexOf("/");
            if (startPos >= 0) {
                strRet = strUrl.substring(startPos + 1);
            }
        }
        return strRet;
    }

    /**
     * 根据版本信息生成差分包的本地存储路径
     *
     * @param versionInfo 版本信息实体对象
     * @return 存储路径 String
     */
    public static String getLocalPatchFromVersion(Context context, IVersionInfo versionInfo) {
        String strRet = "", strDir, strFileName;
        String strVersionName, strVersionCode, bufFileName = "", bufFileExt = "";
        int pos = 0;
        // A null versionInfo gives "", not a path.
        if (versionInfo == null) {
            strRet = "";
        } else {
            strDir = getDownloadPath(context);
            strFileName = getFilenameFromURL(versionInfo.getPatchDownloadUrl());
            strVersionName = versionInfo.getVersionName();
            strVersionCode = versionInfo.getVersionCode();

            // Splits at the last dot, e.g. patch URL ".../app.patch", version "2.1", code "21"
            // gives "<dir>app_V2.1_21.patch". Without a dot both parts stay empty and the name
            // becomes just "_V2.1_21"; a null name or code is concatenated as the text "null".
            pos = strFileName.lastIndexOf(".");
            if (pos >= 0) {
                bufFileName = strFileName.substring(0, pos);
                bufFileExt = strFileName.substring(pos);
            }

            strFileName = bufFileName + "_V" + strVersionName + "_" + strVersionCode + bufFileExt;
            strRet = strDir + strFileName;
        }
        return strRet;
    }

    /**
     * 根据版本信息生成安装包的本地存储路径
     *
     * @param versionInfo 版本信息实体对象
     * @return 存储路径 String
     */
    public static String getLocalPathFromVersion(Context context, IVersionInfo versionInfo) {
        String strRet = "", strDir, strFileName;
        String strVersionName, strVersionCode, bufFileName = "", bufFileExt = "";
        int pos = 0;
        if (versionInfo == null) {
            strRet = "";
        } else {
            strDir = getDownloadPath(context);
            // Same naming rule as getLocalPatchFromVersion but from getDownloadUrl, so the APK
            // that patch merges lands at the same path a full download would use.
            strFileName = getFilenameFromURL(versionInfo.getDownloadUrl());
            strVersionName = versionInfo.getVersionName();
            strVersionCode = versionInfo.getVersionCode();

            pos = strFileName.lastIndexOf(".");
            if (pos >= 0) {
                bufFileName = strFileName.substring(0, pos);
                bufFileExt = strFileName.substring(pos);
            }

            strFileName = bufFileName + "_V" + strVersionName + "_" + strVersionCode + bufFileExt;
            strRet = strDir + strFileName;
        }
        return strRet;
    }

    /**
     * 判断是否需要给出前缀(本地代码进行判断)
     *
     * @param env 产品线的环境
     * @return 返回更新路径前缀
     */
    public static String getPreUpdataUrl(String env) {
        String host = "http://update-portal-dev.example";
        String temp = "http://update-portal.example";
        // A null or blank env returns the production host; otherwise the value is trimmed and
        // lowercased, so " AWS " selects the aws host.
        if (!TextUtils.isEmpty(env)) {
            String result = env.trim().toLowerCase();
            if ("dev".equals(result)) {
                host = "http://update-portal-dev.example";
            } else if ("debug".equals(result)) {
                host = "http://update-portal-debug.example";
            } else if ("aws".equals(result)) {
                host = "http://update-portal-aws.example";
            } else {
                host = "http://update-portal.example";
            }
            Logger.i(TAG, "本地配置下载地址前缀 ： " + host);
            temp = host;
        }
        return temp;
    }

    /**
     * Returns bytes free on primary external storage, or 0 when it is not mounted.
     */
    public static long getSdCardAvailableSize() {
        long freeSize = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long availableBlocks;
            // The long getters exist from API 18; older releases use the int getters, whose values
            // widen to long on assignment, so the product below is computed in long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            freeSize = blockSize * availableBlocks;
            Logger.i(TAG, "blockSize =  " + blockSize + ", availableBlocks = " + availableBlocks);
        }
        return freeSize;
    }

    /**
     * 获取升级的地址
     *
     * @param context context
     */
    @CheckResult
    public static String getUpdateUrl(Context context) {
        String stage = AppFactory.instance().getEnvironment(Constant.CONFIG_STAGE);
        String envClient = AppFactory.instance().getEnvironment(Constant.CONFIG_ENV_CLIENT);
        String uid = null;
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // uid is set only for a signed-in user with a positive id; otherwise it stays null and the
        // userId parameter is left out.
        if (currentUser != null && currentUser.getUser() != null && currentUser.getUser().getUid() > 0) {
            uid = String.valueOf(currentUser.getUser().getUid());
        }

        String result;
        // Returns null when context is null or env_client is blank, so callers must handle a null
        // URL; the environment and current user are read before these checks.
        if (null == context) {
            Logger.i(TAG, "getUpdateUrl context 是 null");
            result = null;
        } else if (TextUtils.isEmpty(envClient)) {
            Logger.i(TAG, "getUpdateUrl envClient 为空" + envClient);
            result = null;
        } else if (uid != null && uid.length() == 0) {
            Logger.i(TAG, "getUpdateUrl userId 不能小于等于0");
            result = null;
        } else {
            // 组装地址：{host}/v0.5/manage/{packagename}/{env}/{versionCode}
            String pk = context.getPackageName();
            String vc = String.valueOf(getAppVersionCode(context));

            StringBuilder sb = new StringBuilder();
            String updateHost = AppFactory.instance().getEnvironment(Constant.UPDATE_HOST);
            Logger.i(TAG, "从门户输出的升级地址前缀 ： " + updateHost);
            // A non-blank update_host wins, with one trailing "/" trimmed so the "/" appended next
            // is not doubled; a null or blank value falls back to the host chosen from the stage
            // value.
            if (updateHost != null) {
                updateHost = updateHost.trim();
                if (!TextUtils.isEmpty(updateHost)) {
                    if (updateHost.endsWith("/")) {
                        updateHost = updateHost.substring(0, updateHost.length() - 1);
                    }
                    sb.append(updateHost);
                } else {
                    sb.append(getPreUpdataUrl(stage));
                }
            } else {
                sb.append(getPreUpdataUrl(stage));
            }
            sb.append("/").append("v0.5").append("/").append("manage").append("/");
            sb.append(pk.trim() + "/");
            sb.append(envClient.trim() + "/");
            sb.append(vc.trim() + "?");
            sb.append("packageType=" + 0);

            if (uid != null) {
                sb.append("&").append("userId=" + uid);
            }

            result = sb.toString();
            Logger.d(TAG, "getUpdateUrl result is : " + result);
        }
        return result;
    }

    /**
     * 判断路径的文件是否存在
     *
     * @param filepath    文件存储路径
     * @param versionInfo 版本信息实体对象
     * @return true or false true表示文件存在 false表示文件不存在
     */
    public static boolean isFileExist(String filepath, IVersionInfo versionInfo) {
        boolean bRet = false;
        // True only when the file exists, its length equals the server size and its MD5 matches
        // getChecksum(); an empty checksum or path returns false without touching the disk.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getChecksum()) || TextUtils.isEmpty(filepath)) {
            bRet = false;
        } else {
            File mFile = new File(filepath);
            if (!mFile.exists()) {
                bRet = false;
                Logger.w(TAG, "文件不存在");
            } else {
                long fileLen = mFile.length();
                long serverSize = StringUtils.toLong(versionInfo.getSize());
                // The length check runs first, so a partial or oversized download is rejected
                // before the whole file is hashed.
                if (serverSize != fileLen) {
                    Logger.w(TAG, "文件长度不匹配，本地文件长度=" + fileLen + ",服务端给出的长度=" + serverSize);
                    bRet = false;
                } else {
                    String sMD5 = MD5Helper.getFileMD5(mFile);
                    if (isMd5Match(sMD5, versionInfo.getChecksum())) {
                        bRet = true;
                    } else {
                        bRet = false;
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * 判断两个MD5是否匹配，有一个为空字符串则认为不匹配
     *
     * @param localMd5  本地文件MD5值
     * @param serverMd5 服务端下发由长度限制的MD5值
     * @return true or false true表示连个MD5一致 false表示不一致
     */
    public static boolean isMd5Match(String localMd5, String serverMd5) {
        boolean isMatch = false;

        // A null or empty value on either side counts as no match.
        if (!TextUtils.isEmpty(localMd5) && !TextUtils.isEmpty(serverMd5)) {
            StringBuilder sbMD5 = new StringBuilder();
            sbMD5.append(localMd5);
            StringBuilder sbMD5ExMnf = new StringBuilder();
            sbMD5ExMnf.append(serverMd5);
            // Both values are left-padded with "0" to 32 characters, so a hash that lost its
            // leading zeros still matches: "1a2b" becomes 28 zeros plus "1a2b" and equals
            // "00…01A2B", since case is ignored. Values longer than 32 are not trimmed.
            while (sbMD5.length() < 32) {
                sbMD5.insert(0, "0");
            }
            Logger.w(TAG, "本地MD5:" + sbMD5);
            while (sbMD5ExMnf.length() < 32) {
                sbMD5ExMnf.insert(0, "0");
            }

            Logger.w(TAG, "服务端MD5:" + sbMD5ExMnf);
            if (sbMD5.toString().equalsIgnoreCase(sbMD5ExMnf.toString())) {
                isMatch = true;
            } else {
                isMatch = false;
            }
        }
        return isMatch;
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks only the active network and uses isAvailable rather than isConnected; reading it
        // needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo net = connectivity.getActiveNetworkInfo();
        if (net != null && net.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断Wifi是否已连接
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the Wi-Fi network by type, whatever network is active, so the result reflects
        // Wi-Fi alone.
        NetworkInfo wifiNetworkInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    /**
     * 当前兼容的是差分包的合成与应用
     *
     * @param context context
     * @return 合并成功后返回合并后的文件绝对路径名，合并失败返回null
     */
    public static String patch(Context context, IVersionInfo versionInfo) {
        String resultPath = null;
        // Each failure logs a warning and leaves resultPath null, so null tells the caller that no
        // merged package exists.
        if (context != null && versionInfo != null) {
            // Writable storage and native patch support are checked before any file is touched.
            if (!PatchUtils.isSdCanWrite()) {
                Logger.w(TAG, "sdcard can not write");
            } else if (!AppFactoryApplyPatch.canUseNative()) {
                Logger.w(TAG, "can not use AppFactoryApplyPatch!!!");
            } else {
                // The patch is looked up at the path getLocalPatchFromVersion derives, so it must
                // have been downloaded under that name.
                String patchPath = getLocalPatchFromVersion(context, versionInfo);
                File patchFile = new File(patchPath);
                if (!patchFile.exists()) {
                    Logger.w(TAG, "patch error:补丁包不存在!");
                } else {
                    if (!isMd5Match(Md5.getFileMD5(patchFile), versionInfo.getPatchChecksum())) {
                        Logger.w(TAG, "patch error:补丁包Md5验证失败!");
                        // A patch that fails its MD5 is deleted so it is not used again.
                        patchFile.delete();
                    } else {
                        String newApkPath = getLocalPathFromVersion(context, versionInfo);
                        String oldApkPath = PatchUtils.getInstalledApkPath(context);
                        if (TextUtils.isEmpty(oldApkPath)) {
                            Logger.w(TAG, "patch error: 获取系统安装包失败！");
                        } else {
                            File apkFile = new File(oldApkPath);
                            // 复制已安装的包到指定目录
                            File copyFile = new File(patchFile.getParent(), apkFile.getName());
                            // A leftover copy from an earlier run is removed before copying.
                            if (copyFile.exists()) {
                                copyFile.delete();
                            }
                            try {
                                PatchUtils.copyFile(apkFile, copyFile, true);
                            } catch (IOException e) {
                                Logger.w(TAG, "patch error: " + e.getMessage());
                                return resultPath;
                            }

                            File apkNewFile = new File(newApkPath);
                            // Removing any earlier file at the target first means the MD5 check
                            // below judges only this merge's output.
                            if (apkNewFile.exists()) {
                                apkNewFile.delete();
                            }

                            // Success is judged only by the MD5 of the output file below, not by
                            // this call.
                            AppFactoryApplyPatch.applyPatch(copyFile.getAbsolutePath(), patchFile.getAbsolutePath(), apkNewFile.getAbsolutePath());

                            // Patch and copy are deleted whatever the outcome, so a retry has to
                            // obtain the patch again.
                            patchFile.delete();
                            copyFile.delete();
                            // 判断合并的安装包是否正确
                            if (!isMd5Match(Md5.getFileMD5(apkNewFile), versionInfo.getChecksum())) {
                                apkNewFile.delete();
                                Logger.w(TAG, "patch error: 合并包的MD5验证失败！");
                            } else {
                                Logger.w(TAG, "增量包合并成功！");
                                resultPath = apkNewFile.getAbsolutePath();
                            }
                        }
                    }
                }
            }
        }
        return resultPath;
    }

}
