package com.nd.sdp.ele.android.download.core.service.proxy.local;

import com.nd.sdp.ele.android.download.core.service.DownloadService;

/**
 * The download service in the app's own process.
 */
public class LocalDownloadService extends DownloadService {
}
