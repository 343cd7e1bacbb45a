/*
 * Downloads one file for the download manager by handing the job to the content service's
 * processor of the same name. That processor's progress reaches the manager's listener through
 * `DownloadListenerAdapter`.
 */
package com.nd.module_im.common.helper;

import com.nd.android.sdp.dm.processor.DataProcessor;
import com.nd.android.sdp.dm.processor.DataProcessorListener;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Download processor of the download manager for IM files: the file is fetched through the
 * content service downloader, whose progress is passed on to the manager's listener.
 */
public class DownloadDataProcessor extends DataProcessor {
    public DownloadDataProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean processData(String url, File file, String downloader, HashMap<String, String> extraForDownloader,
                               DataProcessorListener listener) throws IOException {
        // Copies the extras into the `Map<String, Object>` header type the content service
        // processor takes. Null extras give an empty header map.
        Map<String, Object> headers = new HashMap<String, Object>();
        if (extraForDownloader != null) {
            headers.putAll(extraForDownloader);
        }
        com.nd.smartcan.content.obj.download.DownloadDataProcessor processor =
                new com.nd.smartcan.content.obj.download.DownloadDataProcessor("", url, file.getName());
        try {
            processor.processData(url, file.getAbsolutePath(), new DownloadListenerAdapter(this, listener),
                    null, headers, null);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        // A file that exists but whose download the listener reports as cancelled still counts as
        // a failure.
        return file.exists() && !listener.isCanceled();
    }
}
