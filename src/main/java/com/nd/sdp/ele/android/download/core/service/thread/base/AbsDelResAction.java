package com.nd.sdp.ele.android.download.core.service.thread.base;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

import rx.functions.Action1;

/**
 * What is done with a resource when its task is deleted.
 */
public abstract class AbsDelResAction implements Action1<DownloadResource> {
}
