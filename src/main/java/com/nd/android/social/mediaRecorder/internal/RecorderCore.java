/*
 * Runs one video recording session on the Android Camera and MediaRecorder APIs, moving mStatus
 * through idle, preview, recording and recorded. startCameraPreview opens and configures the
 * camera and asks the Callback to attach it to a surface. startRecordMedia hands the unlocked
 * camera to a new MediaRecorder that writes to the option's output path. A one-second main-thread
 * tick counts the duration and stops at the maximum. stopRecordMedia frees the recorder and
 * camera, then keeps or deletes the file by the minimum duration. A recorder option must be set
 * before recording.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

/**
 * The camera and MediaRecorder behind a preview view. The view supplies the surface through the
 * Callback; this class opens the camera, records into the option's output file and counts the
 * seconds.
 */
public class RecorderCore implements RecorderCommand {

    private static final String TAG = "RecorderCore";
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both must use the same
     * names.
     */
    private static final String KEY_STATUS = "recorder_status";
    private static final String KEY_PATH = "recorder_path";
    private static final String KEY_DURATION = "recorder_duration";
    private static final String KEY_FRONT = "recorder_front";
    private static final String KEY_FLASH = "recorder_flash";

    /**
     * What the preview view does for the core.
     */
    public interface Callback {
        /**
         * Receives the recorder before prepare so it can set the preview display.
         */
        void onSetPreviewDisplay(MediaRecorder mediaRecorder);

        /**
         * Should bind the opened camera to the preview surface. Returning false makes the core
         * release the camera and report failure.
         */
        boolean onStartCameraPreview(RecorderOption recorderOption, Camera camera, boolean isFrontCamera);
    }

    private final Context mContext;
    private final Callback mCallback;
    /**
     * Main-looper handler for the duration tick, so onRecordingUpdate arrives on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecorderOption mRecorderOption;
    private MediaRecordListener mListener;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * startCameraPreview moves it to preview and startRecordMedia to recording. stopRecordMedia
     * moves it to recorded, or back to preview. setVideoInfo and a restore can jump straight to
     * recorded.
     */
    private int mStatus = STATUS_IDLE;
    private boolean mIsFrontCamera;
    private boolean mFlashModeEnable;
    /**
     * Kept across camera reopenings. It is applied only to the back camera, and only when flash is
     * enabled.
     */
    private String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    private String mVideoFilePath;
    private int mRecordDuration;
    /**
     * Set only when chooseSize finds a size; otherwise it keeps an earlier camera's value, or
     * null.
     */
    private int[] mPreviewSize;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // A leftover tick after a stop sees the changed status and does nothing.
            if (mStatus != STATUS_RECORDING) {
                return;
            }
            mRecordDuration++;
            if (mListener != null) {
                mListener.onRecordingUpdate(mVideoFilePath, mRecordDuration);
            }
            // The count is updated before the limit check. With a maximum of 10, the tenth tick
            // reports 10 and then stops, and nothing further is scheduled. Without an option the
            // tick keeps re-posting until the recording is stopped.
            if (mRecorderOption != null && mRecordDuration >= mRecorderOption.getMaxVideoDuration()) {
                stopRecordMedia();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public RecorderCore(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The preview size in camera (landscape) order, {width, height}; null before the camera opens.
     */
    public int[] getOptimalPreviewSize() {
        return mPreviewSize;
    }

    @Override
    public void setRecorderOption(RecorderOption recorderOption) {
        mRecorderOption = recorderOption;
    }

    @Override
    public void setMediaRecordListener(MediaRecordListener listener) {
        mListener = listener;
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo) {
        // A null info, or one without a path, leaves the session unchanged.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoPath())) {
            return;
        }
        mVideoFilePath = videoInfo.getVideoPath();
        mRecordDuration = videoInfo.getVideoDuration();
        // Marks the given file as already recorded without opening a camera.
        mStatus = STATUS_RECORDED;
    }

    /**
     * Index of the first camera facing the wanted way, or -1 when none does.
     */
    private int findCameraId(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The supported preview size closest in ratio to the wanted video size, then closest in
     * width.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        // A height of 0 or less makes the target ratio 0, which favours the sizes with the
        // smallest width-to-height ratio.
        double wanted = height > 0 ? (double) width / height : 0;
        double bestRatioDiff = Double.MAX_VALUE;
        int bestWidthDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratioDiff = Math.abs((double) size.width / size.height - wanted);
            int widthDiff = Math.abs(size.width - width);
            // Ratios within 0.01 count as equal and are then decided by width. Wanting 640x480
            // from 1280x720, 800x600 and 640x480: both 4:3 sizes beat 16:9, and 640x480 wins with
            // a width difference of 0 against 160.
            if (ratioDiff < bestRatioDiff - 0.01
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && widthDiff < bestWidthDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestWidthDiff = widthDiff;
            }
        }
        return best;
    }

    private boolean openCamera() {
        // Already open: keep the camera and its current parameters.
        if (mCamera != null) {
            return true;
        }
        int id = findCameraId(mIsFrontCamera);
        // If no camera faces the wanted way, the other side is tried and the flag flipped to
        // match, so isFontCamera reports the camera actually in use.
        if (id < 0) {
            mIsFrontCamera = !mIsFrontCamera;
            id = findCameraId(mIsFrontCamera);
        }
        try {
            // If neither facing is found, Camera.open() without an id opens the default back
            // camera, or returns null on a device without one.
            mCamera = id >= 0 ? Camera.open(id) : Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed: " + e.getMessage());
            mCamera = null;
        }
        if (mCamera == null) {
            return false;
        }
        // Parameter failures are only logged. The camera stays open with whatever settings it had,
        // and the method still returns true.
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (mRecorderOption != null) {
                Camera.Size size = chooseSize(parameters.getSupportedPreviewSizes(),
                        mRecorderOption.getVideoWidth(), mRecorderOption.getVideoHeight());
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                    mPreviewSize = new int[]{size.width, size.height};
                }
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // Flash is set only on the back camera, and only to a mode the device lists.
            if (mFlashModeEnable && !mIsFrontCamera) {
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(mFlashMode)) {
                    parameters.setFlashMode(mFlashMode);
                }
            }
            mCamera.setParameters(parameters);
            // Rotates the preview by 90 degrees; startRecordMedia gives the recording a matching
            // rotation hint.
            mCamera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            Log.e(TAG, "set camera parameters failed: " + e.getMessage());
        }
        return true;
    }

    @Override
    public boolean startCameraPreview() {
        // While recording, nothing is changed and success is reported.
        if (mStatus == STATUS_RECORDING) {
            return true;
        }
        if (!openCamera()) {
            return false;
        }
        // Without a callback there is no surface for the preview, so the camera is released.
        if (mCallback == null || !mCallback.onStartCameraPreview(mRecorderOption, mCamera, mIsFrontCamera)) {
            releaseCamera();
            return false;
        }
        try {
            mCamera.startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "start preview failed: " + e.getMessage());
            releaseCamera();
            return false;
        }
        // A new preview forgets any earlier path and duration.
        mVideoFilePath = null;
        mRecordDuration = 0;
        mStatus = STATUS_PREVIEW;
        return true;
    }

    @Override
    public void startRecordMedia() {
        // Ignored while already recording, or before setRecorderOption, because the output path
        // and sizes come from the option.
        if (mStatus == STATUS_RECORDING || mRecorderOption == null) {
            return;
        }
        // Opens the camera on demand. If that fails, the listener gets an error and nothing is
        // recorded.
        if (mCamera == null && !startCameraPreview()) {
            notifyError("camera unavailable", null);
            return;
        }
        String path = mRecorderOption.getVideoOutputPath(mContext);
        try {
            // The camera must be unlocked before MediaRecorder.setCamera. The setters then follow
            // the order MediaRecorder requires: sources, output format, size and encoders, output
            // file, then prepare and start.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoSize(mRecorderOption.getVideoWidth(), mRecorderOption.getVideoHeight());
            // A bit rate of 0 or less leaves the encoder's default.
            if (mRecorderOption.getVideoBitRate() > 0) {
                mMediaRecorder.setVideoEncodingBitRate(mRecorderOption.getVideoBitRate());
            }
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Rotation stored in the file: 270 degrees for the front camera, 90 for the back.
            mMediaRecorder.setOrientationHint(mIsFrontCamera ? 270 : 90);
            mMediaRecorder.setOutputFile(path);
            // Lets the preview view attach its surface before prepare.
            mCallback.onSetPreviewDisplay(mMediaRecorder);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start record failed: " + e.getMessage());
            // releaseRecorder also relocks the camera, and the status stays as it was before the
            // attempt.
            releaseRecorder();
            notifyError("start record failed", e.getMessage());
            return;
        }
        mVideoFilePath = path;
        mRecordDuration = 0;
        mStatus = STATUS_RECORDING;
        if (mListener != null) {
            mListener.onStart(path);
        }
        // The first tick comes one second after start, so reported durations are whole elapsed
        // seconds.
        mHandler.postDelayed(mTickRunnable, 1000);
    }

    @Override
    public void stopRecordMedia() {
        if (mStatus != STATUS_RECORDING) {
            return;
        }
        // Removing the tick first keeps it from counting after the recorder has stopped.
        mHandler.removeCallbacks(mTickRunnable);
        boolean failed = false;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no valid data was recorded
            failed = true;
        }
        releaseRecorder();
        // Both the recorder and the camera are freed, whether or not stop succeeded.
        releaseCamera();
        String path = mVideoFilePath;
        // The clip is dropped if stop threw, if no option is set, or if it ran fewer seconds than
        // the minimum. With a minimum of 3, stopping after 2 ticks deletes the file.
        boolean tooShort = failed || mRecorderOption == null
                || mRecordDuration < mRecorderOption.getMinVideoDuration();
        if (tooShort) {
            if (path != null) {
                new File(path).delete();
            }
            // A dropped clip returns the session to preview with no path or duration.
            mVideoFilePath = null;
            mRecordDuration = 0;
            mStatus = STATUS_PREVIEW;
        } else {
            mStatus = STATUS_RECORDED;
        }
        if (mListener != null) {
            // The listener still gets the old path when the clip was dropped, even though the file
            // was deleted.
            mListener.onStop(path, tooShort);
        }
    }

    /**
     * Errors are reported with TAG as their source.
     */
    private void notifyError(String what, String extra) {
        if (mListener != null) {
            mListener.onError(TAG, what, extra);
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            try {
                // reset then release frees the native recorder. A failure is logged, and the field
                // is cleared anyway.
                mMediaRecorder.reset();
                mMediaRecorder.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "release recorder failed: " + e.getMessage());
            }
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            try {
                // Takes the camera back from the recorder after the unlock in startRecordMedia; a
                // failure is only logged.
                mCamera.lock();
            } catch (RuntimeException e) {
                Log.e(TAG, "lock camera failed: " + e.getMessage());
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                // Stops the preview before releasing. mCamera is cleared even if either call
                // throws.
                mCamera.stopPreview();
                mCamera.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "release camera failed: " + e.getMessage());
            }
            mCamera = null;
        }
    }

    @Override
    public void release() {
        // Stops a running recording first, so the file is finalized and the listener is told
        // before everything is freed.
        if (mStatus == STATUS_RECORDING) {
            stopRecordMedia();
        }
        // After stopRecordMedia both fields are already null, and these calls do nothing.
        releaseRecorder();
        releaseCamera();
    }

    @Override
    public boolean switchCamera() {
        // Refused while recording, and on devices with fewer than two cameras.
        if (mStatus == STATUS_RECORDING || Camera.getNumberOfCameras() < 2) {
            return false;
        }
        mIsFrontCamera = !mIsFrontCamera;
        releaseCamera();
        // On failure, the old side is restored and previewed again, and false reports that the
        // switch failed.
        if (!startCameraPreview()) {
            mIsFrontCamera = !mIsFrontCamera;
            startCameraPreview();
            return false;
        }
        return true;
    }

    @Override
    public boolean isFontCamera() {
        return mIsFrontCamera;
    }

    @Override
    public boolean isRecording() {
        return mStatus == STATUS_RECORDING;
    }

    @Override
    public boolean isRecorded() {
        return mStatus == STATUS_RECORDED;
    }

    @Override
    public int getRecordStatus() {
        return mStatus;
    }

    @Override
    public int getRecordDuration() {
        return mRecordDuration;
    }

    @Override
    public String getVideoFilePath() {
        return mVideoFilePath;
    }

    @Override
    public void setFlashModeEnable(boolean enable) {
        mFlashModeEnable = enable;
    }

    @Override
    public String getFlashMode() {
        return mFlashMode;
    }

    /**
     * Applied at once to the back camera when flash is enabled; kept for the next open otherwise.
     */
    @Override
    public void setFlashMode(String flashMode) {
        mFlashMode = flashMode;
        // With no open camera, with flash disabled, or on the front camera, the mode is only
        // stored; openCamera applies it on the next open.
        if (mCamera == null || !mFlashModeEnable || mIsFrontCamera) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // A mode the device does not list is stored but not applied.
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "set flash mode failed: " + e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // a recording in progress cannot survive, it is kept only once finished
        outState.putInt(KEY_STATUS, mStatus == STATUS_RECORDED ? STATUS_RECORDED : STATUS_IDLE);
        // Path and duration are saved in every state, but restore uses them only when the saved
        // status is recorded.
        outState.putString(KEY_PATH, mVideoFilePath);
        outState.putInt(KEY_DURATION, mRecordDuration);
        outState.putBoolean(KEY_FRONT, mIsFrontCamera);
        outState.putString(KEY_FLASH, mFlashMode);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedState) {
        if (savedState == null) {
            return;
        }
        // Camera side and flash mode are always restored. A missing flash entry keeps the current
        // mode.
        mIsFrontCamera = savedState.getBoolean(KEY_FRONT, false);
        String flash = savedState.getString(KEY_FLASH);
        if (flash != null) {
            mFlashMode = flash;
        }
        String path = savedState.getString(KEY_PATH);
        // A recorded result comes back only if its file still exists. Otherwise status, path and
        // duration stay as they were.
        if (savedState.getInt(KEY_STATUS, STATUS_IDLE) == STATUS_RECORDED
                && path != null && new File(path).exists()) {
            mVideoFilePath = path;
            mRecordDuration = savedState.getInt(KEY_DURATION, 0);
            mStatus = STATUS_RECORDED;
        }
    }
}
