/*
 * Static helpers for chat file downloads. createDownloadOptions splits a local target path into
 * folder and file name, creates the folder, and adds a session URL parameter for every chat type
 * except 1. Other helpers read download records from DownloadManager, build CS download URLs, and
 * format timestamps. The rest decide from a file name, or a dentry's MIME type, whether a file can
 * be previewed or counts as a document.
 */
package com.nd.module_im.chatfilelist.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.chatfilelist.model.DownloadSession;
import com.nd.module_im.chatfilelist.manager.DownloadSessionManager;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件帮助类
 * <p>
 */
public class ChatFileHelper {
    /**
     * Lowercase hex digits indexed by nibble value, 0 to 15.
     */
    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public ChatFileHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建下载时候的下载选项
     *
     * @param downloadPath         下载路径
     * @param type                 聊天类型
     * @param conversationIndenify 会话id
     * @return DownloadOptions
     * @throws Exception 异常
     */
    public static DownloadOptions createDownloadOptions(String downloadPath, int type, long conversationIndenify) throws Exception {
        DownloadOptions options = null;
        String fileName;
        String fileLocalPath;
        // Splits at the last slash: "/sdcard/im/a.pdf" gives name "a.pdf" and folder "/sdcard/im".
        // A path with no slash makes substring(0, -1) throw StringIndexOutOfBoundsException.
        int index = downloadPath.lastIndexOf("/");
        fileName = downloadPath.substring(index + 1, downloadPath.length());
        fileLocalPath = downloadPath.substring(0, index);
        // For "/a.pdf" the slash is at index 0, so the folder is empty and becomes the root "/".
        if (TextUtils.isEmpty(fileLocalPath)) {
            fileLocalPath = "/";
        }

        File path = new File(fileLocalPath);
        //本地目录不存在或者是文件时创建目录
        if ((!path.exists() || path.isFile()) && !path.mkdirs()) {
            Logger.w("DownloadTransmiter.class", "mkdirs failed!");
            throw new Exception("mkdirs failed!");
        }

        // Type 1 downloads need no session parameter.
        if (type == 1) {
            options = new DownloadOptionsBuilder()
                    .fileName(fileName)
                    .downloadLogger(DownloadLogger.INSTANCE)
                    .parentDirPath(fileLocalPath).build();
        } else {
            //其他类型下载需要带上session参数
            DownloadSession session = DownloadSessionManager.getSession(type, conversationIndenify, true);
            // Without a session the download cannot be built, so the caller receives an exception
            // instead of options.
            if (session == null) {
                Logger.w("DownloadTransmiter.class", "getsession null");
                throw new Exception("getsession null");
            }
            options = new DownloadOptionsBuilder()
                    .fileName(fileName)
                    .downloadLogger(DownloadLogger.INSTANCE)
                    .parentDirPath(fileLocalPath).urlParam("session", session.session).build();
        }
        return options;
    }

    /**
     * 获得下载信息
     *
     * @param context     context
     * @param downloadUrl url
     * @return IDownloadInfo
     */
    public static IDownloadInfo getDownloadInfo(Context context, String downloadUrl) {
        try {
            // The manager builds the record reflectively, so instantiation errors are only printed
            // and null is returned; callers must handle null.
            return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, downloadUrl);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 格式化时间
     *
     * @param time 时间
     * @return 字符串时间
     */
    public static String formatDate(long time) {
        // A new formatter on each call, so no instance is shared between threads; the pattern is
        // year/month/day hour:minute in the default locale and time zone.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 获得下载地址
     *
     * @param csPath cspath
     * @return 下载地址
     */
    public static String getDownloadUrl(String csPath) {
        // Only the CS path is passed; every range and extra argument is null.
        return CsManager.getDownCsUrlByRange(csPath, null, null, null, null, null, null);
    }

    /**
     * @param dentry
     * @return boolean
     * @Title: isPreviewable
     * @Description: 判断文件是否能预览
     */
    public static boolean isPreviewable(Dentry dentry) {
        boolean result = false;
        if (null != dentry) {
            // The name is checked first; the MIME type is read only when the name lacks a
            // previewable extension.
            if (isPreviewableName(dentry.getName())) {
                result = true;
            } else {
                String mime = dentry.getINode().getMIME();
                if (!TextUtils.isEmpty(mime)) {
                    // A substring match, so "image/jpeg" passes through "jpeg" and
                    // "application/pdf" through "pdf". A null or empty MIME leaves the result
                    // false.
                    if (mime.toLowerCase().contains("pdf")
                            || mime.toLowerCase().contains("jpg")
                            || mime.toLowerCase().contains("jpeg")
                            || mime.toLowerCase().contains("png")
                            || mime.toLowerCase().contains("bmp")
                            || mime.toLowerCase().contains("gif")) {

                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * @param name
     * @return boolean
     * @Title: isPreviewableName
     * @Description: 根据文件名判断文件是否能预览
     */
    public static boolean isPreviewableName(String name) {
        boolean result = false;
        if (!TextUtils.isEmpty(name)) {
            // The comparison ignores case, so "A.PDF" is previewable; empty or null names return
            // false.
            if (name.toLowerCase().endsWith(".pdf") || name.toLowerCase().endsWith(".jpg")
                    || name.toLowerCase().endsWith(".jpeg") || name.toLowerCase().endsWith(".png")
                    || name.toLowerCase().endsWith(".bmp") || name.toLowerCase().endsWith(".gif")) {
                result = true;
            }
        }
        return result;
    }

    @SuppressWarnings("all")
    public static boolean isDocumentName(String name) {
        boolean rst = false;
        // The previewable image and pdf extensions plus ppt, pptx, txt, html, doc and docx;
        // matching ignores case.
        if (!TextUtils.isEmpty(name)
                && (name.toLowerCase().endsWith(".pdf")
                || name.toLowerCase().endsWith(".jpg")
                || name.toLowerCase().endsWith(".jpeg")
                || name.toLowerCase().endsWith(".png")
                || name.toLowerCase().endsWith(".bmp")
                || name.toLowerCase().endsWith(".gif")
                || name.toLowerCase().endsWith(".ppt")
                || name.toLowerCase().endsWith(".txt")
                || name.toLowerCase().endsWith(".pptx")
                || name.toLowerCase().endsWith(".html")
                || name.toLowerCase().endsWith(".doc")
                || name.toLowerCase().endsWith(".docx"))) {
            rst = true;
        }
        return rst;
    }

    public static String getFileName(String path) {
        // Text after the last slash: "a/b.txt" gives "b.txt", and a path without a slash is
        // returned whole because -1 + 1 is 0.
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

}
