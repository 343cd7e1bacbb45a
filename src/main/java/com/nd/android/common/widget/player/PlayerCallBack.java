package com.nd.android.common.widget.player;

/**
 * Events of AudioRecordPlayer for one playVoice call.
 */
public interface PlayerCallBack {
    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onPlayerCompletion();

    /** The output switched between speaker and earpiece. */
    void onPlayModeChange();
}
