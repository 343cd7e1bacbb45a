package com.nd.smartcan.frame.commonUpFile;

import java.util.Map;

/**
 * How a file upload task is sent: request class, form parts per chunk and network rules.
 */
public interface IUpFileStrategy {

    String getRequestClassName();

    Map<String, String> getPartMap(int index, int completeCount, long offset, long length, long filesize);

    /** Whether uploading may go ahead on the current network. */
    boolean getCanUpFile();

    /** Whether progress is broadcast. */
    boolean isBroadProcess();

    /** Whether uploading runs off Wi-Fi. */
    boolean isNotWifiWork();
}
