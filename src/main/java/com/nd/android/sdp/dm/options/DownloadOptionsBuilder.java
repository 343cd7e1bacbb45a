/*
 * Fluent builder that writes straight into one DownloadOptions created along with the builder.
 * Each setter returns this so calls can be chained.
 */
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.log.DownloaderLogger;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadOptionsBuilder {
    /**
     * build returns this same object rather than a copy. A setter called after build therefore
     * changes options already handed out, and repeated builds return one instance.
     */
    private final DownloadOptions mOptions = new DownloadOptions();

    public DownloadOptionsBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DownloadOptionsBuilder fileName(String fileName) {
        mOptions.fileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        mOptions.parentDirPath = parentDirPath;
        return this;
    }

    public DownloadOptionsBuilder moduleName(String moduleName) {
        mOptions.moduleName = moduleName;
        return this;
    }

    public DownloadOptionsBuilder needNotificationBar(boolean need) {
        mOptions.needNotificationBar = need;
        return this;
    }

    public DownloadOptionsBuilder openAction(Class<? extends OpenAction> openAction) {
        mOptions.openAction = openAction;
        return this;
    }

    public DownloadOptionsBuilder urlParam(String key, String value) {
        // A repeated key replaces the earlier value but keeps that key's original position in the
        // query string.
        mOptions.urlParams.put(key, value);
        return this;
    }

    public DownloadOptionsBuilder forceOverride(boolean forceOverride) {
        mOptions.forceOverride = forceOverride;
        return this;
    }

    public DownloadOptionsBuilder downloadLogger(DownloaderLogger logger) {
        mOptions.downloaderLogger = logger;
        return this;
    }

    public DownloadOptions build() {
        return mOptions;
    }
}
