/*
 * Declares four task events: begin, success with a result, failure with an exception, and byte
 * progress. Each carries URL, local path and direction, so one listener can serve many tasks.
 */
package com.nd.smartcan.datatransfer.listener;

/**
 * Callbacks of one transfer task, posted on the configuration's handler.
 */
public interface IDataProcessListener {

    void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile);

    void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result);

    void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e);

    void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long currentBytes, long totalBytes);
}
