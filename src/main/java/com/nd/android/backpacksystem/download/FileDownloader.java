/*
 * Downloads a URL into a local file on a background thread and reports the start, progress,
 * success and failure. download checks its arguments, calls onStart on the caller's thread, then
 * starts a new thread running a DownloadTask built from this instance, the url and the file.
 * doDownload streams the response into the file and posts results to a DownloadHandler built
 * around this instance. The message codes are 256 with the finished path, 257 with an error
 * string, and 258 with progress in a Bundle. The cancelled flag is checked before starting and
 * after each read.
 */
package com.nd.android.backpacksystem.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;

public class FileDownloader {

    private Handler handler = new DownloadHandler(this);

    DownloadListener2 listener;

    /**
     * When this is true before a download starts, nothing happens; when it becomes true
     * mid-stream, the output is closed and an error is reported.
     */
    private boolean cancelled = false;

    public interface  DownloadListener2{
        public void onStart();
        public void onProgress(long current, long total);
        public void onSuccess(String filePath);
        public void onFailure(String message);
    }

    public FileDownloader(DownloadListener2 listener){
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Posts the text as obj with what 257, the code this class uses for every error.
     */
    private void reportError(String message){
        Message msg = handler.obtainMessage();
        msg.obj = message;
        msg.what = 257;
        handler.sendMessage(msg);
    }

    final void doDownload(String url, File file){
        if(file == null || cancelled){
            return;
        }
        HttpURLConnection conn = null;
        BufferedInputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        try {

            // Deleting and recreating the file makes each download start from an empty file.
            if(file.exists()){
                file.delete();
            }
            file.createNewFile();

            conn = (HttpURLConnection) new URL(url).openConnection();
            inputStream = new BufferedInputStream(conn.getInputStream(), 8192);

            long lastSize = 0L;
            long current = 0;
            // getContentLength returns -1 when the server gives no length, so HttpHelper is asked
            // instead.
            long totalSize = conn.getContentLength();
            if(totalSize <= 0){
                totalSize = HttpHelper.getContentLength(conn);
            }
            FileOutputStream fos = new FileOutputStream(file.getPath());
            // tryLock returns null when another program holds a lock on the file; in that case the
            // stream is closed without writing.
            FileLock lock = fos.getChannel().tryLock();
            if(lock != null && lock.isValid()){
                int len = -1;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) > 0) {
                    if(cancelled){
                        fos.close();
                        reportError("network disconnected");
                        break;
                    }
                    fos.write(buffer, 0, len);
                    //totalSize 已知时，进度变化超过总大小的1/16才通知
                    if(totalSize > 0){
                        current += len;
                        // Shifting left by 4 multiplies the unreported bytes by 16. For a total of
                        // 1,000,000, a message goes out once more than 62,500 new bytes arrive:
                        // with 4096-byte reads that is every 16th read, since 15 reads make only
                        // 61,440.
                        if((current - lastSize)<<4 > totalSize){
                            //向handler发送进度更新的消息
                            Bundle bundle = new Bundle();
                            bundle.putLong("CUR_SIZE", current);
                            bundle.putLong("TOTAL_SIZE", totalSize);
                            Message msg = handler.obtainMessage();
                            msg.what = 258;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            lastSize = current;
                        }
                    }
                }
                lock.release();
                fos.close();
            }else{
                fos.close();
            }

            // The absolute path is posted with what 256 once the stream has been read to the end.
            Message msg = handler.obtainMessage();
            msg.obj = file.getAbsolutePath();
            msg.what = 256;
            handler.sendMessage(msg);
        } catch (FileNotFoundException e) {
            sb.append("server file not found:").append(url);
            if(file.exists()){
                file.delete();
            }
            reportError(sb.toString());
        }catch(Exception e){
            sb.append("Exception:").append(e.getMessage());
            if(file.exists()){
                file.delete();
            }
            reportError(sb.toString());
        }finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    onError(e.getMessage());
                    reportError(sb.toString());
                }
            }
        }
    }

    /**
     * Empty hook that subclasses can override; it is called when closing the input stream fails.
     */
    protected void onError(String error){

    }

    /**
     * Bad input is reported to the listener at once on the caller's thread, and no thread is
     * started.
     */
    public void download(String url, File file){
        if(TextUtils.isEmpty(url) || file == null){
            listener.onFailure("null url or file");
            return;
        }
        listener.onStart();
        Thread downloadThread = new Thread(new DownloadTask(this,url,file));
        downloadThread.start();
    }
}
