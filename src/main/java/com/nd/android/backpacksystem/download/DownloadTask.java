/*
 * Binds one url and target file to a FileDownloader so that run passes both to its doDownload; the
 * thread it runs on is whichever one executes this runnable.
 */
package com.nd.android.backpacksystem.download;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Runs one download of the downloader on its own thread.
 */
class DownloadTask implements Runnable {
    final FileDownloader downloader;
    final String url;
    final File file;

    DownloadTask(FileDownloader downloader, String url, File file) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        this.downloader.doDownload(this.url, this.file);
    }
}
