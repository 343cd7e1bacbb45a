package com.nd.player.cs;

import android.content.Context;
import android.util.Log;

import com.nd.player.utils.LocalFileUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread implements DownloadWorkerInterface {

    public static final String TAG = "PlayerDownloadThread";

    protected Context mContext;
    protected DownloadDispatcherInterface mDownloadDispatcher;
    protected String mUrl = "";
    /**
     * Progress from 0 to 1, written on this thread and read by the dispatcher through
     * getDownloadProgress.
     */
    protected float mDownloadProgress = 0f;
    protected String mAbsDownloadPath;
    protected String mFilePath;
    protected String mFileName;
    /**
     * Time of the last progress callback, used to keep progress events at least 333 ms apart.
     */
    private long mLastNotifyDownloadingTime = 0;
    /**
     * Cancel id already reported in this run; startDownload resets it to 0.
     */
    private int mCurrentCancelId;

    public DownloadThread(Context context, String dentryId) {
        // The application context keeps this long-running thread from holding on to the caller's
        // Activity.
        mContext = context.getApplicationContext();
        mUrl = LocalFileUtils.getInstance(mContext).getUrlByDentryId(dentryId);
        mFilePath = LocalFileUtils.getInstance(mContext).getBasePath();
        // The dentry id itself is the file name, which lets DownloadManager and LocalFileUtils
        // look up the unzipped files by dentry id.
        mFileName = dentryId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Each resource is closed in its own try, so a failure closing one does not skip the others.
     */
    private static void clean(InputStream input, RandomAccessFile raf, HttpURLConnection connection) {
        try {
            if (null != input) {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (null != raf) {
                raf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (null != connection) {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HttpURLConnection getConnection(String url) {
        HttpURLConnection connection = null;
        try {
            // Any failure while encoding, parsing or opening returns null, and startDownload
            // reports that as ERROR.bad_connection.
            url = DownloadUtils.utf8URLencode(url);
            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // A read that stalls for 10 s throws an IOException, which lands in startDownload's
            // retry handler.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Connection", "Keep-Alive");
        } catch (Exception e) {
            Log.e(TAG, "Exception : ", e);
            connection = null;
        }

        return connection;
    }

    @Override
    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    @Override
    public String getFileName() {
        return this.mFileName;
    }

    @Override
    public String getFilePath() {
        return this.mFilePath;
    }

    @Override
    public int getIdentification() {
        // Used as the cancel id for each report in a run, so onDownloadCancel forwards only the
        // first one.
        return this.mUrl.hashCode();
    }

    @Override
    public int getMaxConnectionRetryCounts() {
        // A count of 1 means the retry loop makes one attempt; after a single IOException the loop
        // ends and the retry-overcount cancel is reported.
        return 1;
    }

    @Override
    public String getTmpPostfix() {
        return ".tmp";
    }

    @Override
    public String getURL() {
        return this.mUrl;
    }

    @Override
    public void onDownloadCancel(int cancelId, long currentBytes, long totalBytes, String errorMsg) {
        // startDownload passes the same id to every cancel, so after the first report the later
        // ones in that run are dropped.
        if (mDownloadDispatcher != null && this.mCurrentCancelId != cancelId) {
            mCurrentCancelId = cancelId;
            this.mDownloadDispatcher.notifyWhenDownloadCancel(this, currentBytes, totalBytes, errorMsg);
        }
    }

    @Override
    public void onDownloadCompleted(int identification, long totalSize) {
        if (mDownloadDispatcher != null) {
            this.mDownloadDispatcher.notifyWhenDownloadCompleted(this, totalSize);
        }
    }

    @Override
    public void onDownloadStart(int identification, long currentByte) {
        if (mDownloadDispatcher != null) {
            this.mDownloadDispatcher.notifyWhenDownloadStart(this, currentByte);
        }
    }

    @Override
    public void onDownloadWorking(int identification, long currentBytes, long totalBytes) {
        if (mDownloadDispatcher != null) {
            this.mDownloadDispatcher.notifyWhenDownloading(this, currentBytes, totalBytes);
        }
    }

    protected void performDownload() {
        preDownloadStart();
        startDownload();
    }


    @Override
    public void preDownloadComplete(int identification, long totalSize) {
        if (this.mDownloadDispatcher != null) {
            this.mDownloadDispatcher.notifyPreDownloadComplete(this, totalSize);
        }
        onDownloadCompleted(identification, totalSize);
    }

    @Override
    public void preDownloadStart() {
        // Creates the base folder so that creating the ".tmp" file later does not fail.
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        mAbsDownloadPath = new File(mFilePath, mFileName).getAbsolutePath();
    }

    @Override
    public void preDownloadWorking(int identification, long currentBytes, long totalBytes) {
        if (this.mDownloadDispatcher != null) {
            this.mDownloadDispatcher.notifyPreDownloading(this, currentBytes, totalBytes);
        }
    }

    @Override
    public void run() {
        performDownload();
    }


    @Override
    public void startDownload() {
        // All early returns below still pass through the finally block once inside the loop, but
        // the earlier file-access block closes raf on its own.
        int identification = getIdentification();
        HttpURLConnection connection = null;
        mCurrentCancelId = 0;
        int totalRetryCounts = 0;
        InputStream input = null;
        RandomAccessFile raf = null;
        long currentBytes = 0;
        long totalBytes = 0;
        boolean proceed = true;
        boolean fileExists = false;

        byte[] buffer = new byte[2048];
        File file = null;
        if (mAbsDownloadPath != null) {
            String tmpFilePath = mAbsDownloadPath + getTmpPostfix();
            try {
                file = new File(mAbsDownloadPath);
                fileExists = file.exists();
                // A final file that already exists counts as complete at its current length, and
                // no connection is made.
                if (fileExists) {
                    totalBytes = file.length();
                    mDownloadProgress = 1.0f;
                    preDownloadComplete(identification, totalBytes);
                    return;
                }

                file = new File(tmpFilePath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                raf = new RandomAccessFile(tmpFilePath, "rw");
                // Bytes already in the ".tmp" file become the resume point, so a second run
                // continues where an interrupted one stopped.
                currentBytes = file.length();
                onDownloadStart(identification, currentBytes);
            } catch (Exception e) {
                Log.e(TAG, "Exception : ", e);
                onDownloadCancel(identification, currentBytes, totalBytes, "ERROR.access_file_failure");
                if (null != raf) {
                    try {
                        raf.close();
                    } catch (IOException e1) {
                        Log.e(TAG, "IOException : ", e1);
                    }
                }
                return;
            }

            while (proceed && totalRetryCounts < getMaxConnectionRetryCounts()) {
                proceed = false;
                try {
                    connection = getConnection(mUrl);
                    if (null == connection) {
                        onDownloadCancel(identification, currentBytes, totalBytes, "ERROR.bad_connection");
                        return;
                    }

                    // Asks for the bytes after those already held: with 4096 bytes on disk this
                    // sends "bytes=4096-".
                    connection.setRequestProperty("Range", "bytes=" + currentBytes + "-");
                    connection.connect();
                    if (currentBytes > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The server sent the whole file instead of the requested range, so start over.
                        raf.setLength(0);
                        currentBytes = 0;
                    }
                    // This is the length of the response body, which is the remaining bytes for a
                    // ranged reply; -1 means the server gave no length, and the download is
                    // cancelled.
                    totalBytes = (long) connection.getContentLength();
                    if (-1 == totalBytes) {
                        onDownloadCancel(identification, currentBytes, totalBytes, "ERROR.connection_content_empty");
                        return;
                    }

                    // A body length equal to the held byte count is taken as complete without
                    // reading the body or renaming the ".tmp" file.
                    if (totalBytes == currentBytes) {
                        mDownloadProgress = 1.0f;
                        preDownloadComplete(identification, totalBytes);
                        return;
                    }

                    // Turns the remaining length into the full size: 4096 held plus 6000 remaining
                    // gives 10096. After a 200 reset, currentBytes is 0 and this stays the full
                    // length.
                    totalBytes = totalBytes + currentBytes;
                    preDownloadWorking(identification, currentBytes, totalBytes);
                    // Writes continue after the held bytes, or from the start after a 200 reset.
                    raf.seek(currentBytes);
                    input = connection.getInputStream();
                    int i = 0;
                    while (true) {
                        int maxSize = 50; // 在写文件50次的情况下 通知下载百分比
                        int len = input.read(buffer);
                        // End of stream: the ".tmp" file is renamed to the final name before
                        // completion is reported, so DownloadManager unzips the final file.
                        if (-1 == len) {
                            // download complete
                            DownloadUtils.renameFile(file, mAbsDownloadPath);
                            mDownloadProgress = 1.0f;
                            preDownloadComplete(identification, totalBytes);
                            break;
                        } else if (isInterrupted()) {
                            // cancel
                            onDownloadCancel(identification, currentBytes, totalBytes, "ERROR.user_cancel");
                            return;
                        }

                        try {
                            raf.write(buffer, 0, len);
                        } catch (Exception e) {
                            onDownloadCancel(identification, currentBytes, totalBytes, "ERROR.write_file_failure");
                            return;
                        }

                        currentBytes = currentBytes + (long) len;
                        // Progress is recomputed on chunks 0, 50, 100 and so on, and reported only
                        // if more than 333 ms have passed; 5120 of 10240 bytes gives 0.5.
                        if (i % maxSize == 0) {
                            mDownloadProgress = 1.0f * currentBytes / totalBytes;
                            // 最快设定 333ms 来通知下载百分比
                            long downloadingTime = System.currentTimeMillis();
                            if ((downloadingTime - mLastNotifyDownloadingTime) > 333L) {
                                onDownloadWorking(identification, currentBytes, totalBytes);
                                mLastNotifyDownloadingTime = downloadingTime;
                            }
                        }
                        i++;
                    }
                } catch (IOException e) {
                    Log.e(TAG, "IOException : ", e);
                    totalRetryCounts++;
                    proceed = true;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    if (totalRetryCounts >= 1) {
                        onDownloadCancel(identification, currentBytes, totalBytes, "ERROR.connection_retry_overcount");
                    }
                } finally {
                    // close
                    clean(input, raf, connection);
                    Log.i(TAG, "onDownloadSafeQuit");
                }


            }
        } else {
            // Reached when startDownload runs without preDownloadStart having set the path.
            onDownloadCancel(identification, 0, 0, "ERROR.Invalid_download_path");
        }
    }
}
