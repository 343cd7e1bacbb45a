/*
 * Writes log lines to files named after fileName plus a creation time stamp. activateHandler opens
 * the first file through createFile. Each append first lets expandAppend check the byte count of
 * the RecordOutputStream; past maxSize it closes the file and opens a new stamped one. It then
 * writes one UTF-8 line. outStream is the state shared by creating, rolling, writing and closing.
 */
package com.nd.hy.android.logger.core.appender.impl;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.hy.android.logger.core.appender.io.FilePicker;
import com.nd.hy.android.logger.core.appender.io.RecordOutputStream;
import com.nd.hy.android.logger.core.kernel.Kernel;
import com.nd.hy.android.logger.core.utils.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes records to a file named after its creation time, and starts a new file once the
 * current one passes maxSize bytes.
 */
public class FileDateSizeAppender extends Appender {

    protected String fileName;
    protected boolean fileAppend = true;
    protected boolean buffered;
    protected boolean immediateFlush = true;
    /**
     * Used only when buffered is true.
     */
    protected int bufferSize = 8 * 1024;
    /**
     * 1 MiB. The check runs before each write and uses ">", so a file ends up larger than this by
     * the record that crossed the limit.
     */
    protected long maxSize = 1024 * 1024;
    protected FilePicker filePicker = new FilePicker();
    private OutputStream outStream;

    public FileDateSizeAppender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void setBuffered(boolean buffered) {
        this.buffered = buffered;
    }

    public OutputStream getOutStream() {
        return outStream;
    }

    public void setOutStream(OutputStream outStream) {
        this.outStream = outStream;
    }

    @Override
    public boolean activateHandler() {
        // Without a file name the appender stays inactive, and doAppend retries activation on
        // every record.
        if (fileName == null) {
            return false;
        }
        try {
            createFile(fileName, fileAppend, buffered, bufferSize);
            return true;
        } catch (IOException e) {
            Kernel.logError("File date size appender create file " + fileName + " failed.");
            return false;
        }
    }

    /** Opens a new file beside fileName, stamped with the current time; returns its path. */
    public String createFile(String fileName, boolean append, boolean buffered, int bufferSize) throws IOException {
        // Buffering turns per-record flushing off and it stays off for every later file; lines
        // then wait in the buffer until bufferSize fills or the stream is closed.
        if (buffered) {
            immediateFlush = false;
        }
        // ${name} parts are replaced by system properties before the stamp is added.
        String path = StringUtils.replacePropertyVar(fileName);
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        int dot = path.lastIndexOf('.');
        // The stamp goes before the extension only when the last dot lies in the file name and not
        // in a folder: "/a/log/app.log" becomes "/a/log/app_<stamp>.log", and "/a.b/app" becomes
        // "/a.b/app_<stamp>".
        if (dot > path.lastIndexOf(File.separatorChar)) {
            path = path.substring(0, dot) + "_" + stamp + path.substring(dot);
        } else {
            path = path + "_" + stamp;
        }
        OutputStream os = filePicker.getOutputStream(path, append);
        if (buffered) {
            os = new BufferedOutputStream(os, bufferSize);
        }
        setOutStream(expandOutStream(path, os));
        return path;
    }

    /**
     * Starts the counter at the file's current length, which is 0 for a new file, so a file opened
     * for appending rolls after maxSize bytes in total.
     */
    public OutputStream expandOutStream(String fileName, OutputStream output) {
        return new RecordOutputStream(output, new File(fileName).length());
    }

    /** Rolls to a new file when the current one is full. */
    protected void expandAppend(LogMessage message, String date) throws Exception {
        // Expects outStream to have come from expandOutStream; a stream of another type set
        // through setOutStream would fail this cast.
        RecordOutputStream os = (RecordOutputStream) getOutStream();
        // For example, with maxSize 1048576 and a count of 1048600 after the last line, this
        // record goes to a new file.
        if (os != null && os.getCount() > maxSize) {
            closeStream();
            // If opening the new file throws, outStream stays null after closeStream; doAppend
            // logs the exception, and later records are dropped because neither expandAppend nor
            // append acts on a null stream.
            createFile(fileName, fileAppend, buffered, bufferSize);
        }
    }

    @Override
    public void append(LogMessage message, String date) throws Exception {
        expandAppend(message, date);
        if (outStream == null) {
            return;
        }
        // One line per record: the formatted time, a space and the message text.
        outStream.write((date + " " + message.getMessage() + "\n").getBytes("UTF-8"));
        if (immediateFlush) {
            outStream.flush();
        }
    }

    /**
     * Closing flushes any buffered bytes. The field is set to null so that nothing is written
     * until createFile opens a stream again.
     */
    public void closeStream() {
        if (outStream != null) {
            try {
                outStream.close();
            } catch (IOException e) {
                Kernel.logWarn("Fail to close log file. Cause " + e.getMessage());
            }
            outStream = null;
        }
    }
}
