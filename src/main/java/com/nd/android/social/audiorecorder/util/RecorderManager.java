/*
 * Records microphone audio into AMR-NB files in one directory, which is fixed when the singleton
 * is first created. prepareRecorder creates the directory if needed, picks a random UUID file
 * name, starts the MediaRecorder and reports wellPrepared or failPrepared to a weakly held
 * listener. While recording, getVoiceLevel turns the peak amplitude into a level. release stops
 * and frees the recorder, and cancel does the same and then deletes the file.
 */
package com.nd.android.social.audiorecorder.util;

import android.media.MediaRecorder;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class RecorderManager {

    public interface RecorderManagerListener {
        public void failPrepared();

        public void wellPrepared();
    }

    /**
     * Set only by the constructor, so the dir passed to any later getRecorderManager call is
     * ignored.
     */
    private static String sDir;
    // 单例模式需要static
    private static RecorderManager sRecorderManager;
    /**
     * Weak so the manager does not keep the listener alive; once it is collected, both callbacks
     * are silently skipped.
     */
    private WeakReference<RecorderManagerListener> mListenerWk;
    private String mCurPath;
    private MediaRecorder mMediaRecorder;

    private RecorderManager(String dir) {
        sDir = dir;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String generateName() {
        // A random UUID keeps each recording's name distinct within the shared directory.
        String uuid = UUID.randomUUID().toString();
        return uuid + ".amr";
    }

    public static RecorderManager getRecorderManager(String dir) {
        if (sRecorderManager == null) {
            synchronized (RecorderManager.class) {
                sRecorderManager = new RecorderManager(dir);
            }
        }
        return sRecorderManager;
    }

    public void cancel() { // 停止录音并删除音频文件
        // The recorder is stopped first so nothing is still writing to the file when it is
        // deleted. mCurPath is cleared only when the file existed, so otherwise getPath still
        // returns the old path.
        release();
        if (mCurPath != null) {
            File file = new File(mCurPath);
            if (file.exists()) {
                file.delete();
                mCurPath = null;
            }
        }
    }

    public String getPath() {
        return mCurPath;
    }

    public int getVoiceLevel(int maxLevel) {
        int voiceLevel = 1;
        if (maxLevel >= 1 && mMediaRecorder != null) {
            try {
                // Example with maxLevel 7: a raw peak of 2000 becomes 100, which is 40 dB.
                // referenceDB is (int)(20*log10(1638)) = 64, so (int)(40*7/64) + 1 = 5. Decibels
                // are at least 0 and capped at 63, so the result always lies in 1..maxLevel; it is
                // 1 when maxLevel < 1, when there is no recorder, or when the recorder throws.
                double maxAmplitude = mMediaRecorder.getMaxAmplitude() / 20d;
                double decibelLevel = 20.0 * Math.log10(maxAmplitude < 1 ? 1 : maxAmplitude);
                int referenceDB = (int) (20.0 * Math.log10(1638));
                voiceLevel = (int) (Math.min(decibelLevel, referenceDB - 1) * maxLevel / referenceDB) + 1;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return voiceLevel;
    }

    public void pause() {
        if (mMediaRecorder != null) {
        }
    }

    public void prepareRecorder() {
        File dir = new File(sDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = generateName();
        File file = new File(dir, fileName);
        // The path is set before the recorder is created, so even after failPrepared getPath names
        // the intended file and cancel can remove any partial file.
        mCurPath = file.getAbsolutePath();
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置麦克风
            // 保存为amr格式
            mMediaRecorder.setOutputFile(mCurPath);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare(); // 准备
            mMediaRecorder.start(); // 开始录制
            if (mListenerWk != null && mListenerWk.get() != null) {
                mListenerWk.get().wellPrepared();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mListenerWk != null && mListenerWk.get() != null) {
                mListenerWk.get().failPrepared();
            }
        }
    }

    public void release() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                // stop can throw a RuntimeException when no valid audio was captured; both catches
                // let release and the null reset below still run.
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            // Nulling it makes repeated release calls do nothing and makes getVoiceLevel return 1.
            mMediaRecorder = null;
        }
    }

    public void setOnRecorderManagerListener(RecorderManagerListener recorderManagerListener) {
        this.mListenerWk = new WeakReference<RecorderManager.RecorderManagerListener>(recorderManagerListener);
    }
}
