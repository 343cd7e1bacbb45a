/*
 * Runs a screen that records a short camera video, lets the user play, redo or accept it, and
 * returns the result to the caller. onCreate checks the camera and permissions, reads a
 * RecorderOption from the intent, then builds a RecorderSurfaceView and drives it through its
 * RecorderCommand. Recorder callbacks (onPrepared, onStart, onRecordingUpdate, onStop, onError)
 * switch the controls between the idle, recording and recorded layouts. Progress updates reach the
 * views on the main thread through ProgressHandler. Accepting writes a PNG thumbnail and returns a
 * VideoInfo under "video_info"; backing out may delete the recorded file first.
 */
package com.nd.android.social.mediaRecorder.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.R;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.BaseRecorder;
import com.nd.android.social.mediaRecorder.internal.MediaRecordListener;
import com.nd.android.social.mediaRecorder.internal.RecorderCommand;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.social.mediaRecorder.internal.RecorderSurfaceView;
import com.nd.android.social.mediaRecorder.internal.RecorderViewChangeListener;
import com.nd.android.social.mediaRecorder.util.CameraHelper;
import com.nd.android.social.mediaRecorder.util.MediaRecorderUtils;
import com.nd.android.social.mediaRecorder.view.CommonDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class MediaRecorderActivity extends FragmentActivity implements View.OnClickListener, MediaRecordListener, RecorderViewChangeListener {
    private static final int DEFAULT_BRIGHT = 165;
    /**
     * Both permission names are passed to RxPermissions and PermissionChecker in onCreate; a
     * missing grant of either one makes the activity finish.
     */
    private static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    private static final String MICROPHONE_PERMISSION = "android.permission.RECORD_AUDIO";
    /**
     * Message code used both to post a duration to ProgressHandler and to purge pending updates
     * once recording ends.
     */
    private static final int MSG_PROGRESS_UPDATED = 111;
    private static final String TAG = "MediaRecorderActivity";
    private ImageButton mIbStartRecord;
    private TextView mTvOpMsg;
    private Button mBtReRecord;
    private Button mBtOk;
    private TextView mTvTime;
    private ProgressBar mProgressBar;
    private TextView mTvCancel;
    private ImageView mIvFlashLight;
    private ImageView mIvSwitchCamera;
    private ImageView mIvVideoThumb;
    private RelativeLayout mPreviewContainer;
    private RecorderOption mRecorderOption;
    private RecorderCommand mRecorderCommand;
    private ProgressHandler mHandler;
    private File mVideoFile;
    private Bitmap mVideoThumbBitmap;
    /**
     * True only when CameraHelper reports a usable flash; while false the flash button is hidden
     * and setFlashLightEnable does nothing.
     */
    private boolean mIsFlashLightEnable;
    private boolean mIsDynamicPermissionGranted;
    /**
     * True when the screen was opened to show an existing VideoInfo or restored in that state;
     * back then returns RESULT_CANCELED without prompting, and resetAction clears it.
     */
    private boolean mIsPreViewMode = false;

    public MediaRecorderActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    @Override
    public void onClick(View view) {
        if (view == mBtReRecord) {
            onReRecordBtnClick();
        } else if (view == mBtOk) {
            onOkButtonClick();
        } else if (view == mIbStartRecord) {
            onStartButtonClick();
        } else if (view == mIvFlashLight) {
            onFlashButtonClick();
        } else if (view == mIvSwitchCamera) {
            // After a successful switch the flash button follows the active camera: disabled with
            // the prohibit icon on the front camera, enabled again on the back one; devices
            // without a flash skip this entirely.
            boolean switched = mRecorderCommand.switchCamera();
            if (!switched) {
                Toast.makeText(this, R.string.recorder_camera_switch_fail, Toast.LENGTH_SHORT).show();
            } else if (mIsFlashLightEnable) {
                if (mRecorderCommand.isFontCamera()) {
                    mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_prohibit);
                    setFlashLightEnable(false);
                } else {
                    setFlashLightEnable(true);
                }
            }
        } else if (view == mTvCancel) {
            doBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two paths set mIsDynamicPermissionGranted; the checks below read it right after, so
        // either path must have set it by then.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //使用 RxPermission 调用
            RxPermissions.getInstance(this)
                    .request(MICROPHONE_PERMISSION, CAMERA_PERMISSION)
                    .subscribe(new Action1<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Boolean granted) {
                            mIsDynamicPermissionGranted = granted;
                        }
                    });//这里需要申请动态权限
        } else {
            int resultCamera = PermissionChecker.checkSelfPermission(this, CAMERA_PERMISSION);
            int resultAudio = PermissionChecker.checkSelfPermission(this, MICROPHONE_PERMISSION);
            // Both camera and microphone must be granted; one missing grant is enough to end the
            // activity below.
            mIsDynamicPermissionGranted = (resultCamera == PermissionChecker.PERMISSION_GRANTED
                    && resultAudio == PermissionChecker.PERMISSION_GRANTED) ? true : false;
        }
        if (!CameraHelper.checkIsHasCamera(this)) {
            toastAndFinish(R.string.recorder_camera_unable);
        } else {
            // A denied permission and an unusable camera end the same way, with a toast and
            // finish.
            if (!mIsDynamicPermissionGranted || !CameraHelper.checkIsCameraValid()) {
                toastAndFinish(R.string.recorder_other_app_used_camera);
            } else {
                // Keeps the screen on for the whole session so a long recording is not cut by the
                // display timing out.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                setContentView(R.layout.recorder_activity_main);
                mRecorderOption = (RecorderOption) getIntent().getSerializableExtra("record_option");
                // Without a RecorderOption there is no duration limit or thumbnail path, so the
                // activity closes before any view is wired.
                if (mRecorderOption == null) {
                    finish();
                    return;
                }
                // Order matters: initComponent needs mRecorderOption and creates mRecorderCommand
                // and mHandler, initEvent needs its views, and initOrResetView then puts the
                // controls into the idle layout.
                initComponent(savedInstanceState);
                initEvent();
                initOrResetView();
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                if (Settings.System.getInt(this.getContentResolver(),
                        "screen_brightness_mode", DEFAULT_BRIGHT) < DEFAULT_BRIGHT) {
                    // The value equals 165/255, DEFAULT_BRIGHT expressed on the 0 to 1 scale of
                    // window brightness.
                    layoutParams.screenBrightness = 0.647058824f;
                    getWindow().setAttributes(layoutParams);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the thumbnail bitmap; the video file itself is left on disk here.
        recycleBitmap();
    }

    @Override
    public void onError(String source, String what, String extra) {
        Log.e(TAG, what);
        // Any recorder error drops the current file and goes back to a fresh preview rather than
        // closing the screen.
        resetAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mRecorderCommand stays null when onCreate finished early, so the guard keeps pausing
        // from failing then. A running recording is stopped so its file is finalized; otherwise
        // the camera is released.
        if (mRecorderCommand != null) {
            if (mRecorderCommand.isRecording()) {
                mRecorderCommand.stopRecordMedia();
            } else {
                mRecorderCommand.release();
            }
        }
    }

    @Override
    public void onPrepared() {
        // A recorded state here comes from restored or passed-in data, so the screen jumps
        // straight to the playback layout with the stored duration instead of opening the preview.
        if (mRecorderCommand.isRecorded()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.VISIBLE);
            setTime(mRecorderCommand.getRecordDuration());
            updateAfterRecordedFinish(mRecorderCommand.getVideoFilePath());
        } else {
            if (mRecorderOption != null)
                mRecorderCommand.setRecorderOption(mRecorderOption);
            mIvVideoThumb.setVisibility(View.GONE);
            // If the preview cannot start, the camera is released before finishing so it is not
            // held by a closed screen.
            if (!mRecorderCommand.startCameraPreview()) {
                Toast.makeText(this, R.string.recorder_camera_preview_err,
                        Toast.LENGTH_SHORT).show();
                mRecorderCommand.release();
                finish();
            }
        }
    }

    @Override
    public void onRecorderViewSizeChange(int width, int height) {
        // The thumbnail is sized to match the recorder view so it covers the preview exactly when
        // shown on top of it.
        if (mIvVideoThumb != null) {
            ViewGroup.LayoutParams layoutParams = mIvVideoThumb.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mIvVideoThumb.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onRecordingUpdate(String path, int duration) {
        // The update may come from outside the main thread, so the duration is boxed into a
        // message and handled by ProgressHandler, which was created on the main thread in
        // initComponent.
        Message msg = mHandler.obtainMessage(MSG_PROGRESS_UPDATED);
        msg.obj = duration;
        msg.sendToTarget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the state the command reports as 1 gets its preview restarted; other states are
        // left as they are.
        if (mRecorderCommand != null
                && mRecorderCommand.getRecordStatus() == 1) {
            mRecorderCommand.startCameraPreview();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecorderCommand != null) {
            mRecorderCommand.onSaveInstanceState(outState);
        }

        // Read back in initComponent with getBoolean so back behaves the same after recreation.
        outState.putSerializable("isPreViewMode", mIsPreViewMode);
    }

    @Override
    public void onStart(String path) {
        // Clearing the file first means a recording that fails before finishing leaves nothing for
        // OK or play to pick up.
        mVideoFile = null;
        // Switching cameras is blocked during recording and stays blocked until initOrResetView.
        setSwitchCameraEnable(false);
        mProgressBar.setProgress(0);
        mTvTime.setText("0\"");
        mTvTime.setVisibility(View.VISIBLE);
        mIbStartRecord.setImageResource(R.drawable.recorder_btn_stop_record_selector);
        mTvOpMsg.setText(getString(R.string.recorder_click_to_stop));
        mBtReRecord.setVisibility(View.INVISIBLE);
        mBtOk.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStop(String path, boolean tooShort) {
        // A recording shorter than the option's minimum is shown as a toast with that minimum and
        // discarded through resetAction, which also deletes the file.
        if (!tooShort) {
            updateAfterRecordedFinish(path);
        } else {
            Toast.makeText(this, String.format(getString(R.string.recorder_min_time_limit),
                            mRecorderOption.getMinVideoDuration()),
                    Toast.LENGTH_SHORT).show();
            resetAction();
        }
    }

    /**
     * 录制结束后更新状态
     */
    public void updateAfterRecordedFinish(String videoPath) {
        mVideoFile = new File(videoPath);
        displayVideoThumbnail(); // 显示视频缩略图
        mIbStartRecord.setImageResource(R.drawable.recorder_btn_play_record_selector); // 修改按钮为播放图标
        mTvOpMsg.setText(getString(R.string.recorder_click_to_play)); // 修改提示为点击播放
        mBtReRecord.setVisibility(View.VISIBLE);
        mBtOk.setVisibility(View.VISIBLE);
        setSwitchCameraEnable(false);
        setFlashLightEnable(false);
        // Drops queued progress messages so a late update cannot overwrite the final time shown.
        mHandler.removeMessages(MSG_PROGRESS_UPDATED);
    }

    private void deleteVideoFile() {
        // The bitmap is only recycled when a file existed to delete.
        if (isVideoFileExist()) {
            mVideoFile.delete();
            recycleBitmap();
        }
    }

    private void displayVideoThumbnail() { // 显示视频缩略图
        // Nothing is shown when no file exists; a file whose thumbnail cannot be decoded gives a
        // toast instead.
        if (isVideoFileExist()) {
            generateVideoThumbnail();
            if (mVideoThumbBitmap != null) {
                mIvVideoThumb.setImageBitmap(mVideoThumbBitmap);
                // The preview surface sits at index 0 of the container, so raising the thumbnail
                // puts it above the live preview.
                mIvVideoThumb.bringToFront();
                mIvVideoThumb.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, R.string.recorder_create_video_thumb_error,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void doBack() {
        // A screen opened to view an existing video cancels without a prompt and without deleting
        // anything.
        if (mIsPreViewMode) {
            doBackWithCancel();
            return;
        }
        if (mRecorderCommand != null && mRecorderCommand.isRecording()) {
            mRecorderCommand.stopRecordMedia();
        }
        // Once a file exists the user must confirm; confirming deletes it before returning.
        if (mRecorderCommand != null && mRecorderCommand.isRecorded()) {
            new CommonDialog.Builder(this).setMessage(R.string.recorder_confirm_give_up_video)
                    .setNegativeButton(R.string.recorder_cancel,
                            new DialogInterface.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.recorder_ok,
                    new DialogInterface.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The file is deleted before returning, so the caller receives
                            // RESULT_OK with no video.
                            deleteVideoFile();
                            doNoneBack();
                        }
                    }).create().show();
        } else {
            doNoneBack();
        }
    }

    private void doBackWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Returns RESULT_OK with an intent carrying no extras, unlike onOkButtonClick, which adds
     * "video_info" when a file exists.
     */
    private void doNoneBack() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void generateVideoThumbnail() {
        // Replaces mVideoThumbBitmap without recycling a previous bitmap; callers only invoke it
        // when a new thumbnail is needed.
        mVideoThumbBitmap = MediaRecorderUtils
                .getVideoThumbnail(mVideoFile.getAbsolutePath());
    }

    private void initComponent(Bundle bundle) {
        mIbStartRecord = (ImageButton) findViewById(R.id.recorder_btn_start);
        mTvOpMsg = (TextView) findViewById(R.id.recorder_tv_operate_msg);
        mBtReRecord = (Button) findViewById(R.id.recorder_btn_redo);
        mBtOk = (Button) findViewById(R.id.recorder_btn_ok);
        mTvTime = (TextView) findViewById(R.id.recorder_tv_time);
        mTvCancel = (TextView) findViewById(R.id.recorder_tv_cancel);
        mIvFlashLight = (ImageView) findViewById(R.id.recorder_iv_flashlight);
        mIvSwitchCamera = (ImageView) findViewById(R.id.recorder_iv_cam_switch);
        mIvVideoThumb = (ImageView) findViewById(R.id.recorder_iv_video_thumb);
        mProgressBar = (ProgressBar) findViewById(R.id.recorder_progress_bar);
        mPreviewContainer = (RelativeLayout) findViewById(R.id.recorder_previewer);
        /** 自定义预览View代码 */
        BaseRecorder recorderSurfaceView = new RecorderSurfaceView(this);
        recorderSurfaceView.setMediaRecorderListener(this);
        recorderSurfaceView.setRecorderViewChangeListener(this);
        mRecorderCommand = recorderSurfaceView.getRecorderCommand();
        mRecorderCommand.setMediaRecordListener(this);
        // The command receives the option here and again in onPrepared, so the preview always uses
        // the intent's settings.
        mRecorderCommand.setRecorderOption(mRecorderOption);
        mPreviewContainer.addView(recorderSurfaceView.getView(), 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mIsFlashLightEnable = CameraHelper.checkIsFlashLightValid(this);
        // Saved state wins over the intent: a recreated activity restores the command and preview
        // mode, and only a fresh start reads "video_info".
        if (bundle != null) {
            // 恢复
            mRecorderCommand.onRestoreInstanceState(bundle);
            mIsPreViewMode = bundle.getBoolean("isPreViewMode");
        } else {
            VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("video_info");
            if (videoInfo != null) {
                mRecorderCommand.setVideoInfo(videoInfo);
                mIsPreViewMode = true;
            }
        }
        mRecorderCommand.setFlashModeEnable(mIsFlashLightEnable);
        // Progress uses the same units as the durations from onRecordingUpdate, so a recording at
        // the maximum duration fills the bar.
        mProgressBar.setMax(mRecorderOption.getMaxVideoDuration());
        // Created on the main thread, so its messages are handled there.
        mHandler = new ProgressHandler(this);
        if (!mIsFlashLightEnable) {
            mIvFlashLight.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        mIbStartRecord.setOnClickListener(this);
        mBtReRecord.setOnClickListener(this);
        mBtOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mIvSwitchCamera.setOnClickListener(this);
        mIvFlashLight.setOnClickListener(this);
    }

    private void initOrResetView() {
        // Clearing the file means OK now returns no video until a new recording completes.
        mVideoFile = null;
        // Flash and camera switching are re-enabled together here.
        setFlashLightEnable(true);
        setSwitchCameraEnable(true);
        mIvVideoThumb.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mProgressBar.setProgress(0);
        mTvTime.setVisibility(View.INVISIBLE);
        mTvOpMsg.setText(getString(R.string.recorder_click_to_record));
        mIbStartRecord.setImageResource(R.drawable.recorder_btn_start_record_selector);
        mBtReRecord.setVisibility(View.INVISIBLE);
        mBtOk.setVisibility(View.INVISIBLE);
    }

    private boolean isVideoFileExist() {
        return mVideoFile != null && mVideoFile.exists();
    }

    private void onFlashButtonClick() {
        String mode = mRecorderCommand.getFlashMode();
        // Cycles off, torch, auto and back to off; any other mode, including null, leaves flash
        // and icon unchanged.
        if (Camera.Parameters.FLASH_MODE_OFF.equals(mode)) {
            mRecorderCommand.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_open);
        } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) {
            mRecorderCommand.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_auto);
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(mode)) {
            mRecorderCommand.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_prohibit);
        }
    }

    private void onOkButtonClick() {
        Intent intent = new Intent();
        if (isVideoFileExist()) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoFilePath(mVideoFile.getAbsolutePath());
            videoInfo.setVideoSize(mVideoFile.length());
            // The duration comes back as text and is parsed below.
            String duration = MediaRecorderUtils.getVideoDuration(mVideoFile.getAbsolutePath());
            // Writes the thumbnail before the duration is parsed, and this also recycles
            // mVideoThumbBitmap.
            saveBitmap(videoInfo);
            int videoDuration = 0;
            try {
                // Integer.valueOf throws NumberFormatException for null or non-numeric text, which
                // leaves the duration at 0.
                videoDuration = Integer.valueOf(duration);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            videoInfo.setVideoDuration(videoDuration);
            intent.putExtra("video_info", videoInfo);
        }
        // RESULT_OK is returned even without a file, in which case the intent has no "video_info".
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onReRecordBtnClick() {
        // Redo only asks for confirmation; confirming runs resetAction, which deletes the file and
        // restarts the preview.
        new CommonDialog.Builder(this).setMessage(R.string.recorder_confirm_give_up_video)
                .setNegativeButton(R.string.recorder_cancel,
                        new DialogInterface.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.recorder_ok,
                new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetAction();
                    }
                }).create().show();
    }

    private void onStartButtonClick() {
        // Status 2 stops, status 3 plays the file, and any other status starts a new recording
        // with the progress bar shown.
        switch (mRecorderCommand.getRecordStatus()) {
            case 2: // 录制中
                mRecorderCommand.stopRecordMedia();
                break;
            case 3: // 已录制
                // Relies on mVideoFile having been set by updateAfterRecordedFinish when the
                // recorded state was reached.
                MediaRecorderFactory.playVideo(MediaRecorderActivity.this, mVideoFile.getAbsolutePath());
                break;
            default:
                mRecorderCommand.startRecordMedia();
                mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void recycleBitmap() {
        // Skipping an already recycled bitmap makes this harmless to call again, for example from
        // onDestroy after deleteVideoFile.
        if (mVideoThumbBitmap != null && !mVideoThumbBitmap.isRecycled()) {
            mVideoThumbBitmap.recycle();
            mVideoThumbBitmap = null;
        }
    }

    private void resetAction() {
        //重新/取消录制
        mIsPreViewMode = false;
        deleteVideoFile();
        initOrResetView();
        // The camera is released before the preview restarts, so the preview begins from a
        // released state.
        mRecorderCommand.release();
        mRecorderCommand.startCameraPreview();
    }

    private void saveBitmap(VideoInfo videoInfo) {
        FileOutputStream fileOutputStream = null;
        // The thumbnail path comes from the option; it is stored on videoInfo whether or not the
        // write below succeeds.
        String strBitmap = mRecorderOption.getVideoThumbPath(this);
        try {
            fileOutputStream = new FileOutputStream(strBitmap);
            // A thumbnail recycled by deleteVideoFile or never made is regenerated from the file
            // before writing.
            if (mVideoThumbBitmap == null) {
                generateVideoThumbnail();
            }
            if (mVideoThumbBitmap != null) {
                // PNG is lossless, so the quality value 90 has no effect on the output.
                mVideoThumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                // Width and height come from the thumbnail, so they give the video's frame size
                // only as far as the thumbnail matches it.
                videoInfo.setWidth(mVideoThumbBitmap.getWidth());
                videoInfo.setHeight(mVideoThumbBitmap.getHeight());
                // The bitmap is recycled once written, since the activity finishes right after.
                mVideoThumbBitmap.recycle();
                mVideoThumbBitmap = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream stays null when the file could not be opened, so only an opened
                // stream is flushed and closed.
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        videoInfo.setVideoThumbImgPath(strBitmap);
    }

    private void setFlashLightEnable(boolean flag) {
        // Without a usable flash the button stays hidden and untouched.
        if (mIsFlashLightEnable) {
            mIvFlashLight.setEnabled(flag);
            // Disabled controls are dimmed to 20 percent opacity rather than hidden, so the layout
            // does not shift.
            mIvFlashLight.setAlpha(flag ? 1.0f : 0.2f);
        }
    }

    private void setSwitchCameraEnable(boolean flag) {
        mIvSwitchCamera.setEnabled(flag);
        mIvSwitchCamera.setAlpha(flag ? 1.0f : 0.2f);
    }

    private void setTime(int duration) {
        mProgressBar.setProgress(duration);
        // Shows whole duration units followed by a double quote, for example 7 becomes 7".
        mTvTime.setText(duration + "\"");
    }

    private void toastAndFinish(int msgId) {
        // A message id of 0 closes the screen without a toast.
        if (msgId != 0) {
            Toast.makeText(this, msgId, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * static Handler，防内存泄漏
     */
    private static class ProgressHandler extends Handler {

        /**
         * A weak reference so queued messages do not keep a finished activity in memory; the
         * activity may be gone when a message arrives.
         */
        private WeakReference<MediaRecorderActivity> mActivityWf;

        public ProgressHandler(MediaRecorderActivity activity) {
            mActivityWf = new WeakReference<MediaRecorderActivity>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Only progress messages are handled; the duration in msg.obj is the Integer boxed by
            // onRecordingUpdate.
            if (msg.what == MSG_PROGRESS_UPDATED) {
                MediaRecorderActivity activity = mActivityWf.get();
                if (activity != null) {
                    activity.setTime((Integer)msg.obj);
                }
            }
        }
    }
}
