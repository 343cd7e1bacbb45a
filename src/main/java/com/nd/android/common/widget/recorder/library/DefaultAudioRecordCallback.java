/*
 * Keeps one lazily built AudioRecordPopWindow tied to a root view and drives it from the recording
 * events. startRecord shows it, the cancel events switch its state, time and volume updates pass
 * through, and each ending event dismisses it. Until startRecord has built the popup, the state
 * and update events do nothing.
 */
package com.nd.android.common.widget.recorder.library;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeoutException;

/**
 * Record callback that shows the AudioRecordPopWindow over the given window while recording and
 * toasts why a recording was dropped; subclasses add their own reactions.
 */
public class DefaultAudioRecordCallback implements IAudioRecordCallback {
    private final View mRootView;
    private AudioRecordPopWindow mPopupWindow;

    public DefaultAudioRecordCallback(Activity activity) {
        // Both public constructors reduce to the window's decor view, whose context and window
        // token the popup later uses.
        this(activity.getWindow().getDecorView());
    }

    public DefaultAudioRecordCallback(Dialog dialog) {
        this(dialog.getWindow().getDecorView());
    }

    private DefaultAudioRecordCallback(View rootView) {
        mRootView = rootView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AudioRecordPopWindow getPopupWindow() {
        return mPopupWindow;
    }

    @Override
    public void startRecord() {
        if (mPopupWindow == null) {
            mPopupWindow = new AudioRecordPopWindow(mRootView.getContext());
        }
        // Showing needs an attached root view; with no window token yet, startRecord builds the
        // popup but leaves it hidden.
        if (!mPopupWindow.isShowing() && mRootView.getWindowToken() != null) {
            mPopupWindow.show(mRootView);
        }
    }

    @Override
    public void normalRecord() {
        if (mPopupWindow != null) {
            mPopupWindow.showNormal();
        }
    }

    @Override
    public void tryToCancelRecord() {
        if (mPopupWindow != null) {
            mPopupWindow.showCancel();
        }
    }

    @Override
    public void recordSuccess(String filePath) {
        // The popup is kept after dismissal and reused by the next startRecord.
        dismiss();
    }

    @Override
    public void recordTooLong(String filePath, TimeoutException e) {
        dismiss();
        Toast.makeText(mRootView.getContext(), R.string.audio_record_too_long, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void recordError(Throwable e) {
        dismiss();
        // RecordException messages are written for the user, so they are toasted as they are; any
        // other failure gets the generic failed string.
        if (e instanceof RecordException) {
            Toast.makeText(mRootView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mRootView.getContext(), R.string.audio_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateTime(long currentTime, long totalTime) {
        if (mPopupWindow != null) {
            mPopupWindow.setTime(currentTime, totalTime);
        }
    }

    @Override
    public void updateVolumeView(double volume) {
        if (mPopupWindow != null) {
            mPopupWindow.setVolume(volume);
        }
    }

    /**
     * Skips dismissal when the popup was never built or is already hidden.
     */
    private void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.patchDismiss();
        }
    }
}
