/*
 * Dagger module behind DownloaderJIComponent. The download manager is the DownloadManager.INSTANCE
 * object, and one SdpFileStragedy is created per component and kept for the component's life by
 * @Singleton.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.IDownloadManager;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class DownloaderJIModule {
    public DownloaderJIModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    IDownloadManager provideDownloadManager() {
        return DownloadManager.INSTANCE;
    }

    @Provides
    @Singleton
    IFileStragedy provideFileStragedy() {
        return new SdpFileStragedy();
    }
}
