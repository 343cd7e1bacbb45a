package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.smartcan.frame.js.INativeContext;

/**
 * Maps downloaded files between the absolute paths on the device and the paths shown to JS.
 */
public interface IFileStragedy {
    String getRelativePath(INativeContext nativeContext, String absolutePath);

    boolean fileExits(String absolutePath);

    String getAbsolutePath(INativeContext nativeContext, String relativePath);
}
