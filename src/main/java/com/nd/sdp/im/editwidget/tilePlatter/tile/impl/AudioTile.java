/*
 * Plays a local voice file through the shared AudioRecordPlayer singleton. Each click on an
 * existing file toggles between play and stop. The player callbacks in mConfig keep the playing
 * flag in step with the player and forward start, stop and completion to the bound IAudioView.
 * doPlayAudio and those three callbacks cast mView to IAudioView, so setView must have bound one
 * first. Pausing the tile while it plays, or removing it, stops the player.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IAudioView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Tile功能扩展:语音tile
 *
 */
public abstract class AudioTile extends BaseTransmittableTile {

    /**
     * 当前语音播放器是否正在工作
     */
    boolean playing = false;

    /**
     * Every playVoice call from this tile passes this one config. The flag guards make onPlayStart
     * and onPlayStop fire only on a real change of state, even if the player repeats a start or
     * stop report.
     */
    protected AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder()
            .setAudioRecordPlayerCallback(new PlayerCallBack() {
                @Override
                public void onPlayerStart() {
                    if (!playing) {
                        playing = true;
                        ((IAudioView) mView).onPlayStart();
                    }
                }

                @Override
                public void onPlayerStop() {
                    if (playing) {
                        playing = false;
                        ((IAudioView) mView).onPlayStop();
                    }
                }

                @Override
                public void onPlayerPause() {
                }

                @Override
                public void onPlayerCompletion() {
                    // Completion clears the flag with no guard and tells the view onPlayCompleted,
                    // not onPlayStop.
                    playing = false;
                    ((IAudioView) mView).onPlayCompleted();
                }

                @Override
                public void onPlayModeChange() {
                }
            })
            .build();

    public AudioTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter, file);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stopping the singleton first cuts off whatever audio it was playing before this file starts.
     * The view is told onPlayStart here directly; the playing flag is set only by the player's
     * start callback.
     */
    protected void doPlayAudio(String filePath) {
        AudioRecordPlayer.INSTANCE.stop();
        AudioRecordPlayer.INSTANCE.playVoice(StyleUtils.contextThemeWrapperToActivity(mContext), filePath, mConfig);
        ((IAudioView) mView).onPlayStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared player only when this tile's own flag says it is playing.
        if (playing) {
            AudioRecordPlayer.INSTANCE.stop();
        }
    }

    @Override
    public void onRemoved(View view) {
        // Stops the shared player whatever the flag says, before the superclass removal runs.
        AudioRecordPlayer.INSTANCE.stop();
        super.onRemoved(view);
    }

    @Override
    protected void procClickOnExistFile(@NonNull String path) {
        // While playing, the click stops the player, and the stop callback then clears the flag.
        // Otherwise it starts playback of the given path.
        if (playing) {
            AudioRecordPlayer.INSTANCE.stop();
        } else {
            if (!playing) {
                doPlayAudio(path);
            }
        }
    }

    @Override
    public void setView(ITileView view) {
        // The view must implement IAudioView. The superclass setView chain also requires the
        // upload and download progress interfaces and a non-null view.
        if (view instanceof IAudioView == false) {
            throw new IllegalArgumentException("AudioTile Work With IAudioView, Please give me one");
        }
        super.setView(view);
    }
}
