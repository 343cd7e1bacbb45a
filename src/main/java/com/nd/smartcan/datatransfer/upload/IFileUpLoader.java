package com.nd.smartcan.datatransfer.upload;

/**
 * Uploader handed to data processors through {@link com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter#getEnCodeFile()};
 * the processors do the upload themselves.
 */
public interface IFileUpLoader {
}
