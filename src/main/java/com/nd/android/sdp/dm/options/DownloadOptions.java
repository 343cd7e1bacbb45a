/*
 * Plain holder of per-download settings. DownloadOptionsBuilder in the same package fills it field
 * by field, and the download service reads it through the getters. The two maps and both
 * strategies start non-null; the other references stay null unless set.
 */
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where and how one download is stored; built by DownloadOptionsBuilder.
 */
public class DownloadOptions {
    String fileName;
    String parentDirPath;
    String moduleName;
    boolean needNotificationBar;
    Class<? extends OpenAction> openAction;
    String downloader;
    HashMap<String, String> extraForDownloader = new HashMap<String, String>();
    /**
     * Insertion-ordered, so taskUrl appends query parameters in the order urlParam was called.
     */
    Map<String, String> urlParams = new LinkedHashMap<String, String>();
    boolean forceOverride;
    ConflictStragedy conflictStragedy = new ConflictStragedy();
    /**
     * The default temp-name strategy. DownloadService2.tempFile adds ".tmp" to the name it
     * returns.
     */
    FileNameStrategy fileNameStrategy = new Md5TempFileNameStragedy();
    DataProcessor dataProcessor;
    DownloaderLogger downloaderLogger;

    /**
     * Package-private so that instances come from DownloadOptionsBuilder.
     */
    DownloadOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getParentDirPath() {
        return parentDirPath;
    }

    public String getModuleName() {
        return moduleName;
    }

    public boolean isNeedNotificationBar() {
        return needNotificationBar;
    }

    public Class<? extends OpenAction> getOpenAction() {
        return openAction;
    }

    public String getDownloader() {
        return downloader;
    }

    /**
     * Returns the live map, so changes made through it reach these options.
     */
    public HashMap<String, String> getExtraForDownloader() {
        return extraForDownloader;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public boolean isForceOverride() {
        return forceOverride;
    }

    public ConflictStragedy getConflictStragedy() {
        return conflictStragedy;
    }

    public FileNameStrategy getFileNameStrategy() {
        return fileNameStrategy;
    }

    public DataProcessor getDataProcessor() {
        return dataProcessor;
    }

    public DownloaderLogger getDownloaderLogger() {
        return downloaderLogger;
    }
}
