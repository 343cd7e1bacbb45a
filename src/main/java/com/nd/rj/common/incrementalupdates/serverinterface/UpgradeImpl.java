/*
 * Checks a server for a newer app version and downloads the upgrade package over HTTP.
 * checkVersion builds a request URL from a CheckUpgradeParam, fetches JSON, and keeps the parsed
 * UpgradeInfo in mUpgradeInfo only when the server version is higher and the info is valid.
 * downloadUpgradeFileWithMD5 reuses an already verified full package, otherwise downloads the
 * incremental package when one exists, otherwise the full one. Both downloads go through
 * downloadFile, which resumes from a temp file with a Range header, posts progress on the
 * EventBus, verifies size and MD5, and renames the result. If an exception occurs, it retries
 * recursively with a smaller, fixed buffer.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.nd.rj.common.incrementalupdates.DownloadProgress;
import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级接口的实现类
 */
public class UpgradeImpl implements UpgradeInterface {
    /**
     * Result of the latest checkVersion; it is cleared at the start of each call and again on a
     * parse or validity failure.
     */
    private UpgradeInfo mUpgradeInfo;

    public UpgradeImpl() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 使用http下载升级文件
     */
    private String downloadFile(BufferControl bufferControl, PackageInfo pkgInfo, String saveFilePath, EventBus eventBus, String md5) {
        // Returns the absolute path of a verified package, or "" when the URL is malformed, the
        // server answers with anything but 200 or 206, verification fails, or retries run out.
        String packageMd5 = pkgInfo.getPackageMd5();
        int packageSize = pkgInfo.getPackageSize();

        File packageFile = new File(saveFilePath, TextUtils.isEmpty(packageMd5) ? md5 : packageMd5); // 升级包文件
        String fileAbsPath = ""; // 返回升级包文件路径
        // A complete file that passes the checks skips the network entirely.
        if (isFileValid(packageFile, packageSize, packageMd5)) {
            fileAbsPath = packageFile.getAbsolutePath();
        } else {
            // Removes a file that exists but failed the size or MD5 check, so the rename at the
            // end can take its name.
            packageFile.delete();
            boolean isResumeFromBreakPoint = false; // 是否断点续传
            int packageFileSize = 0; // 文件大小，用于断点续传
            File tempFile = new File(saveFilePath, TextUtils.isEmpty(packageMd5) ? md5 : packageMd5 + ".temp");
            if (tempFile.exists()) {
                packageFileSize = (int) tempFile.length();
                // A temp file that already has the full size and passes the MD5 check is returned
                // as it is, without being renamed.
                if (packageFileSize == packageSize) {
                    boolean isFileValid = isFileValid(tempFile, packageSize, packageMd5);
                    if (isFileValid) {
                        return tempFile.getAbsolutePath(); // 返回升级包文件路径
                    }
                }
                // Any bytes already on disk make this a resume; for example, 3000 bytes produce
                // the header "bytes=3000-".
                isResumeFromBreakPoint = packageFileSize > 0;
            }

            URL packageUrl;
            try {
                packageUrl = new URL(pkgInfo.getPackageUrl());
            } catch (MalformedURLException e) {
                // A malformed URL ends the attempt with "" and leaves any temp file in place.
                return fileAbsPath;
            }

            HttpURLConnection conn = null;
            InputStream in = null;
            BufferedOutputStream bos = null;
            FileOutputStream fos = null;
            try {
                conn = (HttpURLConnection) packageUrl.openConnection();
                if (isResumeFromBreakPoint) { // 断点续传
                    conn.setRequestProperty("Range", "bytes=" + packageFileSize + "-");
                }
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(60 * 1000);

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    // A server that ignores Range sends the whole body with 200, so the file must
                    // be rewritten from byte 0 instead of appended to.
                    if (responseCode == HttpURLConnection.HTTP_OK) { // 服务器未按Range返回，重新下载整个文件
                        isResumeFromBreakPoint = false;
                        packageFileSize = 0;
                    }
                    // 获取数据长度
                    if (packageSize == 0) packageSize = conn.getContentLength();

                    in = new BufferedInputStream(conn.getInputStream());
                    if (isResumeFromBreakPoint) {
                        // Append mode keeps the bytes already on disk when the server answered
                        // 206.
                        fos = new FileOutputStream(tempFile, true);
                    } else {
                        fos = new FileOutputStream(tempFile, false);
                    }
                    DownloadProgress.Downloaded downloaded = new DownloadProgress.Downloaded();
                    downloaded.mTotalSize = packageSize;
                    // Progress starts from the resumed offset, so a resume reports 3000 bytes
                    // before the first read.
                    downloaded.mDownloaded = packageFileSize;

                    int downloadNotifyLastProgress = 0; // 上一次发送进度时的下载百分比
                    // With a fresh BufferControl the first buffer is 8192 bytes, and later calls
                    // grow it step by step up to 65536.
                    byte[] buffer = bufferControl.getBuffer();
                    int len = 0;
                    bos = new BufferedOutputStream(fos);
                    long downloadNotifyLastTime = System.currentTimeMillis(); // 上一次按时间间隔发送进度的时间
                    while ((len = in.read(buffer)) > 0) {
                        bos.write(buffer, 0, len);
                        downloaded.mDownloaded += len;

                        // The returned array may be a new one or the old one zeroed; the bytes
                        // just read were already written, so nothing is lost.
                        buffer = bufferControl.getBuffer(); // 在发送eventBus之前获取下一轮需要的缓存大小

                        // Reaching the expected total ends the loop even if the stream has more
                        // data, and this final progress is always posted.
                        if (downloaded.mDownloaded >= downloaded.mTotalSize) { // 已经下载完成
                            eventBus.post(downloaded);
                            break;
                        } else {
                            long now = System.currentTimeMillis();
                            // Time-based posts come first; otherwise a post goes out each time
                            // progress rises by at least 2 points, for example from 10% to 12%.
                            if (now - downloadNotifyLastTime > 500) { // 时间间隔大于0.5S的时候发布一次进度
                                eventBus.post(downloaded);
                                downloadNotifyLastTime = now;
                            } else {
                                // Multiplying by 100L makes the math use long, so large byte
                                // counts do not overflow int before the division.
                                final int downloadedProgress = (int) (downloaded.mDownloaded * 100L / downloaded.mTotalSize);
                                if (downloadedProgress - downloadNotifyLastProgress >= 2) {
                                    eventBus.post(downloaded);
                                    downloadNotifyLastProgress = downloadedProgress;
                                }
                            }
                        }
                    }
                    // Closing before verification flushes the buffered bytes to disk, so the MD5
                    // is computed over the whole file.
                    bos.close();
                    fos.close();

                    // 重命名文件
                    if (isFileValid(tempFile, packageSize, packageMd5)) {
                        // If the rename fails, the temp path is returned instead, since that file
                        // has already passed verification.
                        if (tempFile.renameTo(packageFile)) {
                            fileAbsPath = packageFile.getAbsolutePath();
                        } else {
                            fileAbsPath = tempFile.getAbsolutePath();
                        }
                    } else {
                        // A file that fails verification is deleted, so the next attempt downloads
                        // from scratch instead of resuming bad data.
                        tempFile.delete();
                        return fileAbsPath;
                    }
                } else {
                    fileAbsPath = "";
                }

            } catch (Exception e) {
                // 下载异常时减小缓存后重试
                if (bufferControl.isMinBufferSize()) {
                    // At index 0 no smaller size is left, so the download gives up with "".
                    fileAbsPath = "";
                } else {
                    // The index reflects any growth from getBuffer calls so far; for example, a
                    // failure at index 5 is retried at index 4 (16384 bytes).
                    int bufferIndex = bufferControl.getCurrentPosition();
                    if (bufferIndex > 0) bufferIndex -= 1; // 减小缓存
                    // Auto-increase is off for the retry, so the whole retry reads with this one
                    // size, and each failure steps one size lower until index 0.
                    bufferControl = new BufferControl(bufferIndex, false);
                    fileAbsPath = downloadFile(bufferControl, pkgInfo, saveFilePath, eventBus, md5);
                }
            } finally {
                // Runs on every path, including after a recursive retry has returned, closing this
                // attempt's input stream and connection.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return fileAbsPath;
    }

    private String downloadFullPackage(PackageInfo packageInfo, String saveFilePath, EventBus eventBus, String md5) {
        // A fresh BufferControl for each download, starting at the middle size with growth on.
        BufferControl bufferControl = new BufferControl();
        return downloadFile(bufferControl, packageInfo, saveFilePath, eventBus, md5);
    }

    private String downloadIncrementalPackage(PackageInfo packageInfo, String saveFilePath, EventBus eventBus) {
        BufferControl bufferControl = new BufferControl();
        // An empty md5 means the file is named only by the package's own MD5, which getPackageInfo
        // already requires to be non-empty.
        return downloadFile(bufferControl, packageInfo, saveFilePath, eventBus, "");
    }

    /**
     * 请求应用升级的网络地址
     */
    private String getCheckUpgradeUrl(CheckUpgradeParam param) {
        StringBuilder baseUpgradeUrl; // 请求服务器版本检测的url
        if (param.isCustomUrl()) {
            if (!TextUtils.isEmpty(param.getUrl())) {
                // Each '%' is doubled because the string is later used as a String.format pattern;
                // otherwise a sequence such as "%20" would be read as a format specifier.
                baseUpgradeUrl = new StringBuilder(param.getUrl().replace("%", "%%"));
            } else {
                LogUtil.d(IncrementalUpdatesService.TAG, "url is empty");
                baseUpgradeUrl = new StringBuilder();
            }
        } else {
            baseUpgradeUrl = new StringBuilder("http://");
            if (param.isOuterNet()) {
                baseUpgradeUrl.append("update.example/v2/app");
            } else {
                baseUpgradeUrl.append("203.0.113.22/app");
            }
        }

        // The placeholders are filled in order with app id, product and version, plus cmd5 when it
        // is appended below; product is inserted without URL encoding.
        baseUpgradeUrl.append("/api/release?type=json&appid=%d&product=%s&cver=%d");
        String checkUpgradeUrl;
        String curAppMd5 = param.getCurMd5();
        if (TextUtils.isEmpty(curAppMd5)) {
            checkUpgradeUrl = String.format(Locale.getDefault(), baseUpgradeUrl.toString(), param.getAppId(), param.getProduct(),
                    param.getCurVer());
        } else {
            // For example, appid 5, product "x", cver 12 and md5 "ab" give
            // "...appid=5&product=x&cver=12&cmd5=ab".
            baseUpgradeUrl.append("&cmd5=%s");
            checkUpgradeUrl = String.format(Locale.getDefault(), baseUpgradeUrl.toString(), param.getAppId(), param.getProduct(),
                    param.getCurVer(), curAppMd5);
        }
        return checkUpgradeUrl;
    }

    /**
     * Returns null for null input, for any missing or mistyped url, md5 or size key, for an
     * invalid package, or for an MD5 that is not a plain file name, because downloadFile uses the
     * MD5 as a file name under saveFilePath.
     */
    private PackageInfo getPackageInfo(JSONObject upgradeInfoJson) {
        PackageInfo packageInfo = null;
        if (upgradeInfoJson != null) {
            try {
                PackageInfo parsedInfo = new PackageInfo();
                parsedInfo.setPackageUrl(upgradeInfoJson.getString("url"));
                parsedInfo.setPackageMd5(upgradeInfoJson.getString("md5"));
                parsedInfo.setPackageSize(upgradeInfoJson.getInt("size"));
                packageInfo = parsedInfo.isObjectValid() && isFileNameValid(parsedInfo.getPackageMd5()) ? parsedInfo : null;
            } catch (JSONException e) {
            }
        }
        return packageInfo;
    }

    /**
     * 文件名只能是单独的一级名称，不能包含路径
     */
    private boolean isFileNameValid(String name) {
        // "abc" passes, "a/b" fails because getName returns "b", and "." and ".." are rejected
        // because they name directories.
        return name != null && name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name);
    }

    /**
     * A length of 0 skips the size check and an empty md5 skips the hash check, so with both unset
     * any existing file counts as valid.
     */
    private boolean isFileValid(File file, int length, String md5) {
        if (file != null && file.exists()) {
            String fileMd5 = Utils.getFileMD5(file);
            if (length == 0) {
                return TextUtils.isEmpty(md5) ? true : md5.equalsIgnoreCase(fileMd5);
            } else {
                if (file.length() == length) {
                    return TextUtils.isEmpty(md5) ? true : md5.equalsIgnoreCase(fileMd5);
                }
            }
        }
        return false;
    }

    @Override
    public CheckVersionResult checkVersion(CheckUpgradeParam param) {
        mUpgradeInfo = null;
        // Invalid params fail before any URL is built or request is sent.
        if (param == null || !param.isObjectValid()) return CheckVersionResult.CHECK_VERSION_FAILED;

        String checkUpgradeUrl = getCheckUpgradeUrl(param);
        // A URL that Utils.isUrl rejects returns CHECK_URL_ERROR without a request.
        if (Utils.isUrl(checkUpgradeUrl)) {
            String response = "";
            try {
                // An HttpRequestException maps to NETWORK_ERROR, and any other exception maps to
                // CHECK_VERSION_FAILED.
                response = HttpRequest.get(checkUpgradeUrl).body();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
                LogUtil.d("UpgradeImpl", "CheckVersionResult.NETWORK_ERROR");
                return CheckVersionResult.NETWORK_ERROR;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("UpgradeImpl", "exception:" + e.getMessage());
                return CheckVersionResult.CHECK_VERSION_FAILED;
            }
            if (TextUtils.isEmpty(response)) {
                LogUtil.d("UpgradeImpl", "response is isEmpty");
                return CheckVersionResult.CHECK_VERSION_FAILED;
            } else {
                try {
                    JSONObject respJson = new JSONObject(response);
                    // 与本地比较，如果大于本地则有新版本
                    int newestVerFromServer = respJson.getInt("ver");
                    // Only a strictly higher server version counts; an equal or lower one returns
                    // LOCAL_VERSION_IS_NEWEST.
                    if (newestVerFromServer > param.getCurVer()) {
                        mUpgradeInfo = new UpgradeInfo();
                        mUpgradeInfo.setNewestVersionCode(newestVerFromServer);
                        mUpgradeInfo.setNewestVersionName(respJson.getString("vername"));
                        mUpgradeInfo.setNewestVersionHistory(respJson.getString("notes"));
                        mUpgradeInfo.setBetaFlag(respJson.getInt("isbeta") != 0);
                        mUpgradeInfo.setForceFlag(respJson.getInt("isforce") != 0);
                        // getPackageInfo returns null for a bad package, and that null is stored
                        // as it is before the validity check below.
                        mUpgradeInfo.setFullPackageInfo(getPackageInfo(respJson));
                        // The patch object is optional; without it, no incremental info is set.
                        if (respJson.has("patch")) {
                            JSONObject incrementalInfoJson = respJson.getJSONObject("patch");
                            mUpgradeInfo.setIncrementalPackageInfo(getPackageInfo(incrementalInfoJson));
                        }

                        if (mUpgradeInfo.isObjectValid()) {
                            return mUpgradeInfo.isForce() ? CheckVersionResult.FORCED_UPGRADE
                                    : CheckVersionResult.NEW_VERSION_AVAILABLE;
                        } else {
                            mUpgradeInfo = null;
                            LogUtil.d("UpgradeImpl", "mUpgradeInfo.isObjectValid()");
                            return CheckVersionResult.CHECK_VERSION_FAILED;
                        }
                    } else {
                        LogUtil.d("UpgradeImpl", "newestVerFromServer < param.getCurVer()");
                        return CheckVersionResult.LOCAL_VERSION_IS_NEWEST;
                    }

                } catch (JSONException e) {
                    // A missing key or malformed JSON clears the result and falls through to
                    // CHECK_VERSION_FAILED.
                    mUpgradeInfo = null;
                    LogUtil.d("UpgradeImpl", "JSONException" + e.getMessage());
                }
            }
        } else {
            return CheckVersionResult.CHECK_URL_ERROR;
        }

        return CheckVersionResult.CHECK_VERSION_FAILED;
    }

    @Override
    public DownloadFileResult downloadUpgradeFile(String saveFilePath, UpgradeInfo upgradeInfo, EventBus eventBus) {
        return downloadUpgradeFileWithMD5(saveFilePath, upgradeInfo, eventBus, "");
    }

    @Override
    public DownloadFileResult downloadUpgradeFileWithMD5(String saveFilePath, UpgradeInfo upgradeInfo, EventBus eventBus, String md5) {
        // Invalid info returns null rather than a DownloadFileResult.
        if (upgradeInfo == null || !upgradeInfo.isObjectValid()) return null;

        boolean isCompletePackage = false;
        String packageFilePath = ""; // 升级包路径
        PackageInfo fullPackageInfo = upgradeInfo.getFullPackageInfo();
        String packageMd5 = fullPackageInfo.getPackageMd5();

        // When neither MD5 is available, the current time in milliseconds becomes the file name,
        // so such a download never matches a file already on disk.
        if (TextUtils.isEmpty(md5) && TextUtils.isEmpty(packageMd5)) {
            md5 = System.currentTimeMillis() + "";
        }
        // 首先检测完整升级包是否已经存在
        File packageFile = new File(saveFilePath, TextUtils.isEmpty(packageMd5) ? md5 : packageMd5); // 升级包文件
        // Checking the full package first lets an earlier complete download skip both downloads.
        if (isFileValid(packageFile, fullPackageInfo.getPackageSize(), packageMd5)) {
            isCompletePackage = true;
            packageFilePath = packageFile.getAbsolutePath(); // 返回升级包文件路径
        } else {
            PackageInfo incrementalPackageInfo = upgradeInfo.getIncrementalPackageInfo();
            // The incremental package takes priority; isCompletePackage stays false so the caller
            // knows it received a patch.
            if (upgradeInfo.hasIncrementalInfo()) {
                packageFilePath = downloadIncrementalPackage(incrementalPackageInfo, saveFilePath, eventBus);
            } else {
                isCompletePackage = true; // 直接下载完整升级包
                packageFilePath = downloadFullPackage(fullPackageInfo, saveFilePath, eventBus, md5);
            }
        }
        return new DownloadFileResult(isCompletePackage, packageFilePath);
    }

    @Override
    public UpgradeInfo getUpgradeInfo() {
        // Null until a successful checkVersion; otherwise a new UpgradeInfo built from the stored
        // one.
        return mUpgradeInfo == null ? null : new UpgradeInfo(mUpgradeInfo);
    }

}
