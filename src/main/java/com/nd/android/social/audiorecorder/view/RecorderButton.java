/*
 * A press-and-hold voice recorder button that also plays back what it recorded. A long press asks
 * for the record-audio permission and then starts RecorderManager. Its wellPrepared and
 * failPrepared callbacks lead, through mHandler, to a one-second Timer that counts recording
 * seconds and finishes automatically at the limit. onTouchEvent handles moves (sliding up past
 * Y_LIMIT marks a cancel) and the release (finish, cancel, too short, or starting and stopping
 * playback). mCurState and the flags mIsRecording, mIsLongClick, mIsUpTrigger, mIsPermissionDenied
 * and mIsTimeOver are shared by touch handling, the callbacks, the timer and the handler; progress
 * is shown in seconds through setMax and setProgress, and events go to a RecordStateObserver.
 */
package com.nd.android.social.audiorecorder.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.social.audiorecorder.R;
import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.android.social.audiorecorder.util.RecorderManager;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.android.social.audiorecorder.util.storage.AudioStorageUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * Acts as its own RecorderManagerListener, registered in the constructor, so RecorderManager
 * reports start success or failure through wellPrepared and failPrepared.
 */
public class RecorderButton extends RoundProgressButton implements
        RecorderManager.RecorderManagerListener {

    /**
     * Compared with the raw touch y, which is relative to the view's top edge, so y = -51 cancels
     * and y = -50 does not.
     */
    private static final int Y_LIMIT = 50; //手指触摸按钮Y坐标，向上滑动到此值后触发取消录制

    /**
     * Limit in seconds that CHANGE_VOICE compares with mRecordTime and that resetInner applies to
     * the progress ring through setMax.
     */
    private int mMaxAudioDuration = MAX_RECORD_TIME_IN_SEC;       //最长录制时间
    /**
     * Each new RecordTimerTask sets this to -1, and the first CHANGE_VOICE raises it to 0, so the
     * count trails the timer by one tick.
     */
    private int mRecordTime = 0;       //当前录音进行时长，用来与最小录音时间做比较
    private String mRecordFilePath;  //录制文件路径
    private OnFingerSlideListener mOnFingerSlideListener; //向上滑动手势回调接口

    /**
     * Background keys understood only by changeBtnState; they are separate from the mCurState
     * values below.
     */
    private int BTN_STATE_MIC_NORMAL = 0x0b;
    private int BTN_STATE_MIC_PRESSED = 0x0c;
    private int BTN_STATE_PLAY_NORMAL = 0x0d;
    private int BTN_STATE_PLAY_PRESSED = 0x0e;
    private int BTN_STATE_STOP_NOTMAL = 0x0f;
    private int BTN_STATE_STOP_PRESSED = 0x010;
    /**
     * Handler message codes; DIALOG_DISS is accepted but does nothing in handleMessage.
     */
    private static final int DIALOG_DISS = 0x111;
    private static final int CHANGE_PLAYER_PROGRESS = 0x110;
    private static final int MEDIA_PREPARED = 0x112;
    private static final int TOAST_FOR_TOO_SHORT = 0x113;
    private static final int CHANGE_VOICE = 0x114;
    private static final int RESET_AFTER_DENIED = 0x115;

    /**
     * STATE_RECORDING and STATE_CANCEL have no case in changeState, so switching to them only
     * updates mCurState; the cancel hint is driven separately in ACTION_MOVE.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_CANCEL = 2;  //ACTION_MOVE时重置状态，UI状态更新
    private static final int STATE_RECORD_SUC = 3;
    private static final int STATE_RECORD_PLAYING = 4;
    /**
     * Read only by RecordTimerTask, as an extra condition for posting CHANGE_VOICE.
     */
    private static final int MAX_RECORD_TIME = 300 * 1000;   //最长录制时间
    private static final int TIME_TRANSVERTER = 1000;
    public static final int MAX_RECORD_TIME_IN_SEC = 300;
    private int mCurState = STATE_NORMAL;//当前的状态  
    /**
     * Read only by getMaxAudioDuration; setMaxAudioDuration keeps it equal to mMaxAudioDuration.
     */
    private int mMaxRecordTimeInSec = MAX_RECORD_TIME_IN_SEC;
    private boolean mIsLongClick = false; //是否是长按事件
    private boolean mIsRecording = false;  //录音状态标识，onTouch延迟处理，timer轮询处理最新结果
    private boolean mIsDynamicPermissionGranted;//是否已获取动态权限
    /**
     * Set when the limit finishes the recording from the handler, so the following ACTION_UP only
     * clears it instead of finishing a second time.
     */
    private boolean mIsTimeOver;
    private RecorderManager mRecorderManager; //录音管理
    private RecordPlayerManager mPlayerManager; //播放管理
    private RecordStateObserver mObserver;
    /**
     * Seconds of playback elapsed, advanced by the mPlayerTimerRunnable thread and shown as
     * progress.
     */
    private int mPlayedTime;
    /**
     * Length in seconds of the finished recording; it is the progress max during playback and the
     * base of the countdown.
     */
    private int mMaxRecordTime; //录音总时长（秒）
    private boolean mIsPermissionDenied; //录音失败标识，结束录音，不添加录音文件
    private Activity mActivity;
    /**
     * Set on ACTION_UP and cleared on ACTION_DOWN; it keeps a late wellPrepared from starting the
     * timer and stops CHANGE_VOICE from counting after release.
     */
    private boolean mIsUpTrigger;

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        String recorderDir = AudioStorageUtils.getAudioFileCachePath(context).getAbsolutePath();
        Log.d("RecorderButton", "recorderDir: " + recorderDir);
        mRecorderManager = RecorderManager.getRecorderManager(recorderDir);
        mRecorderManager.setOnRecorderManagerListener(this);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // RxPermissions is handed mActivity, which only setParentActivity assigns, so it
                // needs to be set before the first long press.
                RxPermissions.getInstance(mActivity)
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                mIsDynamicPermissionGranted = granted;
                                // This runs once the permission result is known.
                                // mIsPermissionDenied, set by failPrepared, blocks a new start
                                // until the next ACTION_DOWN clears it.
                                if (mIsDynamicPermissionGranted
                                        && mCurState == STATE_NORMAL && !mIsPermissionDenied) {
                                    changeState(STATE_RECORDING);
                                    startRecord(); //录制开始
                                } else if (!mIsDynamicPermissionGranted) {
                                    // A refusal resets the button and shows the denied toast; a
                                    // grant outside STATE_NORMAL, or after a start failure in this
                                    // gesture, does nothing.
                                    resetAfterDenied(true);
                                }
                            }
                        });
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        //播放
        mPlayerManager = RecordPlayerManager.getInstance();
        // When playback ends by itself the button returns to the play icon with an empty ring;
        // leaving STATE_RECORD_PLAYING also ends the mPlayerTimerRunnable loop.
        mPlayerManager.setOnAudioEnd(new RecordPlayerManager.IOnAudioEnd() {

            @Override
            public void onAudioEnd(String name) {
                changeState(STATE_RECORD_SUC);
                setProgress(0);
                if (mObserver != null) {
                    mObserver.onAudioEnd(mMaxRecordTime);
                }
            }
        });

        // Gives the ring its initial maximum, the default limit of 300 seconds.
        setMax(mMaxAudioDuration);
    }

    private boolean beOutsideBtn(int x, int y) {
        // Coordinates are view-relative, so a point exactly on an edge, such as x == getWidth(),
        // still counts as inside.
        return x < 0 || x > getWidth() || y < 0 || y > getHeight();
    }

    /**
     * Maps a BTN_STATE_* key to its drawable; an unknown key leaves the background unchanged.
     */
    private void changeBtnState(int buttonState) {
        if (buttonState == BTN_STATE_MIC_NORMAL) {
            setBackgroundResource(R.drawable.social_publish_button_voice_normal);
        } else if (buttonState == BTN_STATE_MIC_PRESSED) {
            setBackgroundResource(R.drawable.social_publish_button_voice_pressed);
        } else if (buttonState == BTN_STATE_PLAY_NORMAL) {
            setBackgroundResource(R.drawable.social_publish_button_play_normal);
        } else if (buttonState == BTN_STATE_PLAY_PRESSED) {
            setBackgroundResource(R.drawable.social_publish_button_play_pressed);
        } else if (buttonState == BTN_STATE_STOP_NOTMAL) {
            setBackgroundResource(R.drawable.social_publish_button_stop_normal);
        } else if (buttonState == BTN_STATE_STOP_PRESSED) {
            setBackgroundResource(R.drawable.social_publish_button_stop_pressed);
        }

    }

    /**
     * 更新提示UI
     *
     * @param showCancelTips 是否显示取消提示
     */
    private void updateCancelTipDialog(boolean showCancelTips) {
        if (mOnFingerSlideListener != null) {
            mOnFingerSlideListener.onUpdateCancelTips(showCancelTips);
        }
    }

    private void showCancelTipDialog() {
        if (mOnFingerSlideListener != null) {
            mOnFingerSlideListener.onShowCancelTips();
        }
    }

    private void dissCancelTipDialog() {
        if (mOnFingerSlideListener != null) {
            mOnFingerSlideListener.onDissCancelTips();
        }
    }

    /**
     * 
     * @param state STATE_NORMAL = 0;
     *              STATE_RECORDING = 1;
     *              STATE_CANCEL = 2;  //ACTION_MOVE时重置状态，UI状态更新
     *              STATE_RECORD_SUC = 3;
     *              STATE_RECORD_PLAYING  = 4;
     */
    private void changeState(int state) {
        // Re-entering the current state does nothing, so observers hear onRecordCancel only on an
        // actual move back to STATE_NORMAL.
        if (mCurState != state) {
            mCurState = state;
            switch (mCurState) {
                case STATE_NORMAL:
                    changeBtnState(BTN_STATE_MIC_NORMAL);
                    dissCancelTipDialog();
                    mRecordTime = 0;
                    mMaxRecordTime = 0;
                    if (mObserver != null) {
                        mObserver.onRecordCancel();
                    }
                    break;
                case STATE_RECORD_SUC:  //录音成功，显示播放按钮
                    Log.d("RecorderButton", "state record suc: ");
                    changeBtnState(BTN_STATE_PLAY_NORMAL);
                    dissCancelTipDialog();
                    break;
                case STATE_RECORD_PLAYING:
                    Log.d("RecorderButton", "state record playing: ");
                    changeBtnState(BTN_STATE_STOP_NOTMAL);
                    // Only startAudioPlayer switches to this state, and only after playMusic
                    // succeeds, so the progress thread never runs without playback having started.
                    startRoundProgress();
                    break;
            }
        }
    }

    /**
     * 录音结束
     */
    private void handleFinishRecord() {
        // The counted seconds become the recording's length; onRecordEnd gets it in milliseconds,
        // so 7 counted seconds are reported as 7000.
        mMaxRecordTime = mRecordTime;
        changeState(STATE_RECORD_SUC);
        mRecorderManager.release();  //stop()

        mRecordFilePath = mRecorderManager.getPath();
        if (mObserver != null) {
            Log.e("RecorderButton", "record path: " + mRecorderManager.getPath());
            mObserver.onRecordTimeInc(mMaxRecordTime);
            mObserver.onRecordEnd(mRecorderManager.getPath(), mRecordTime * 1000);
        }

    }

    /**
     * 
     * @param xPos 手指触摸按钮x轴坐标
     * @param yPos 手指触摸按钮y轴坐标
     * @return true 取消录音，false 不取消录音
     */
    private boolean wantCancel(int xPos, int yPos) {
        // Only upward distance matters and x is ignored, so sliding sideways off the button keeps
        // recording.
        if (yPos < -Y_LIMIT) {  //y轴向上滑动超出Y_LIMIT
            return true;
        }
        return false;
    }

    /**
     * 录音开始失败
     */
    @Override
    public void failPrepared() {  //RecorderManager回调此方法
        // The flag makes ACTION_UP skip its handling and keeps the long-press callback from
        // starting again until the next ACTION_DOWN clears it.
        mIsPermissionDenied = true;
        resetAfterDenied(true);
    }

    /**
     * Shared by a refused permission, failPrepared and the missing-file check in RecordTimerTask:
     * it drops the recording, clears flags and progress, returns to the mic icon and reports
     * onRecorderFail.
     */
    private void resetAfterDenied(boolean needToast) {
        mRecorderManager.cancel();
        resetInner();
        changeState(STATE_NORMAL);
        changeBtnState(BTN_STATE_MIC_NORMAL);
        dissCancelTipDialog();
        if (mObserver != null) {
            mObserver.onRecorderFail();
        }
        if (needToast) {
            ToastUtils.display(getContext(), R.string.audio_recorder_permission_denied);
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // mIsLongClick tells ACTION_UP that a recording attempt began, so the release is not
        // treated as a plain tap.
        mIsLongClick = true;
        // The path is filled again only by handleFinishRecord.
        mRecordFilePath = null;

        mRecorderManager.prepareRecorder();
    }


    /**
     * 录音开始成功
     */
    @Override
    public void wellPrepared() {

        mIsPermissionDenied = false;
        //如果不是轮训期间松手 发送消息UI修改，否则 resetInner重置
        if (!mIsUpTrigger) {
            mHandler.sendEmptyMessage(MEDIA_PREPARED);
        }
    }

    public void releaseResource() {
        // Releases both the recorder and the player; nothing in this view creates them again.
        mRecorderManager.release();
        mPlayerManager.destroyMusic();
    }

    public void setOnFingerSlideListener(OnFingerSlideListener listener) {
        mOnFingerSlideListener = listener;
    }

    /**
     * 
     * @param maxSec 最长录制时间（秒），需大于0
     */
    public void setMaxAudioDuration(int maxSec) {
        // A non-positive value is only logged and the old limit stays; a valid one reaches the
        // ring at the next resetInner, which calls setMax.
        if (maxSec <= 0) {
            Log.w("RecorderButton", "sec must be bigger than 0");
        } else {
            mMaxRecordTimeInSec = maxSec;
            // Both fields hold seconds, as does the default mMaxAudioDuration.
            mMaxAudioDuration = maxSec;
        }
    }

    public int getMaxAudioDuration() {
        return mMaxRecordTimeInSec;
    }

    public int getVoiceLevel(int maxLevel) {
        // Passes maxLevel to RecorderManager.getVoiceLevel and returns its result unchanged.
        return mRecorderManager.getVoiceLevel(maxLevel);
    }

    /**
     * Implemented by the host to show, switch and hide the slide-to-cancel hint; each call is
     * skipped when no listener is set.
     */
    public interface OnFingerSlideListener {

        /**
         * 显示提示UI
         */

        void onShowCancelTips();


        /**
         * 更新提示UI
         *
         * @param showCancelTips 是否显示取消发送提示UI
         */

        void onUpdateCancelTips(boolean showCancelTips);

        /**
         * 隐藏提示UI
         */

        void onDissCancelTips();
    }

    /**
     * 重置l，播放结束，转圈UI重置
     */
    private void resetPlayer() {
        // Called when the user stops playback by tapping, reporting the recording length and
        // emptying the ring.
        if (mObserver != null) {
            mObserver.onAudioStop(mMaxRecordTime);
        }
        mPlayedTime = 0;
        setProgress(mPlayedTime);
    }

    /**
     * Runs on its own thread started by startRoundProgress: posts an update, sleeps one second,
     * counts the second, and repeats while playing. For a 3-second clip the handler shows 3, 2, 1,
     * 0 remaining; the post at mPlayedTime 4 exceeds the length and is dropped.
     */
    private Runnable mPlayerTimerRunnable = new Runnable() {
        @Override
        public void run() {

            while (mCurState == STATE_RECORD_PLAYING) {
                mHandler.sendEmptyMessage(CHANGE_PLAYER_PROGRESS);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mPlayedTime += 1;
            }
        }
    };
    /**
     * Created without a Looper argument, so it handles messages on the thread that built the view;
     * the timer and playback threads post here to change the UI.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DIALOG_DISS:
                    break;
                case CHANGE_PLAYER_PROGRESS:    //播放中，线程里更新progress对其进行显示变化
                    // Drops updates that arrive after playback stopped or that would go past the
                    // recording length.
                    if (mCurState == STATE_RECORD_PLAYING &&
                            mPlayedTime <= mMaxRecordTime) {
                        if (mObserver != null) {
                            mObserver.onPlayerTimeDes(mMaxRecordTime - mPlayedTime);
                        }
                        setProgress(mPlayedTime);
                    }
                    break;
                case MEDIA_PREPARED:  //录音准备就绪，1s计时，变更录音时间
                    mIsRecording = true;
                    // Each prepared recording gets a new Timer that ticks at once and then every
                    // second; the task cancels itself once mIsRecording is false.
                    new Timer().schedule(new RecordTimerTask(), 0, 1000);
                    break;
                case TOAST_FOR_TOO_SHORT:
                    ToastUtils.display(getContext(), R.string.audio_recorder_too_short);
                    break;
                case CHANGE_VOICE:
                    // Counting needs an observer, stops once the finger is up, and stops in the
                    // normal state.
                    if (mObserver != null && mCurState != STATE_NORMAL && !mIsUpTrigger) {
                        mRecordTime += 1;   //当前录音时长变化，回调
                        mObserver.onRecordTimeInc(mRecordTime);
                    }
                    // mRecordTime counts seconds. mMaxAudioDuration starts at
                    // MAX_RECORD_TIME_IN_SEC, and setMaxAudioDuration stores plain seconds in it. For example,
                    // after setMaxAudioDuration(60), the recording finishes automatically on the
                    // 60th count.
                    if (mMaxAudioDuration == mRecordTime) { //到达上限，主动触发
                        // mIsTimeOver makes the next ACTION_UP skip its finish logic, since the
                        // recording ends here.
                        mIsTimeOver = true;
                        resetInner();
                        handleFinishRecord();
                        // Sets the play icon and hides the hint even if changeState did nothing
                        // because the state was already STATE_RECORD_SUC.
                        changeBtnState(BTN_STATE_PLAY_NORMAL);
                        dissCancelTipDialog();
                    }
                    break;
                case RESET_AFTER_DENIED:
                    resetAfterDenied(true);
                    break;
            }

        }
    };

    /**
     * mRecordTime starts at -1 so the first tick can tell that no second has been counted yet.
     */
    class RecordTimerTask extends TimerTask {
        public RecordTimerTask() {
            mRecordTime = -1;
        }

        @Override
        public void run() {
            // cancel() stops later runs only; this run still goes through the checks below.
            if (!mIsRecording) {
                cancel();
            }
            // On the first tick, a path that is set but has no file on disk is treated like a
            // denied permission, and the reset is posted to the handler.
            if (mRecordTime == -1 && !TextUtils.isEmpty(mRecorderManager.getPath()) && !new File(mRecorderManager.getPath()).exists()) {
                mIsPermissionDenied = true;
                mHandler.sendEmptyMessage(RESET_AFTER_DENIED);
                mIsRecording = false;
            } else if ((mObserver != null && mCurState != STATE_NORMAL) || MAX_RECORD_TIME == mRecordTime) {
                mHandler.sendEmptyMessage(CHANGE_VOICE);
            }
        }
    }

    /**
     * 初始化参数，利于下次录制
     */
    private void resetInner() {
        // Leaves mCurState and the background alone; callers pair it with changeState or
        // changeBtnState.
        mIsRecording = false;
        mIsLongClick = false;
        mPlayedTime = 0;
        setMax(mMaxAudioDuration);
        setProgress(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // View-relative coordinates, truncated to int for beOutsideBtn and wantCancel.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Each new press clears the failure and release flags left by the previous
                // gesture.
                mIsPermissionDenied = false;
                mIsUpTrigger = false;
                // In STATE_NORMAL the press only shows the pressed mic and the hint; recording
                // starts later from the long-click callback.
                if (mCurState == STATE_NORMAL) {
                    changeBtnState(BTN_STATE_MIC_PRESSED);
                    showCancelTipDialog();
                    if (mObserver != null) {
                        mObserver.onRecordPressed();
                    }
                } else if (mCurState == STATE_RECORD_SUC) {
                    changeBtnState(BTN_STATE_PLAY_PRESSED);
                } else if (mCurState == STATE_RECORD_PLAYING) {
                    changeBtnState(BTN_STATE_STOP_PRESSED);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While recording, moves toggle between STATE_RECORDING and STATE_CANCEL, which
                // decides what the release does; otherwise they only redraw play or stop as
                // pressed or normal depending on whether the finger left the button.
                if (mIsRecording) {
                    Log.e("RecorderButton", "action move: recording");
                    if (wantCancel(x, y)) {
                        updateCancelTipDialog(true);
                        changeState(STATE_CANCEL);
                    } else {
                        updateCancelTipDialog(false);
                        changeState(STATE_RECORDING);
                    }
                } else {
                    Log.e("RecorderButton", "action move: not   recording");
                    if (mCurState == STATE_RECORD_SUC) {
                        changeBtnState(beOutsideBtn(x, y) ? BTN_STATE_PLAY_NORMAL : BTN_STATE_PLAY_PRESSED);
                    } else if (mCurState == STATE_RECORD_PLAYING) {
                        changeBtnState(beOutsideBtn(x, y) ? BTN_STATE_STOP_NOTMAL : BTN_STATE_STOP_PRESSED);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                mIsUpTrigger = true;
                //UI处理类，提示UI处理
                mHandler.removeMessages(MEDIA_PREPARED);
                // After a start failure the release does nothing here, since resetAfterDenied
                // already reset the button.
                if (!mIsPermissionDenied) {
                    if (!mIsTimeOver) {
                        if (mCurState == STATE_RECORD_SUC) {
                            // Releasing outside the button abandons the play tap.
                            if (!beOutsideBtn(x, y)) {
                                startAudioPlayer();
                            }
                            return super.onTouchEvent(event);
                        }
                        if (mCurState == STATE_RECORD_PLAYING) { //!pressOutSide
                            if (!beOutsideBtn(x, y)) {
                                mPlayerManager.stopMusic();
                                resetPlayer();
                                changeState(STATE_RECORD_SUC);
                            }
                            return super.onTouchEvent(event);
                        }
                        // A release with no recording attempt, such as a short tap in the normal
                        // state, just restores the idle mic.
                        if (!mIsLongClick && mCurState == STATE_NORMAL) {
                            resetInner();
                            changeState(STATE_NORMAL);
                            changeBtnState(BTN_STATE_MIC_NORMAL);
                            dissCancelTipDialog();
                            if (mObserver != null) {
                                mObserver.onRecordCancel();
                            }
                            return super.onTouchEvent(event);
                        }
                        //是否是长按事件，是则切换状态，否则不处理背景UI状态，
                        //背景UI状态，针对普通事件触发状态控制
                        if (mIsRecording && mRecordTime >= 1) {
                            if (mCurState == STATE_RECORDING) {
                                handleFinishRecord();

                            } else if (mCurState == STATE_CANCEL) {
                                // A release after sliding up discards the recording and returns to
                                // idle.
                                mRecorderManager.cancel();
                                changeState(STATE_NORMAL);
                            }
                        } else {
                            mRecorderManager.cancel();
                            changeState(STATE_NORMAL);
                            changeBtnState(BTN_STATE_MIC_NORMAL);
                            dissCancelTipDialog();
                            mHandler.sendEmptyMessage(TOAST_FOR_TOO_SHORT);
                            if (mObserver != null) {
                                mObserver.onRecordCancel();
                            }
                        }
                        // Runs after every outcome above so the next long press starts with fresh
                        // flags and an empty ring.
                        resetInner();
                    } else {
                        // The limit already finished this recording; this release only clears the
                        // flag.
                        mIsTimeOver = false;
                    }
                }
                break;

        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the button to idle without touching the recorder or the player.
     */
    public void reset() {
        resetInner();
        changeState(STATE_NORMAL);
    }

    private void startAudioPlayer() {
        // The state changes to playing, which starts the progress thread, only when playMusic
        // reports success.
        if (mPlayerManager.playMusic(mRecordFilePath)) {
            if (mObserver != null) {
                mObserver.onAudioStart();
            }
            changeState(STATE_RECORD_PLAYING);
        }
    }

    private void startRoundProgress() {
        mPlayedTime = 0;
        // With no known length, for example a setPlayerMode time below 1000 ms that divides to 0,
        // the ring and the countdown thread are skipped.
        if (mMaxRecordTime > 0) {
            setMax(mMaxRecordTime);
            new Thread(mPlayerTimerRunnable).start();
        }
    }

    /**
     * 用于在录音完成界面直接初始化播放器模式
     * 
     * @param filePath
     * @param time ms
     */
    public void setPlayerMode(String filePath, int time) {
        // time is in milliseconds and truncated to whole seconds, so 7500 becomes 7; an empty path
        // or a non-positive time is ignored.
        if (!TextUtils.isEmpty(filePath) && time > 0) {
            mRecordFilePath = filePath;
            mRecordTime = time / 1000;
            mMaxRecordTime = time / 1000;
            changeState(STATE_RECORD_SUC);
        }
    }

    public void startPlayer(String filePath, int time) {
        // Same inputs as setPlayerMode, but playback starts at once; if playMusic fails, mCurState
        // is left unchanged.
        if (!TextUtils.isEmpty(filePath) && time > 0) {
            mRecordFilePath = filePath;
            mRecordTime = time / 1000;
            mMaxRecordTime = time / 1000;
            startAudioPlayer();
        }
    }

    public void setRecordStateObserver(RecordStateObserver l) {
        mObserver = l;
    }

    public void setParentActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Times passed to it are in seconds, except onRecordEnd, which receives milliseconds.
     */
    public interface RecordStateObserver {
        /**
         * 当前录音时常
         *
         * @param curTime
         */
        void onRecordTimeInc(int curTime);

        void onRecordEnd(String recordPath, int time);

        void onPlayerTimeDes(int curPlayTime);

        void onAudioStart();

        void onAudioEnd(int playTime);

        void onAudioStop(int playTime);

        void onRecordCancel();

        void onRecordPressed();

        void onRecorderFail();
    }

}
