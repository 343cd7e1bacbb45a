/*
 * Plays recorded audio files through one MediaPlayer owned by a lazily created singleton.
 * playMusic stops any current sound, resets the player, prepares the file synchronously and starts
 * it. stopMusic runs on a direct call, at the end of playback and on permanent loss of audio
 * focus, and each time notifies the single IOnAudioEnd listener with the last path. destroyMusic
 * releases the player and clears the singleton, so the next getInstance builds a new player.
 */
package com.nd.android.weiboui.utils.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class RecordPlayerManager {
    private static RecordPlayerManager sRecordPlayerManager = null;
    private MediaPlayer mMediaPlayer;
    private String mRecordPath;
    /**
     * Holds one listener, and setting another replaces it; it is called on every stopMusic, even
     * when nothing was playing.
     */
    private IOnAudioEnd mOnAudioEnd;

    /**
     * 构造函数.
     */
    private RecordPlayerManager() {
        // The player lives as long as this instance; destroyMusic releases it and clears the
        // singleton so a released player is not handed out again.
        initPlayer();
    }

    public interface IOnAudioEnd {
        /*
         * 当录音播放结束
         */
        void onAudioEnd(String path);
    }

    /**
     * 获得一个单例.
     * @return RecordPlayerManager-单例
     */
    public static RecordPlayerManager getInstance() {
        if (sRecordPlayerManager == null) {
            synchronized (RecordPlayerManager.class) {
                sRecordPlayerManager = new RecordPlayerManager();
            }
        }
        return sRecordPlayerManager;
    }

    /*
     * 初始化
     */
    private void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Sends the natural end of playback through stopMusic so the end listener fires
                // just as it does on a manual stop.
                stopMusic();
            }
        });
    }

    /**
     * 销毁音乐.
     */
    public void destroyMusic() {
        try {
            try {
                // stop throws IllegalStateException in some player states; the inner catch lets
                // release and the resets below still run.
                this.mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            this.mMediaPlayer.release();
            mRecordPath = null;
            sRecordPlayerManager = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得录音文件地址.
     * @return 当前播放的录音文件地址
     */
    public String getAudioPath() {
        return mRecordPath;
    }

    /**
     * 获得播放器的状态  
     * @return true :正在播放，false:不在播放
     */
    public boolean isPlayerPlaying() {
        boolean playing = false;
        try {
            // isPlaying throws on a released player, and this method then reports false.
            playing = mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return playing;
    }
    
    /**
     * 判断系统音频是否在播放.
     * @param context
     * @return boolean-如果正在播放 true，否则false
     */
    public boolean isSystemAudioPlaying (Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
        return audioManager.isMusicActive();        
    }
    
    /**
     * 播放音频.
     * @param path
     * @return boolean-如果成功返回 true，否则false
     */
    public boolean playMusic(String path) {
    	
    	boolean started = false;
    	
        // An empty path does nothing and returns false; otherwise the old sound is stopped first,
        // which calls the end listener with the previous path.
        if (!TextUtils.isEmpty(path)) {
            //停止播放当前音乐
            this.stopMusic();

            try {
                // reset puts the player back to idle so setDataSource is accepted after any
                // earlier file; prepare blocks until the file is ready.
                this.mMediaPlayer.reset();
                this.mMediaPlayer.setDataSource(path);
                this.mMediaPlayer.prepare();
                this.mMediaPlayer.start();
                // The path is stored only after start succeeds, so a failed play leaves the
                // previous path in place.
                this.mRecordPath = path;
                started = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return started;
    }

    /**
     * 请求系统音频.
     * @param context
     * @return 是否成功
     */
    public boolean requestAudioFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A new listener object is registered on each request; it stops playback only on permanent
        // focus loss and ignores transient losses.
        int result = audioManager.requestAudioFocus(new WeiboOnAudioFocusChangeListener(),
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        return false;
    }

    public void setOnAudioEnd(IOnAudioEnd listener) {
        mOnAudioEnd = listener;
    }

    /**
     * 停止音乐.
     */
    public void stopMusic() {
        try {
            if (this.mMediaPlayer.isPlaying()) {
                this.mMediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        
        if(mOnAudioEnd != null) {
            mOnAudioEnd.onAudioEnd(mRecordPath);
        }
    }

    private class WeiboOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (isPlayerPlaying()) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    getInstance().stopMusic();
                }
            }
        }

    }
}
