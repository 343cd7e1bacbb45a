/*
 * A playback control bar made of a play/pause/replay button, a seek bar counted in whole seconds,
 * a time label and a stop button, driven by both player callbacks and user input. Player events
 * call setCtrl to choose the button icon, and call setTime and setProgress to refresh the label
 * and the bar. Both of those fetch the length through getVideoLength and update the views later,
 * on the main thread. mOnSeekListener is raised while the user drags the bar or seeks by gesture,
 * so position callbacks don't overwrite the drag. The stop button resets the views and sets
 * isBtnStop, which changes what the next tap on the main button does.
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
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnGestureSeekListener;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.ele.android.video.tools.StringFormat;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AudioCtrlBarPlugin extends VideoPlugin implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnGestureSeekListener, OnToolBarListener, OnVideoTryListener {

    protected ImageButton mBtnCtrl;
    protected SeekBar mSbVideo;
    protected TextView mTvTime;
    /**
     * True from the start of a bar drag or gesture seek until it ends; while true,
     * onVideoPositionChanged leaves the label and bar alone.
     */
    private boolean mOnSeekListener = false;
    //退出按钮
    protected  ImageButton mIbStop;

    /**
     * Set by the stop button; the next tap on the main button clears it and reloads content
     * instead of pausing or playing.
     */
    protected  boolean isBtnStop;

    public AudioCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onClick(View v) {
        // Before the player has started, a tap starts it with the ORIGINAL engine and reports the
        // video list as loaded.
        if (!getVideoPlayer().isStart()) {
            getVideoPlayer().start(EngineType.ORIGINAL);

            NotificationService.get(getVideoPlayer().getAppId()).onContentLoadingComplete(getVideoPlayer().getVideoList());
        } else if (isBtnStop) {
            isBtnStop = false;
            // 按下结束按钮后，重新加载内容以恢复播放
            NotificationService.get(getVideoPlayer().getAppId()).onContentLoadingComplete(getVideoPlayer().getVideoList());
        } else {
            VideoState videoState = getVideoPlayer().getVideoState();

            // States not listed here leave a tap with no effect.
            switch (videoState) {
                case Playing:
                case Prepare:
                    pause();
                    break;
                case Finish:
                    Video video = getVideo();

                    // Replays from the start when 1000 ms or less remained at the last position,
                    // otherwise from that position. For example, with length 60000 and last
                    // position 59500, 500 remain and replay(0) runs; with last position 30000,
                    // replay(30000) runs.
                    if (video.getLength() - video.getLastPosition() <= 1000) {
                        replay(0);
                    } else {
                        replay(video.getLastPosition());
                    }
                    break;
                case Pause:
                    play();
                    break;
            }
        }
    }

    @Override
    public void onTryPlay(Video video, long beginTime, boolean isTesting) {
        // Only a real (non-testing) try play refreshes the button icon.
        if (!isTesting) {
            setCtrl();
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
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        // The bar and label are filled first, then the icon switches to replay.
        setProgressEnd();
        setCtrl();
    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
        super.onVideoPrepare(videoState);
        setCtrl();
    }

    @Override
    public void onVideoPositionChanged() {
        // Skipped during a drag or gesture seek, so the position the user is choosing is not
        // overwritten by playback.
        if (!mOnSeekListener) {
            setTime(getTime());
            setProgress(getTime());
        }
    }

    @Override
    public void onVideoSeek(long target) {
        super.onVideoSeek(target);

        setProgress(target);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in seconds, so multiplying by 1000 gives milliseconds; only the label
        // follows the drag, and the actual seek waits for onStopTrackingTouch.
        if (fromUser) {
            setTime(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mOnSeekListener = true;

        // Paired with onToolBarActionEnd in onStopTrackingTouch.
        NotificationService.get(getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mOnSeekListener = false;

        if (getVideoPlayer().getVideoState() != VideoState.Finish) {
            // Playback resumes only when seekTo returns a non-negative result; a finished video is
            // replayed from the chosen point instead.
            long ret = seekTo(seekBar.getProgress() * 1000);

            if (ret >= 0) {
                play();
            }
        } else {
            replay(seekBar.getProgress() * 1000);
        }

        NotificationService.get(getAppId()).onToolBarActionEnd();
    }

    @Override
    public void onGestureSeekStart(long appearTime) {
        mOnSeekListener = true;
    }

    @Override
    public void onGestureSeekEnd(long disappearTime) {
        mOnSeekListener = false;
    }

    @Override
    public void onGestureSeek(long gestureTime, long targetTime) {
        // The label and bar follow the gesture target, while mOnSeekListener keeps position
        // callbacks from overwriting them.
        setTime(targetTime);
        setProgress(targetTime);
    }

    @Override
    public void onToolBarActionEnd() {

    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean isShown) {
        if (isShown) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIbStop = (ImageButton) findViewById(R.id.btn_stop);

        // The label stays hidden until setTime's subscriber first makes it visible.
        mTvTime.setVisibility(View.INVISIBLE);

        mBtnCtrl.setOnClickListener(this);
        mSbVideo.setOnSeekBarChangeListener(this);
        mIbStop.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (getVideoPlayer().getVideoEngine() != null){
                    getVideoPlayer().getVideoEngine().onStop();
                    // After the engine stops, the icon, label and bar are reset and the flag is
                    // set, so the next main-button tap reloads content.
                    initState();
                    isBtnStop = true;
                }
            }
        });
    }

    private void initState (){
        mBtnCtrl.setImageResource(R.drawable.plt_vd_play_selector);
        mTvTime.setVisibility(View.INVISIBLE);
        mSbVideo.setProgress(0);
    }

    /**
     * just(null) is subscribed on the io scheduler, but map comes after observeOn, so getLength
     * runs on the main thread. Subscribers therefore always receive the length there, after the
     * call that subscribed has already returned.
     */
    private Observable<Long> getVideoLength() {
        return Observable.just(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Object, Long>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Long call(Object o) {
                return getLength();
            }
        });
    }

    private void setCtrl() {
        // Returns early until onCreated has found the views, since player callbacks can arrive
        // before then.
        if (mBtnCtrl == null || getVideoPlayer() == null) {
            return;
        }

        // Any state not listed keeps the current icon.
        switch (getVideoPlayer().getVideoState()) {
            case Playing:
            case Prepare:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_pause_selector);
                break;
            case Pause:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_play_selector);
                break;
            case Finish:
                mBtnCtrl.setImageResource(R.drawable.plt_vd_replay_selector);
                break;
        }
    }

    private void setProgress(final long position) {
        if (mSbVideo != null) {
            getVideoLength().subscribe(new Action1<Long>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Long aLong) {
                    // The bar works in whole seconds: max is the length divided by 1000, and the
                    // position is clamped to the length. For example, with length 125400 and
                    // position 130000, max and progress both become 125; with position 61999,
                    // progress becomes 61.
                    mSbVideo.setMax((int) (aLong / 1000));
                    mSbVideo.setProgress((int) (Math.min(aLong, position) / 1000));
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    Logger.printStackTrace(throwable);
                }
            });
        }
    }

    private void setProgressEnd() {
        try{
            long length = getVideo().getLength();
            // Both halves of the label are built from the length, so it reads length / length. A
            // max of 1 with progress 1 fills the bar whatever the length is. A length of zero or
            // less changes nothing, and any exception is logged.
            if (length > 0) {
                String playTime = TimeUtils.millisToString(length, false);
                String videoDuration = TimeUtils.millisToString(length, false);
                SpannableStringBuilder time = StringFormat.formatTime(getContext(), playTime, videoDuration, " / ");

                mTvTime.setText(time);
                mSbVideo.setMax(1);
                mSbVideo.setProgress(1);
            }
        }catch (Exception e){
            Logger.printStackTrace(e);
        }
    }

    private void setTime(final long position) {
        if (mTvTime != null) {
            getVideoLength().map(new Func1<Long, String>() {
                                     {
                                         if (Boolean.FALSE) {
                                             System.out.println(Hack.class);
                                         }
                                     }

                                     @Override
                                     public String call(Long videoLength) {
                                         // The position is clamped to the length, so the label
                                         // never shows more played time than the total.
                                         long realPosition = (position > videoLength ? videoLength : position);
                                         long playTimeLyength = Math.min(videoLength, realPosition);
                                         String playTime = TimeUtils.millisToString(playTimeLyength, false);
                                         String videoDuration = TimeUtils.millisToString(videoLength, false);

                                         SpannableStringBuilder time = StringFormat.formatTime(getContext(), playTime, videoDuration, " / ");

                                         // toString passes only the plain text to the label,
                                         // without the spans formatTime builds.
                                         return time.toString();
                                     }
                                 }).subscribe(new Action1<String>() {
                                                  {
                                                      if (Boolean.FALSE) {
                                                          System.out.println(Hack.class);
                                                      }
                                                  }

                                                  @Override
                                                  public void call(String s) {
                                                      mTvTime.setText(s);
                                                      // The label becomes visible on the first update
                                                      // after onCreated or initState hid it.
                                                      mTvTime.setVisibility(View.VISIBLE);
                                                  }
                                              },
                            new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable throwable) {
                                    Logger.printStackTrace(throwable);
                                }
                            });

        }
    }

    @Override
    public boolean onBeforeTryPlay(final Video video, final long beginTimes) {
        return false;
    }
}
