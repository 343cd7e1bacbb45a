/*
 * Implements IDataProcessor for downloads. onPreExecute yields null, and onPostExecute returns its
 * input unchanged. processData pulls the stream from the listener's downloader and copies it in 32
 * KB buffers, reporting progress after each one. It checks stop and pause between buffers, and
 * moves the temp file onto the target only when neither was set.
 */
package com.nd.smartcan.datatransfer.process;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.Map;

/**
 * Downloads remoteUrl into "<localFilePath>.tmp" and renames it to localFilePath when complete;
 * returns the file, or null when the task was stopped or paused.
 */
public class DefaultDataProcessorForDownFile implements IDataProcessor {

    private static final String TEMP_POSTFIX = ".tmp";
    private static final int BUFFER_SIZE = 32 * 1024;

    public DefaultDataProcessorForDownFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object processData(String remoteUrl, String localFilePath, IDataProcessListenerForAdapter listener, Object extra,
                              Map<String, Object> requestProperty, Object beforeProcessData) throws Exception {
        // Checked before any stream is opened, so a task stopped or paused while waiting makes no
        // connection.
        if (listener.isStop() || listener.isPause()) {
            return null;
        }
        File targetFile = new File(localFilePath);
        File tempFile = new File(targetFile.getAbsolutePath() + TEMP_POSTFIX);
        ContentLengthInputStream in = null;
        OutputStream out = null;
        try {
            in = listener.getDecodeFile().getStream(remoteUrl, extra, requestProperty);
            // The length the stream reports is passed unchanged as the total of every progress
            // call.
            long total = in.availableLong();
            // append is false, so a temp file left by an earlier paused run is truncated and the
            // download starts again from byte 0.
            out = FileUtils.openOutput(tempFile, false, BUFFER_SIZE);
            byte[] buffer = new byte[BUFFER_SIZE];
            long read = 0;
            int count;
            // Flags are checked before each read, so a stop or pause takes effect within one
            // buffer; a read returning 0 or -1 ends the loop. Example with full reads of a
            // 102400-byte body: progress is reported at 32768, 65536, 98304 and 102400.
            while (!listener.isStop() && !listener.isPause() && (count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
                read += count;
                listener.onNotifyProgress(read, total);
            }
            out.flush();
        } finally {
            // Both streams close even when reading throws; the exception then propagates and no
            // rename happens.
            IoUtils.closeSilently(out);
            IoUtils.closeSilently(in);
        }
        // A stop deletes the partial temp file, while a pause keeps it on disk.
        if (listener.isStop()) {
            tempFile.delete();
            return null;
        }
        if (listener.isPause()) {
            return null;
        }
        // File.renameTo does not promise to replace an existing file, so the old target is removed
        // first.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        tempFile.renameTo(targetFile);
        return targetFile;
    }

    @Override
    public Object onPostExecute(Object result) {
        return result;
    }
}
