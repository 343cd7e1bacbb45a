/*
 * Bean contract that DownloadManager fills from a downloads row. Implementations are created
 * through infoCls.newInstance, so they need an accessible no-argument constructor.
 */
package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/**
 * State of one download as kept by the download manager.
 */
public interface IDownloadInfo {
    long getCurrentSize();

    String getFilePath();

    int getHttpState();

    String getMd5();

    State getState();

    long getTotalSize();

    String getUrl();

    void setCurrentSize(long currentSize);

    void setFilePath(String filePath);

    void setHttpState(int httpState);

    void setMd5(String md5);

    void setState(State state);

    void setTotalSize(long totalSize);

    void setUrl(String url);
}
