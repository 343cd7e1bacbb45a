/*
 * onCreated() registers this plugin's view as the player's tool bar, wires the button and seek
 * bar, and paints the current state. After that, player notifications refresh the icon, label and
 * bar. Both seek-bar drags and gesture seeks set mOnSeekListener, so polled position updates stop
 * moving the bar while the user picks a point. When the drag ends, the plugin seeks and plays, or
 * replays if the video has finished. The bar works in whole seconds and the label in milliseconds.
 */
package com.nd.sdp.ele.android.video.plugins.bar;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnGestureSeekListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.ele.android.video.tools.StringFormat;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Control bar for video playback: a play/pause/replay button, a seek bar counted in whole seconds
 * and a "played / length" label. It follows the tool bar's visibility and gesture seeks.
 */
public class CtrlBarPlugin extends VideoPlugin implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnGestureSeekListener, OnToolBarListener {

    protected ImageButton mBtnCtrl;
    protected SeekBar mSbVideo;
    protected TextView mTvTime;
    /**
     * True while the user drags the seek bar or seeks by gesture, so position updates leave the
     * bar alone.
     */
    private boolean mOnSeekListener = false;

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The player uses this view as its tool bar, and its visibility comes back through
        // onToolBarStateChanged().
        getVideoPlayer().setToolBar(getView());
        mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        // The views may be missing from the layout, so every use is null-checked.
        if (mBtnCtrl != null) {
            mBtnCtrl.setOnClickListener(this);
        }
        if (mSbVideo != null) {
            mSbVideo.setOnSeekBarChangeListener(this);
        }
        setCtrl();
        setTime(getTime());
        setProgress(getTime());
    }

    @Override
    public void onClick(View v) {
        // Before the first start, a click starts the original engine and reports the video list as
        // loaded instead of toggling playback.
        if (!getVideoPlayer().isStart()) {
            getVideoPlayer().start(EngineType.ORIGINAL);
            NotificationService.get(getVideoPlayer().getAppId()).onContentLoadingComplete(getVideoPlayer().getVideoList());
            return;
        }
        switch (getVideoPlayer().getVideoState()) {
            case Preparing:
            case Prepare:
            case Playing:
                pause();
                break;
            case Pause:
                play();
                break;
            case Finish:
                Video video = getVideo();
                // A video that ended within a second of its length starts over.
                if (video == null || video.getLength() - video.getLastPosition() <= 1000) {
                    replay(0);
                } else {
                    // For example, with a length of 60000 ms, a last position of 59500 gives a gap
                    // of 500 ≤ 1000, so the video replays from 0; a last position of 30000 replays
                    // from 30000.
                    replay(video.getLastPosition());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        setCtrl();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        setCtrl();
    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
        super.onVideoPrepare(videoState);
        setCtrl();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        // Shows the full length as played, rather than the last position update.
        long length = getLength();
        setTime(length);
        setProgress(length);
        setCtrl();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        // Skipped while seeking, so updates do not pull the thumb away from the user's finger.
        if (!mOnSeekListener) {
            setTime(getTime());
            setProgress(getTime());
        }
    }

    @Override
    public void onVideoSeek(long position) {
        super.onVideoSeek(position);
        // Only the bar moves here; the label is left unchanged.
        setProgress(position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label, converting seconds to milliseconds; for example,
        // progress 75 shows 75000 ms.
        if (fromUser) {
            setTime(progress * 1000L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mOnSeekListener = true;
        // The toolbar action start here and the end sent in onStopTrackingTouch bracket the drag
        // for the other plugins.
        NotificationService.get(getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mOnSeekListener = false;
        long target = seekBar.getProgress() * 1000L;
        // A finished video can't be sought, so it plays again from the chosen point.
        if (getVideoPlayer().getVideoState() != VideoState.Finish) {
            // Playback resumes only when seekTo returns a non-negative result.
            if (seekTo(target) >= 0) {
                play();
            }
        } else {
            replay(target);
        }
        NotificationService.get(getAppId()).onToolBarActionEnd();
    }

    @Override
    public void onGestureSeekStart(long appearTime) {
        // The flag stays set until onGestureSeekEnd(), and in between the gesture drives the label
        // and bar.
        mOnSeekListener = true;
    }

    @Override
    public void onGestureSeek(long gestureTime, long targetTime) {
        setTime(targetTime);
        setProgress(targetTime);
    }

    @Override
    public void onGestureSeekEnd(long disappearTime) {
        mOnSeekListener = false;
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onToolBarActionStart() {
    }

    @Override
    public void onToolBarActionEnd() {
    }

    /**
     * Icon by state: pause while preparing or playing, play when paused, replay when finished.
     */
    protected void setCtrl() {
        if (mBtnCtrl == null || getVideoPlayer() == null || getVideoPlayer().getVideoState() == null) {
            return;
        }
        switch (getVideoPlayer().getVideoState()) {
            case Preparing:
            case Prepare:
            case Playing:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_pause_selector);
                break;
            case Pause:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_play_selector);
                break;
            case Finish:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_replay_selector);
                break;
            default:
                break;
        }
    }

    /**
     * Max and progress in whole seconds; the position is capped at the length.
     */
    private void setProgress(long position) {
        if (mSbVideo == null || getVideoPlayer() == null) {
            return;
        }
        long length = getLength();
        // For example, a length of 125400 ms gives max 125; a position of 130000 is capped to
        // 125400, which gives progress 125. Lengths under 1000 ms give max 0.
        mSbVideo.setMax((int) (length / 1000));
        mSbVideo.setProgress((int) (Math.min(length, position) / 1000));
    }

    private void setTime(long position) {
        if (mTvTime == null || getVideoPlayer() == null) {
            return;
        }
        long length = getLength();
        // Clamped to the range 0 to length, so the label never shows more played time than the
        // video's length or a negative time.
        long played = Math.max(0, Math.min(length, position));
        SpannableStringBuilder time = StringFormat.formatTime(getContext(),
                TimeUtils.millisToString(played, false), TimeUtils.millisToString(length, false), " / ");
        mTvTime.setText(time);
    }
}
