/*
 * Opens an HttpURLConnection for the url with any extra headers and streams the body into the file
 * through IoUtils2 in 32 KB chunks. When the file already holds data it asks only for the
 * remaining bytes with a Range header. Progress goes to the optional listener, whose isCanceled
 * answer can stop the copy. A status of 400 or more raises DownloadHttpException, and the
 * connection is disconnected on every path.
 */
package com.nd.android.sdp.dm.processor;

import com.nd.android.sdp.dm.exception.DownloadHttpException;
import com.nd.android.sdp.dm.utils.IoUtils2;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a url into a (temp) file over HTTP, resuming from the bytes already in the file.
 * Subclasses given to DownloadManager.init may change how the data is fetched.
 */
public class DataProcessor {

    public DataProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return true when the whole body was written, false when cancelled
     */
    public boolean processData(String url, File file, String downloader, HashMap<String, String> extraForDownloader,
                               final DataProcessorListener listener) throws IOException {
        // The existing length is the resume offset; a 1000-byte partial file sends "bytes=1000-".
        long from = file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (extraForDownloader != null) {
            for (Map.Entry<String, String> header : extraForDownloader.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (from > 0) {
            conn.setRequestProperty("Range", "bytes=" + from + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new DownloadHttpException(code);
            }
            // Only a 206 answer is appended at the offset. Any other success status means the
            // whole body is coming, so writing restarts at 0. From 1000, a 206 with length 500
            // expects 1500 in total, as does a 200 with length 1500, but the 200 writes from 0.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                from = 0;
            }
            return IoUtils2.writeStreamToFile(conn.getInputStream(), file, 32 * 1024, from, from + conn.getContentLength(),
                    new IoUtils2.ProgressCallback() {
                        @Override
                        public boolean onProgress(long current, long total) {
                            // Without a listener the copy always continues. Otherwise, returning
                            // false once the listener reports cancelled stops it.
                            if (listener == null) {
                                return true;
                            }
                            listener.onNotifyProgress(current, total);
                            return !listener.isCanceled();
                        }
                    });
        } finally {
            conn.disconnect();
        }
    }
}
