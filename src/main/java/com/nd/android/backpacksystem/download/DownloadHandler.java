package com.nd.android.backpacksystem.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands the downloader's messages to its listener on the main thread: 256 success with the file
 * path, 257 failure with the message, 258 progress with CUR_SIZE and TOTAL_SIZE.
 */
class DownloadHandler extends Handler {
    final FileDownloader downloader;

    DownloadHandler(FileDownloader downloader) {
        super(Looper.getMainLooper());
        this.downloader = downloader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        FileDownloader.DownloadListener2 listener = this.downloader.listener;
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case 256:
                listener.onSuccess((String) msg.obj);
                break;
            case 257:
                listener.onFailure((String) msg.obj);
                break;
            case 258:
                listener.onProgress(msg.getData().getLong("CUR_SIZE"), msg.getData().getLong("TOTAL_SIZE"));
                break;
            default:
                break;
        }
    }
}
