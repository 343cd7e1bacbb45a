package com.nd.sdp.android.common.downloader.jswrapper;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects the download manager and file strategy into DownloaderJsInterface.
 */
@Singleton
@Component(modules = DownloaderJIModule.class)
public interface DownloaderJIComponent {
    void inject(DownloaderJsInterface dji);
}
