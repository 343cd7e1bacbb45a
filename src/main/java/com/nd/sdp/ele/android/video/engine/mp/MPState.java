/*
 * Mirrors the player's lifecycle as an int code, together with stored current and total times and
 * a started-played flag. Each enable method checks the current code, and for some the flag, to say
 * whether an operation is allowed now. MPEventHandler reads the stored times to detect an early
 * finish and sets the flag on buffering updates. Other callers move the code through
 * setCurrentState.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import com.nd.sdp.imapp.fix.Hack;

public class MPState {
    public static final int MP_END = 8;
    public static final int MP_ERROR = 9;
    public static final int MP_IDLE = 0;
    public static final int MP_INITIALIZED = 1;
    public static final int MP_NEED_RESET = 10;
    public static final int MP_PAUSED = 5;
    public static final int MP_PLAYBACK_COMPLETED = 7;
    public static final int MP_PREPARED = 3;
    public static final int MP_PREPARING = 2;
    public static final int MP_STARTED = 4;
    public static final int MP_STOPPED = 6;
    public static final int MP_UNKNOWN = -1;
    public static final int MP_UNUSED = -2;
    private int currentTime;
    /**
     * Starts unknown, so before any setCurrentState only reset, release, set-display, size and
     * audio-stream queries return true.
     */
    private int mCurrentState = MP_UNKNOWN;
    /**
     * Gates position reads and pause even when the code alone would allow them.
     */
    private boolean mStartPlayed = false;
    private int totalTime;

    public MPState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holds three extra codes, 11 to 13, numbered after the main codes 0 to 10. Its constants are
     * compile-time values and can be read by name without creating an instance.
     */
    public class MPInfo {
        public static final int MP_STARTED_BUFFERING_END = 12;
        public static final int MP_STARTED_BUFFERING_START = 11;
        public static final int MP_STARTED_VIDEO_OUTPUT = 13;

        public MPInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public boolean enableGetCurrentPosition() {
        // Needs both an allowed code and the flag; for example, MP_STARTED before any buffering
        // callback returns false.
        return (this.mCurrentState == MP_STARTED || this.mCurrentState == MP_PAUSED || this.mCurrentState == MP_PLAYBACK_COMPLETED) && this.mStartPlayed;
    }

    public boolean enableGetDuration() {
        // Prepared and completed are excluded here, even though enableStop accepts both.
        return this.mCurrentState == MP_STARTED || this.mCurrentState == MP_PAUSED;
    }

    public boolean enableGetVideoHeight() {
        return true;
    }

    public boolean enableGetVideoWidth() {
        return true;
    }

    public boolean enablePause() {
        return this.mCurrentState == MP_STARTED && this.mStartPlayed;
    }

    public boolean enablePrepare() {
        // Prepare is allowed only from initialized or stopped, and not from idle or unknown.
        return this.mCurrentState == MP_INITIALIZED || this.mCurrentState == MP_STOPPED;
    }

    public boolean enableRelease() {
        return true;
    }

    /**
     * Reset is allowed in every state except end.
     */
    public boolean enableReset() {
        return this.mCurrentState != MP_END;
    }

    public boolean enableSeekTo() {
        return this.mCurrentState == MP_PREPARED || this.mCurrentState == MP_STARTED || this.mCurrentState == MP_PAUSED || this.mCurrentState == MP_PLAYBACK_COMPLETED;
    }

    public boolean enableSetAudioStreamType(int steamType) {
        return true;
    }

    public boolean enableSetDataSource() {
        // Only idle allows a data source, so an unknown or error code must be moved to idle first.
        return this.mCurrentState == MP_IDLE;
    }

    public boolean enableSetDisplay() {
        // False only for stopped or end; unknown, error and need-reset all return true.
        return (this.mCurrentState == MP_STOPPED || this.mCurrentState == MP_END) ? false : true;
    }

    public boolean enableStart() {
        return this.mCurrentState == MP_PREPARED || this.mCurrentState == MP_PLAYBACK_COMPLETED || this.mCurrentState == MP_PAUSED;
    }

    public boolean enableStop() {
        return this.mCurrentState == MP_STARTED || this.mCurrentState == MP_PAUSED || this.mCurrentState == MP_PREPARED || this.mCurrentState == MP_PLAYBACK_COMPLETED;
    }

    public int getCurrentState() {
        return this.mCurrentState;
    }

    public String getCurrentStateDesc() {
        String mCurrentStateDesc = "";
        // Codes outside the table, such as the MPInfo values 11 to 13, fall to the default and
        // return an empty string.
        switch (this.mCurrentState) {
            case MP_UNUSED:
                return "未使用";
            case MP_UNKNOWN:
                return "未知";
            case MP_IDLE:
                return "空闲";
            case MP_INITIALIZED:
                return "已始化";
            case MP_PREPARING:
                return "准备中";
            case MP_PREPARED:
                return "已准备";
            case MP_STARTED:
                return "已开始";
            case MP_PAUSED:
                return "已暂停";
            case MP_STOPPED:
                return "已停止";
            case MP_PLAYBACK_COMPLETED:
                return "已播放完成";
            case MP_END:
                return "结束";
            case MP_ERROR:
                return "出错";
            case MP_NEED_RESET:
                return "重置";
            default:
                return mCurrentStateDesc;
        }
    }

    public int getCurrentTime() {
        return this.currentTime;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public boolean isStartPlayed() {
        return this.mStartPlayed;
    }

    /**
     * Any int is stored without checks; the enable methods treat unrecognised codes as their false
     * branches.
     */
    public void setCurrentState(int mpState) {
        this.mCurrentState = mpState;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setStartPlayed(boolean isStartPlayingFirst) {
        this.mStartPlayed = isStartPlayingFirst;
    }

    public void setTotalTime(int durationTime) {
        this.totalTime = durationTime;
    }

    public String toString() {
        return "当前状态 --> " + getCurrentStateDesc();
    }
}
