package com.nd.smartcan.datatransfer.process;

import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.util.Map;

/**
 * Does the work of one transfer task: onPreExecute, then processData with its result, then onPostExecute.
 */
public interface IDataProcessor {

    Object onPreExecute();

    Object processData(String remoteUrl, String localFilePath, IDataProcessListenerForAdapter listener, Object extra,
                       Map<String, Object> requestProperty, Object beforeProcessData) throws Exception;

    Object onPostExecute(Object result);
}
