package com.nd.sdp.ele.android.download.core.service.proxy.remote;

import com.nd.sdp.ele.android.download.core.service.DownloadService;

/**
 * The download service in the separate download process (":download" in the manifest).
 */
public class RemoteDownloadService extends DownloadService {
}
