/*
 * A non-focusable, wrap-content popup built from the audio_record_popup layout and shown centred
 * over a parent view. It switches between two states: normal, with the volume view and the
 * move-finger hint, and cancel, with the cancel icon and the release hint. A separate countdown
 * text appears only near the time limit.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Popup shown in the middle of the screen while recording: the volume, the time left near the
 * limit, and the "move up to cancel" / "release to cancel" hints.
 */
public class AudioRecordPopWindow extends PopupWindow {
    /**
     * Compared with totalTime minus currentTime, which IAudioRecordCallback.updateTime gives in
     * seconds.
     */
    private static final long REMAINING_HINT_SECONDS = 10;
    private final VolumeView mVolumeView;
    private final View mIvCancel;
    private final TextView mTvMoveFingerHint;
    private final TextView mTvReleaseHint;
    private final TextView mTvRemaining;

    public AudioRecordPopWindow(Context context) {
        // The false last argument makes the popup non-focusable, so it does not take input focus
        // from the window it is shown over.
        super(LayoutInflater.from(context).inflate(R.layout.audio_record_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        View view = getContentView();
        mVolumeView = (VolumeView) view.findViewById(R.id.volume_view);
        mVolumeView.init(context);
        mIvCancel = view.findViewById(R.id.ivCancel);
        mTvMoveFingerHint = (TextView) view.findViewById(R.id.tvMoveFingerHint);
        mTvReleaseHint = (TextView) view.findViewById(R.id.tvReleaseHint);
        mTvRemaining = (TextView) view.findViewById(R.id.tvRemaining);
        mTvMoveFingerHint.setText(R.string.audio_record_finger_move_to_cancel);
        mTvReleaseHint.setText(R.string.audio_record_finger_release_to_cancell);
        // A fully transparent colour (0), so only the layout's own drawables show.
        setBackgroundDrawable(new ColorDrawable(0));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void show(View parent) {
        // Resets to the normal state and hides the countdown, so a popup reused for a new
        // recording starts clean.
        showNormal();
        mTvRemaining.setVisibility(View.GONE);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showNormal() {
        mVolumeView.setVisibility(View.VISIBLE);
        mIvCancel.setVisibility(View.GONE);
        mTvMoveFingerHint.setVisibility(View.VISIBLE);
        mTvReleaseHint.setVisibility(View.GONE);
    }

    public void showCancel() {
        mVolumeView.setVisibility(View.GONE);
        mIvCancel.setVisibility(View.VISIBLE);
        mTvMoveFingerHint.setVisibility(View.GONE);
        mTvReleaseHint.setVisibility(View.VISIBLE);
    }

    public void setVolume(double volume) {
        mVolumeView.setVolume(volume);
    }

    /** Shows the seconds left once fewer than ten remain. */
    public void setTime(long currentTime, long totalTime) {
        long remaining = totalTime - currentTime;
        // Example: totalTime 60 and currentTime 52 give 8, shown as "8"; currentTime 50 gives
        // exactly 10, which still shows; currentTime 49 gives 11 and hides it. A currentTime past
        // totalTime gives a negative value, which also hides it.
        if (remaining <= REMAINING_HINT_SECONDS && remaining >= 0) {
            mTvRemaining.setVisibility(View.VISIBLE);
            mTvRemaining.setText(String.valueOf(remaining));
        } else {
            mTvRemaining.setVisibility(View.GONE);
        }
    }

    /** Dismisses even when the owning window is already gone. */
    public void patchDismiss() {
        // Any exception from dismiss is printed and swallowed, so callers never see a failure
        // here.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
