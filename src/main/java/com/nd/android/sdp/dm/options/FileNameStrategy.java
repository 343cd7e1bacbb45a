/*
 * Maps a task id (the url) to the base name of its temporary file. DownloadService2 adds the
 * ".tmp" suffix.
 */
package com.nd.android.sdp.dm.options;

public interface FileNameStrategy {
    String getTempFileName(String url);
}
