package com.erp.common.util;

/**
 * Progress of a download written by IOHelper.
 */
public interface DownloadProgressListener {

    void transferred(long count, long current, long total);
}
