package com.nd.sdp.ele.android.download.core.data.model.column;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

import java.util.List;

/**
 * A resource repository as its tasks see it.
 */
public interface IRepositoryColumn {

    long getRepositoryId();

    List<DownloadResource> getResources();

    boolean isConsume();
}
