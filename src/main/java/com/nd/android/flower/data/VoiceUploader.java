/*
 * Uploads a voice file to the content service and blocks the caller until the upload ends, then
 * returns a FlowerMsgSet describing it. uploadVoice posts a BPDentry to get a remote path and
 * session, starts the upload, and waits on lock until onSuccess or onFail sets uploadDone and
 * notifies. onSuccess fills in the message and gets the duration from getVoiceDuration, which
 * walks the file frame by frame.
 */
package com.nd.android.flower.data;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.BPDentry;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.dao.DentryDao;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VoiceUploader {
    /**
     * Owned by this instance, so each uploader waits on and is woken through its own monitor.
     */
    private final Object lock = new Object();
    private boolean uploadDone = false;

    /**
     * Walks one-byte frame headers starting at offset 6. Bits 3 to 6 of each header index bitRate,
     * and the next header lies that many bytes plus one further on. For a header byte of 60: 60 >>
     * 3 = 7, 7 & 15 = 7, bitRate[7] = 31, so pos advances by 32. For a negative byte the shift
     * sign-extends, but the mask still keeps the index within 0..15.
     */
    public static long getVoiceDuration(File file) {
        int bitRate[] = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        long duration = -1;
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, "rw");
            long length = file.length();// 文件的长度
            int pos = 6;// 设置初始位置
            int frameCount = 0;// 初始帧数
            int packedHeader = 1;
            byte[] packetHead = new byte[packedHeader];
            while (pos <= length) {
                rf.seek(pos);
                if (rf.read(packetHead, 0, packedHeader) != packedHeader) {
                    // A read at or past the end returns -1, so reaching exactly the file length
                    // ends the walk here, with a base of (length - 6) / 650 instead of -1.
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                byte b = packetHead[0];
                int x = b >> 3;
                int y = x & 15;
                pos += (bitRate[y]) + 1;
                frameCount++;
            }
            // When the loop ended with pos beyond length, the base is still -1, so three frames
            // give 59. An exception leaves whatever value had been reached.
            duration += frameCount * 20;// 帧数*20
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return duration;
    }

    /**
     * Returns null when the path is empty or the file is missing. Otherwise it returns msg after
     * the upload ends, with only the type set if the upload failed. A DaoException from the dentry
     * post propagates before any upload starts.
     */
    public FlowerMsgSet uploadVoice(Context context, String uploadFilePath) throws DaoException {
        File file = new File(uploadFilePath);
        final FlowerMsgSet msg = new FlowerMsgSet();
        msg.setMsgType(1);

        if (!TextUtils.isEmpty(uploadFilePath) && file.exists()) {

            /**
             * 向内容服务发起文件上传请求
             */
            ContentServiceUploadEntity en = new ContentServiceUploadEntity();
            en.file = file;
            en.fileName = file.getName();

            // 文件上传到内容服务
            DentryDao dentryDao = new DentryDao();
            BPDentry entry = new BPDentry();
            entry.setPath("/message_voice");
            BPDentry bpDentry = dentryDao.post(entry, null, BPDentry.class);
            en.path = bpDentry.getPath();
            en.session = bpDentry.getSession();
            Logger.i("test", "session: " + bpDentry.getSession());
            Logger.i("test", "return path: " + en.path);
            // Cleared before the upload starts, so a completion from a previous call does not let
            // this call skip the wait.
            uploadDone = false;
            new ContentService_Upload().doUpload(context, en, new ContentServiceTransmitListener() {
                @Override
                public boolean isCancelled(String remoteUrl) {
                    return false;
                }

                @Override
                public void onProgressed(String remoteUrl, long current, long total) {

                }

                @Override
                public void onFail(String remoteUrl, String message, int failTimes) {
                    if (lock != null) {
                        synchronized (lock) {
                            uploadDone = true;
                            lock.notify();
                        }
                    }
                }

                @Override
                public void onSuccess(String s, String s1, String s2) {
                    // The three callback strings go to text, path and md5, taken in the order
                    // second, first, third. The size is set only when the first string names an
                    // existing local file.
                    msg.setMsgText(s1);
                    msg.setMsgPath(s);
                    msg.setMd5(s2);
                    if (!TextUtils.isEmpty(s) && new File(s).exists()) {
                        msg.setSize(new File(s).length());
                    }
                    // The duration is read from the local file that was uploaded, not from the
                    // returned path.
                    msg.setDuration(getVoiceDuration(file));
                    if (lock != null) {
                        synchronized (lock) {
                            uploadDone = true;
                            lock.notify();
                        }
                    }
                }

                @Override
                public void onRefreshSession(ContentServiceUploadEntity contentServiceUploadEntity) throws com.nd.smartcan.core.restful.ResourceException {

                }
            }, new ContentServiceExceptionListener() {
                @Override
                public void onException(String s, String s1, boolean b, Exception e) {
                    Logger.e("giveItem", "s=" + s + ", s1=" + s1 + ", b=" +  b);
                    e.printStackTrace();
                }
            });
            // Skips waiting when a callback already ran synchronously. The flag is checked under
            // the lock, so a notify cannot land between the check and wait().
            synchronized (lock) {
                try {
                    while (!uploadDone) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return msg;
        }
        return null;
    }
}
