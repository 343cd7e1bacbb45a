/*
 * Extends FileDateSizeAppender so that on activation it keeps writing into the newest existing
 * non-zip log file instead of opening a new one. It also zips and deletes each log file when its
 * stream closes, and removes zip files when the directory grows past a size cap. curFilePath is
 * shared state: expandOutStream sets it whenever a stream is opened, and closeStream and
 * expandAppend read it. On rollover, expandAppend calls closeStream, which zips the old file, then
 * createFile, which opens the next file and may prune zips.
 */
package com.nd.hy.androd.cache.log.appender;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.androd.cache.log.model.FileComparator;
import com.nd.hy.androd.cache.log.model.FileInfo;
import com.nd.hy.androd.cache.log.utils.ZipUtil;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.appender.impl.FileDateSizeAppender;
import com.nd.hy.android.logger.core.appender.io.RecordOutputStream;
import com.nd.hy.android.logger.core.kernel.Kernel;
import com.nd.hy.android.logger.core.utils.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomFileDateSizeAppender extends FileDateSizeAppender {
    private static final String TAG = CustomFileDateSizeAppender.class.getSimpleName();
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes. This fits in int arithmetic before it is widened to
     * long.
     */
    private long maxDirFileSize = 200 * 1024 * 1024;
    /**
     * How many zip files one prune deletes. Deletion happens only when there are more zips than
     * this.
     */
    private int delFileCountThreshold = 3;
    private String curFilePath;

    /**
     * Logs the name of each regular file in the log directory whose modification time is earlier
     * than a moment 15 minutes from now.
     */
    private void checkIsWhiteRoll() {
        if (!TextUtils.isEmpty(fileName)) {
            long now = System.currentTimeMillis();
            long mWhiteExceptionTime = now + 15 * 60 * 1000;
            // Writes the resolved path back into fileName, so later readers of the field see the
            // substituted value.
            fileName = StringUtils.replacePropertyVar(fileName);
            File file = new File(fileName);
            File mainParent = file.getParentFile();
            File[] files = mainParent.listFiles();

            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isFile()) {
                        if (mWhiteExceptionTime - f.lastModified() > 0) {
                            Log.i(TAG, "uploadWhiteRollFile:" + f.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Recursively sums the lengths of the regular files under a directory. For example, a.log (100
     * bytes) plus sub/b.zip (50 bytes) gives 150.
     */
    private long getFileSize(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {

                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }


    @Override
    public boolean activateHandler() {
        if (!TextUtils.isEmpty(fileName)) {
            checkIsWhiteRoll();
            File file = new File(StringUtils.replacePropertyVar(fileName));
            File mainParent = file.getParentFile();
            File[] files = mainParent.listFiles();

            if (files != null && files.length > 0) {
                // Starting at 0 lets any file with a positive timestamp win. When two files have
                // the same time, the one listed first is kept.
                long lastModifyTime = 0;
                String lastModifyFile = null;
                for (int i = 0; i < files.length; i++) {
                    // Picks the newest regular non-zip file in the log directory so logging resumes
                    // there instead of starting a new file.
                    if (files[i].lastModified() > lastModifyTime && files[i].isFile()
                            && !files[i].getName().contains("zip")) {
                        lastModifyFile = files[i].getAbsolutePath();
                        lastModifyTime = files[i].lastModified();
                    }
                }

                if (!TextUtils.isEmpty(lastModifyFile)) {
                    try {
                        // Immediate flushing is turned off whenever output goes through the
                        // BufferedOutputStream wrapped below.
                        if (this.buffered) {
                            this.immediateFlush = false;
                        }
                        // Opens the chosen existing file, appending or truncating according to
                        // fileAppend.
                        java.io.OutputStream os = this.filePicker.getOutputStream(lastModifyFile,
                                this.fileAppend);

                        if (os != null) {

                            if (this.buffered) {
                                os = new BufferedOutputStream(os, this.bufferSize);
                            }

                            // expandOutStream also records curFilePath, so closeStream later zips
                            // this resumed file. expandAppend casts the installed stream to
                            // RecordOutputStream.
                            os = this.expandOutStream(lastModifyFile, os);
                            this.setOutStream(os);
                        }


                        // Returns true without calling the parent activation. Only an IOException
                        // falls through to super.activateHandler.
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

        // Parent activation runs when fileName is empty, the directory is empty or unlistable, no
        // non-zip file exists, or opening the file threw.
        return super.activateHandler();
    }

    @Override
    public void closeStream() {
        // The parent closes the stream first, so the file is complete before it is compressed.
        super.closeStream();
        File curFile = new File(curFilePath);
        if (curFile.exists()) {
            //压缩日志文件，压缩后删除原文件
            ZipUtil.zip(curFilePath);
            curFile.delete();
        }

    }

    @Override
    public String createFile(String fileName, boolean append, boolean buffered, int bufferSize) throws IOException {
        // The parent creates the new file and returns its path. Pruning only happens after that
        // path exists.
        String filePath = super.createFile(fileName, append, buffered, bufferSize);
        File curFile = new File(filePath);
        if (curFile.exists()) {
            try {
                //目录总大小超过上限时删除部分zip文件
                File mainParent = curFile.getParentFile();
                // The total includes subdirectories and also the file just created.
                if (getFileSize(mainParent) > maxDirFileSize) {
                    File files[] = mainParent.listFiles();

                    List<FileInfo> zipFileInfos = new ArrayList<FileInfo>();
                    for (File f : files) {
                        // Matches any name containing "zip", not only names ending with that
                        // extension.
                        if (f.getName().contains("zip")) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setFilePath(f.getAbsolutePath());
                            fileInfo.setLastModifyTime(f.lastModified());
                            zipFileInfos.add(fileInfo);
                        }
                    }
                    // Files are deleted in FileComparator order: the first delFileCountThreshold
                    // entries go.
                    Collections.sort(zipFileInfos, new FileComparator());
                    // The comparison is strict. With a threshold of 3, four zips lose three and
                    // one remains, while three zips are all kept.
                    if (delFileCountThreshold < zipFileInfos.size()) {
                        for (int i = 0; i < delFileCountThreshold; i++) {
                            File zipFile = new File(zipFileInfos.get(i).getFilePath());
                            //删除文件
                            zipFile.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while pruning is printed and swallowed, so the new file path is
                // still returned.
                e.printStackTrace();
            }
        }
        return filePath;
    }

    @Override
    protected void expandAppend(LogMessage message, String date) throws Exception {
        // Requires the installed stream to be a RecordOutputStream, as returned through
        // expandOutStream.
        RecordOutputStream outputStream = (RecordOutputStream) this.getOutStream();
        // Rolls over when the written byte count passes maxSize, or when the current file no
        // longer exists on disk. For example, maxSize 1,048,576 and count 1,048,577 triggers a
        // roll.
        if (outputStream != null &&
                (outputStream.getCount() > this.maxSize
                        || (!TextUtils.isEmpty(curFilePath) && !new File(curFilePath).exists())
                )) {
            // Closing first zips and deletes the full file before createFile opens its
            // replacement.
            this.closeStream();
            try {
                this.createFile(this.fileName, this.fileAppend, this.buffered, this.bufferSize);
            } catch (IOException e) {
                Kernel.logError("File date size appender create file " + this.fileName + " failed.");
            }
        }
    }

    public CustomFileDateSizeAppender() {
        super();
        Boolean bool = false;
        if (bool) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OutputStream expandOutStream(String fileName, OutputStream output) {
        // Remembers the active file so closeStream knows what to zip and expandAppend can detect
        // its removal.
        curFilePath = fileName;
        return super.expandOutStream(fileName, output);
    }

    public long getMaxDirFileSize() {
        return maxDirFileSize;
    }

    public void setMaxDirFileSize(long maxDirFileSize) {
        this.maxDirFileSize = maxDirFileSize;
    }

    public int getDelFileCountThreshold() {
        return delFileCountThreshold;
    }

    public void setDelFileCountThreshold(int delFileCountThreshold) {
        this.delFileCountThreshold = delFileCountThreshold;
    }
}
