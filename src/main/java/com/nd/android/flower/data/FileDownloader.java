/*
 * Downloads one URL into a local file on a background thread and reports through a
 * DownloadListener2. start2 checks its arguments, calls onStart on the caller's thread and runs
 * downloadFile on a new thread. downloadFile streams the response into the file and posts numbered
 * messages to handler. The handler turns those messages into onProgress, onSuccess or onFail calls
 * on the thread whose Looper it was bound to.
 */
package com.nd.android.flower.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;

public class FileDownloader {
    private DownloadListener2 listener;
    private boolean cancelled = false;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object, and that thread must have one. Message codes: 256 carries the saved
     * file path, 257 an error text, and 258 a Bundle with CUR_SIZE and TOTAL_SIZE.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                switch (msg.what) {
                    case 256: {
                        listener.onSuccess((String) msg.obj);
                        break;
                    }
                    case 257: {
                        listener.onFail((String) msg.obj);
                        break;
                    }
                    case 258: {
                        long cur = msg.getData().getLong("CUR_SIZE");
                        long tot = msg.getData().getLong("TOTAL_SIZE");
                        listener.onProgress(cur, tot);
                        break;
                    }
                }
            }
        }
    };

    public FileDownloader(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void start2(final String url, final File file) {
        // An empty url or a null file fails synchronously, without starting a thread.
        if (!TextUtils.isEmpty(url) && file != null) {
            listener.onStart();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadFile(url, file);
                }
            }).start();
        } else {
            listener.onFail("null url or file");
        }
    }

    /**
     * Takes the total size from the part of Content-Range after the slash, so "bytes 0-99/1000"
     * gives 1000. A missing header or a non-numeric total gives 0.
     */
    public static long parseContentLength(HttpURLConnection conn) {
        long totalSize = 0;
        String range = conn.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(range)) {
            String[] splistItem = range.split("/");
            try {
                totalSize = Long.parseLong(splistItem[1]);
            } catch (NumberFormatException ex) {
                Logger.d("debug", String.format("The HttpResponse contains an invalid instance-length: %s", range));
            }
        }
        return totalSize;
    }

    private void downloadFile(String url, File file) {
        if (file == null) {
            return;
        }
        HttpURLConnection con = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        StringBuilder erroInfo = new StringBuilder();
        cancelled = false;
        try {
            long paused = 0l;
            // Any existing file at the target is discarded, so each download starts from byte zero
            // rather than resuming.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            URL mUrl = new URL(url);
            con = (HttpURLConnection) mUrl.openConnection();
            bis = new BufferedInputStream(con.getInputStream(), 8 * 1024);
            long current = 0;
            // getContentLength gives -1 when the server sends no length. If the Content-Range
            // fallback also gives 0, no progress is posted below.
            long contentLength = con.getContentLength();
            if (contentLength <= 0) {
                contentLength = parseContentLength(con);
            }
            fos = new FileOutputStream(file.getPath());
            // tryLock returns null when another program holds a lock on the file, and then nothing
            // is written.
            FileLock lock = fos.getChannel().tryLock();
            if (lock != null && lock.isValid()) {
                byte readBuffer[] = new byte[4 * 1024];
                int bytes = 0;
                while ((bytes = bis.read(readBuffer)) > 0) {
                    if (cancelled) {
                        fos.close();
                        notifyFailure("network disconnected");
                    }
                    fos.write(readBuffer, 0, bytes);
                    if (contentLength > 0) {
                        current += bytes;
                        // Posts progress once more than a sixteenth of the total has arrived since
                        // the last report. With contentLength 160000 and full 4096-byte reads,
                        // 8192 << 4 = 131072 does not pass but 12288 << 4 = 196608 does, so the
                        // first report carries 12288.
                        if ((current - paused) << 4 > contentLength) {
                            paused = current;
                            Bundle bd = new Bundle();
                            bd.putLong("CUR_SIZE",paused);
                            bd.putLong("TOTAL_SIZE",contentLength);
                            Message msg = handler.obtainMessage();
                            msg.what = 258;
                            msg.setData(bd);
                            handler.sendMessage(msg);
                        }
                    }
                }
                lock.release();
                fos.close();
            } else {
                fos.close();
            }

            Message msg = handler.obtainMessage();
            msg.obj = file.getAbsolutePath();
            msg.what = 256;
            handler.sendMessage(msg);
        } catch (FileNotFoundException ex) {
            erroInfo.append("server file not found:").append(url);
            if (file.exists()) {
                file.delete();
            }
            notifyFailure(erroInfo.toString());
        } catch (Exception e) {
            erroInfo.append("Exception:").append(e.getMessage());
            if (file.exists()) {
                file.delete();
            }
            notifyFailure(erroInfo.toString());
        } finally {
            // Runs after success and failure alike. An error while closing the input stream
            // reaches the onError hook and also posts a failure message.
            if (con != null) {
                con.disconnect();
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ex) {
                    onError(ex.getMessage());
                    notifyFailure(erroInfo.toString());
                }
            }
        }
    }

    protected void onError(String errorInfo) {
    }

    /**
     * Failure goes through the handler, so onFail runs on the handler's thread rather than on the
     * worker.
     */
    private void notifyFailure(String info) {
        Message msg = handler.obtainMessage();
        msg.obj = info;
        msg.what = 257;
        handler.sendMessage(msg);
    }

    public interface DownloadListener2 {
        void onProgress(long cur, long total);

        void onSuccess(String cacheFile);

        void onFail(String errMsg);

        void onStart();
    }
}
