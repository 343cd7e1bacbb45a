/*
 * Hosts a RecorderButton in a dialog without a title and turns its events into a time label and a
 * result. The observer keeps mAudioInfo current. A finished recording replaces it with path, time
 * and file size, and a cancel or failure clears it. Timing events rewrite the label. OK passes the
 * current mAudioInfo to the listener and dismisses; cancel only dismisses. Every dismissal
 * releases the button's resources. show(AudioInfo) can run before or after onCreate, so both
 * places set the button up to play back an earlier recording.
 */
package com.nd.android.social.audiorecorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.R;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * A dialog around a RecorderButton: a long press records, a tap plays the recording back, OK
 * hands the recording (or null when there is none) to the result listener.
 */
public class AudioRecordDialog extends Dialog {

    /**
     * Told the recording when the dialog is confirmed; null when nothing was recorded.
     */
    public interface IOnRecordDialogResultListener {
        void onRecordDialogResult(AudioInfo audioInfo);
    }

    private final Activity mActivity;
    private RecorderButton mRecorderButton;
    private TextView mTvTime;
    private IOnRecordDialogResultListener mResultListener;
    private AudioInfo mAudioInfo;
    /**
     * Kept here because setMaxAudioDuration can be called before onCreate creates the button;
     * onCreate applies it then.
     */
    private int mMaxDuration = RecorderButton.MAX_RECORD_TIME_IN_SEC;

    public AudioRecordDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.audio_recorder_dialog);
        mTvTime = (TextView) findViewById(R.id.audio_recorder_tv_time);
        mRecorderButton = (RecorderButton) findViewById(R.id.audio_recorder_btn_record);
        mRecorderButton.setParentActivity(mActivity);
        mRecorderButton.setMaxAudioDuration(mMaxDuration);
        mRecorderButton.setRecordStateObserver(new RecorderButton.RecordStateObserver() {
            @Override
            public void onRecordTimeInc(int curTime) {
                showTime(curTime);
            }

            @Override
            public void onRecordEnd(String recordPath, int time) {
                // Replaces any earlier recording, including the one passed to show. The size is
                // read from the file only when a path came back; otherwise setSize is not called.
                mAudioInfo = new AudioInfo(recordPath, time);
                if (!TextUtils.isEmpty(recordPath)) {
                    mAudioInfo.setSize(new File(recordPath).length());
                }
            }

            @Override
            public void onPlayerTimeDes(int curPlayTime) {
                showTime(curPlayTime);
            }

            @Override
            public void onAudioStart() {
            }

            @Override
            public void onAudioEnd(int playTime) {
                showTime(playTime);
            }

            @Override
            public void onAudioStop(int playTime) {
                showTime(playTime);
            }

            @Override
            public void onRecordCancel() {
                // After clearing, OK reports null.
                mAudioInfo = null;
                mTvTime.setText(R.string.audio_recorder_press_to_record);
            }

            @Override
            public void onRecordPressed() {
            }

            @Override
            public void onRecorderFail() {
                mAudioInfo = null;
                mTvTime.setText(R.string.audio_recorder_press_to_record);
            }
        });
        findViewById(R.id.audio_recorder_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.audio_recorder_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets null if nothing was recorded, or if the last recording was
                // cancelled or failed.
                if (mResultListener != null) {
                    mResultListener.onRecordDialogResult(mAudioInfo);
                }
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for both buttons and for any other way the dialog closes, so the recorder
                // or player is always released.
                mRecorderButton.releaseResource();
            }
        });
        // Handles show(AudioInfo) called before the first display. The views did not exist at that
        // point, so playback setup is done here.
        if (mAudioInfo != null && !TextUtils.isEmpty(mAudioInfo.getUri())) {
            mRecorderButton.setPlayerMode(mAudioInfo.getUri(), mAudioInfo.getDuration());
            // Duration is in milliseconds and the label shows whole seconds: 12500 ms truncates to
            // 12.
            showTime(mAudioInfo.getDuration() / 1000);
        }
    }

    private void showTime(int seconds) {
        mTvTime.setText(getContext().getString(R.string.audio_recorder_time, seconds));
    }

    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        mResultListener = listener;
    }

    /**
     * The longest recording in seconds; values of 0 or less are ignored.
     */
    public void setMaxAudioDuration(int maxSeconds) {
        if (maxSeconds > 0) {
            mMaxDuration = maxSeconds;
            // Before onCreate the button is null, and the value waits in mMaxDuration.
            if (mRecorderButton != null) {
                mRecorderButton.setMaxAudioDuration(maxSeconds);
            }
        }
    }

    /**
     * Opens the dialog, ready to play the given earlier recording (duration in ms), or to record
     * when it is null.
     */
    public void show(AudioInfo audioInfo) {
        mAudioInfo = audioInfo;
        // A Dialog's onCreate runs only once, so on later shows the button is switched to playback
        // here.
        if (mRecorderButton != null && mAudioInfo != null && !TextUtils.isEmpty(mAudioInfo.getUri())) {
            mRecorderButton.setPlayerMode(mAudioInfo.getUri(), mAudioInfo.getDuration());
            showTime(mAudioInfo.getDuration() / 1000);
        }
        show();
    }
}
