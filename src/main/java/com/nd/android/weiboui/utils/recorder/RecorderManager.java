/*
 * Records microphone audio to AMR narrowband files with random UUID names in one directory,
 * through a lazily created singleton. prepareRecorder creates the directory if needed, starts a
 * new MediaRecorder and reports success or failure to a weakly held listener. getVoiceLevel turns
 * the live amplitude into a 1-based level for a meter. release stops and frees the recorder but
 * keeps the file, while cancel also deletes it.
 */
package com.nd.android.weiboui.utils.recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class RecorderManager {

    private static RecorderManager sRecorderManager = null;
    private MediaRecorder mMediaRecorder;
    /**
     * Static, and set only in the constructor, which runs only while no instance exists, so a
     * directory passed to later getRecorderManager calls has no effect.
     */
    private static String sDir;
    private String mCurPath;
    /**
     * Held weakly so this long-lived singleton does not keep the listener alive; once the listener
     * is collected, no callbacks are sent.
     */
    private WeakReference<RecorderManagerListener> mListenerWk;
    public interface RecorderManagerListener {
        public void wellPrepared();
        public void failPrepared();
    }
    /**
     * 构造函数.
     */
    private RecorderManager(String directory) {
        sDir = directory;
    }

    /*
     * 生成文件名称
     */
    private String generateName() {
        // A random UUID gives each recording a unique name in the shared directory.
        String str = UUID.randomUUID().toString() + ".amr";
        return str;
    }

    /**
     * 获得一个单例.
     * @return RecorderManager-单例
     */
    public static RecorderManager getRecorderManager(String directory) {
        if (sRecorderManager == null) {
            synchronized (RecorderManager.class) {
                sRecorderManager = new RecorderManager(directory);
            }
        }
        return sRecorderManager;
    }

    /**
     * 取消录音.
     */
    public void cancel() {
        release();
        // The path is cleared only when the file existed; otherwise getPath keeps returning it.
        if (mCurPath != null) {
            File file = new File(mCurPath);
            if (file.exists()) {
                file.delete();
                mCurPath = null;
            }
        }
    }

    /**
     * 获得录音文件地址.
     * @return String-文件地址
     */
    public String getPath() {
        return mCurPath;
    }

    /**
     * 获得音量大小
     * @param maxLevel
     * @return 音量大小 1 ~ maxLevel
     */
    public int getVoiceLevel(int maxLevel) {
        if (maxLevel >= 1 && this.mMediaRecorder != null) {
            try {
                // Worked example: a max amplitude of 32767 gives 1638.35, about 64.3 dB, capped at
                // max - 1 = 63 since max = (int)64.29 = 64; with maxLevel 7 that is (int)(63 * 7 /
                // 64) = 6, plus 1 = 7. Near-silence falls below 1, is clamped to 1, gives 0 dB and
                // level 1.
                double amplitude = mMediaRecorder.getMaxAmplitude()/20.0;
                if (amplitude < 1) {
                    amplitude = 1;
                }
                    double db = 20 * Math.log10(amplitude);
                    int max = (int)(20 * Math.log10(1638));
                    return (int) (Math.min(db, max - 1) * maxLevel / max) + 1;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    public void pause() {
        if (this.mMediaRecorder != null) {
        }
    }

    /**
     * 准备录音.
     */
    public void prepareRecorder() {
        // Each call makes a new file and a new recorder; mCurPath is set before recording starts,
        // so it names the file even if prepare fails.
        File tempDir = new File(sDir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        String str = generateName();
        File file = new File(tempDir, str);
        mCurPath = file.getAbsolutePath();
        try {
            this.mMediaRecorder = new MediaRecorder();
            this.mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.mMediaRecorder.setOutputFile(mCurPath);
            // The format must come before the encoder and prepare after all setters, or
            // MediaRecorder throws; the catch reports any exception as failPrepared.
            this.mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            this.mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            this.mMediaRecorder.prepare();
            this.mMediaRecorder.start();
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

    /**
     * 停止录音, 并释放资源.
     */
    public void release() {
        if (this.mMediaRecorder != null) {
            try {
                // stop throws a RuntimeException when called too soon after start with no data;
                // either way release still runs and the field is nulled, so getVoiceLevel then
                // returns 1.
                this.mMediaRecorder.setOnErrorListener(null);
                this.mMediaRecorder.setOnInfoListener(null);
                this.mMediaRecorder.setPreviewDisplay(null);
                this.mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            this.mMediaRecorder.release();
            this.mMediaRecorder = null;
        }
    }

    public void setOnRecorderManagerListener(RecorderManagerListener managerListener) {
        mListenerWk = new WeakReference<RecorderManagerListener>(managerListener);
    }
}
