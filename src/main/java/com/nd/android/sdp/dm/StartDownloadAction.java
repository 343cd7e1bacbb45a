/*
 * Rx action that starts a download through DownloadService when it receives true and ignores
 * false. The context, url, file name and options are fixed at construction, so each true value
 * received starts the same download again.
 */
package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.service.DownloadService;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class StartDownloadAction implements Action1 {
    final DownloadManager manager;
    final Context context;
    final String url;
    final String fileName;
    final DownloadOptions options;

    StartDownloadAction(DownloadManager manager, Context context, String url, String fileName, DownloadOptions options) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.options = options;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public void startIfTrue(Boolean start) {
        // A null value makes this unboxing throw NullPointerException.
        if(start.booleanValue()) {
            DownloadService.startDownload(this.context, this.url, this.fileName, this.options);
        }

    }

    @Override
    public void call(Object value) {
        // A value that is not a Boolean makes this cast throw ClassCastException.
        this.startIfTrue((Boolean)value);
    }
}
