/*
 * Runs the in-call video screen. It binds the layout's buttons and places the local and remote
 * camera previews into two containers: a small draggable one and a full-size one. The previews are
 * placed through the call manager's localPreview and remotePreview calls. The Boolean
 * mLocalViewInSmallSurfaceView decides which container gets which stream: getLocalView and
 * getRemoteView read it, and doSwitchLargeSmallView flips it and places both previews again.
 * callReload rebuilds the screen from the live call state on resume and on both AV-connected
 * callbacks, and calls initSurfaceView first so the flag and layout params are set before use.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.widget.DraggaLayout;
import com.nd.video.VideoCompHelp;
import com.nd.video.utils.DebugUtils;

public class VideoCallMainFragment extends P2PCallMainBaseFragment {
    private static final String                        TAG                  = "VideoCallMainFragment";
    /**
     * True means the local preview sits in the small draggable container and the remote one fills
     * the large container. It stays null until initSurfaceView runs with AV initialized;
     * getLocalView, getRemoteView and doSwitchLargeSmallView unbox it, so they need it set first.
     */
    protected        Boolean                           mLocalViewInSmallSurfaceView;
    protected        RelativeLayout.LayoutParams       mLargeParam;      // 远端大画面的界面参数
    protected        RelativeLayout.LayoutParams       mSmallParam;     // 本地小画面的界面参数
    RelativeLayout.LayoutParams dragLayouParm;
    protected        DraggaLayout     mDraggaLayout;             // 本地画面容器
    protected        RelativeLayout   mLargeLayout;    // 远端画面容器
    protected        ImageView        mFloatView;

    protected        ImageView       mCameraFuncView;

    protected        ImageView       mCameraSwitchView;

    protected        TextView        mCameraSwitchTextView;

    protected        TextView        mCameraFuncTextView;

    protected        RelativeLayout  mLayoutView;

    protected        Chronometer     mChronometer;
    protected        LinearLayout    mCameraFuncLayout;
    /**
     * Bundle key: onSaveInstanceState writes mBaseTime under it, and initComponent reads it back.
     */
    protected static final String    STATE_TIME     = "time";
    protected        long            mBaseTime;
    protected        ImageView       mCloseView;
    protected        LinearLayout    mBottomLayout;
    /**
     * Taken from the MultimediaManager singleton at construction, then read again in callReload,
     * and in initSurfaceView if it is still null.
     */
    protected ITelCallManager callManager;

    public VideoCallMainFragment() {
        callManager = MultimediaManager.getInstance().getmTelCallManager();
    }

    /**
     * Builds a quarter-screen-width by third-screen-width box when none exists or its height is
     * not positive; for example, a 1080 px wide screen gives 270 x 360.
     */
    private RelativeLayout.LayoutParams getDragLayoutParm() {
        if (dragLayouParm == null || dragLayouParm.height <= 0) {
            dragLayouParm = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / 4,
                    getResources().getDisplayMetrics().widthPixels / 3);
        }
        return dragLayouParm;
    }

    /**
     * Keeps the current small params unless they are null or have a non-positive height.
     * MATCH_PARENT is -1, so params built here also fail the height check and are rebuilt on the
     * next call.
     */
    private RelativeLayout.LayoutParams getSmallParm() {
        if (mSmallParam == null || mSmallParam.height <= 0) {
            mSmallParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout
                    .LayoutParams.MATCH_PARENT);
        }

        return mSmallParam;
    }

    /**
     * status is true when the front camera is active (see onClick); the presenter does the switch
     * and the label is reset afterwards.
     */
    private void switchCamera(boolean status) {
        getmP2PCommPresenter().switchCamera(status);
        if (status) {
            mCameraSwitchTextView.setText(getResources().getString(R.string.p2p_video_func_camera_switch));
        } else {
            mCameraSwitchTextView.setText(getResources().getString(R.string.p2p_video_func_camera_switch));
        }
    }


    public void callReload() {
        // Without initialized audio/video, nothing is touched and the screen keeps its current
        // state.
        if (!P2PFloatWindowService.isAVInit()) {
            return;
        }

        callManager = MultimediaManager.getInstance().getmTelCallManager();
        // initSurfaceView sets the flag back to true, so after a reload the local preview is back
        // in the small container whatever swap happened before.
        initSurfaceView();
        if (callManager.isTalking()) {
            enableWidget(true);
            // Brings the camera button and small container in line with the camera's current
            // availability.
            ctlCamera(callManager.isCameraAvailable(), true);
            ViewGroup localView = getLocalView();
            ViewGroup remoteView = getRemoteView();
            // shrinkPreview may return the small preview size or null; on null the fallback is
            // quarter width by third width, e.g. 270 x 360 on a 1080 px wide screen.
            int[] cameraSize = MultimediaManager.getInstance().getmTelCallManager().shrinkPreview
                    (mLocalViewInSmallSurfaceView, getResources().getDisplayMetrics().widthPixels,
                            getResources().getDisplayMetrics().heightPixels);
            mSmallParam = (cameraSize == null) ? new RelativeLayout.LayoutParams(getResources().getDisplayMetrics()
                    .widthPixels / 4, getResources().getDisplayMetrics().widthPixels / 3) : new RelativeLayout
                    .LayoutParams(cameraSize[0], cameraSize[1]);
            if (mLocalViewInSmallSurfaceView) {  //本地在小画面上面
                callManager.localPreview(localView, mSmallParam, 0, true);
                callManager.remotePreview(remoteView, mLargeParam, 0, false);

            } else {   //本地在大画面上
                callManager.localPreview(localView, mLargeParam, 0, false);
                callManager.remotePreview(remoteView, mSmallParam, 0, true);
            }
            // Tapping the small container swaps which stream is large and which is small.
            mDraggaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSwitchLargeSmallView();
                }
            });


            // The base comes from the call's recorded start time rather than from now, so the
            // shown duration carries on after a resume or reload.
            mChronometer.setBase(getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis());
            mChronometer.start();
        } else {
            // No active talk: hides the mute, hands-free and camera controls.
            enableWidget(false);
        }
    }

    @Override
    public void callStatusConnecting() {
        super.callStatusConnecting();

        ctlCamera(callManager.isCameraAvailable(), false);
    }

    @Override
    public void callStatusDisc() {
        super.callStatusDisc();
        // Posting queues the stop, the hang-up text and the disabled close button on the
        // chronometer's UI thread after the current message.
        mChronometer.post(new Runnable() {
            @Override
            public void run() {
                mChronometer.stop();
                mChronometer.setText(getResources().getString(R.string.p2p_video_text_handoff));
                mCloseView.setEnabled(false);
            }
        });
    }

    /**
     * The UI changes only when the presenter reports that the camera change succeeded. Opening
     * sets the button to "camera off" and shows the small container; closing sets it to "camera
     * on".
     */
    public void ctlCamera(boolean open, boolean userClick) {
        if (getmP2PCommPresenter().ctlCamera(open)) {
            if (open) {
                mCameraFuncView.setBackgroundResource(R.drawable.conf_video_cameraoff_normal);
                mCameraFuncTextView.setText(getResources().getString(R.string.p2p_video_func_camera_off));
                mDraggaLayout.setVisibility(View.VISIBLE);
            } else {
                mCameraFuncView.setBackgroundResource(R.drawable.conf_video_cameraoff_pressed);
                mCameraFuncTextView.setText(getResources().getString(R.string.p2p_video_func_camera_on));
                // Boolean.FALSE.equals avoids unboxing a null flag. The small container is hidden
                // when it holds the local preview or the flag is unset. When the flag is false,
                // the small container holds the remote video and stays visible.
                if (!Boolean.FALSE.equals(mLocalViewInSmallSurfaceView)) {
                    mDraggaLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 大小画面进行切换
     */
    protected void doSwitchLargeSmallView() {
        DebugUtils.logd(TAG, "doSwitchLargeSmallView");
        // After the flip, getLocalView and getRemoteView return the swapped containers, so the
        // calls below move each stream to its new place.
        mLocalViewInSmallSurfaceView = !mLocalViewInSmallSurfaceView;
        ViewGroup localView = getLocalView();
        ViewGroup remoteView = getRemoteView();
        // Both containers are emptied first so each ends up holding only the preview added below.
        mDraggaLayout.removeAllViews();
        mLargeLayout.removeAllViews();

        if (mLocalViewInSmallSurfaceView) {  //本地在小画面上面
            callManager.localPreview(localView, mSmallParam, 0, true);
            callManager.remotePreview(remoteView, mLargeParam, 0, false);
        } else {   //本地在大画面上
            callManager.localPreview(localView, mLargeParam, 0, false);
            callManager.remotePreview(remoteView, mSmallParam, 0, true);
        }
        // mSmallParam is not recomputed from this call, so the small container keeps the size set
        // earlier by callReload or onAnswerEvent.
        callManager.shrinkPreview(mLocalViewInSmallSurfaceView, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
    }


    /**
     * The mute and hands-free widgets are fields inherited from the base fragment; the four
     * button-and-label pairs are shown or hidden together.
     */
    public void enableWidget(boolean isEnable) {
        p2pcommMute.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        p2pcommMuteText.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        p2pcommHandfree.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        p2pcommHandfreeText.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mCameraFuncView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mCameraFuncTextView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mCameraSwitchView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mCameraSwitchTextView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    protected ViewGroup getLocalView() {
        // Flag true: local goes to the draggable container. Flag false: local goes to the large
        // one; getRemoteView always returns the other container.
        return mLocalViewInSmallSurfaceView ? mDraggaLayout : (mLargeLayout);
    }

    protected ViewGroup getRemoteView() {
        return mLocalViewInSmallSurfaceView ? mLargeLayout : (mDraggaLayout);
    }

    protected void initComponent(Bundle savedState) {
        // With no saved state the chronometer is cleared and not started. A restored base restarts
        // it from the saved value.
        mChronometer.setText("");
        if (savedState == null) {
            mBaseTime = 0;
        } else {
            mBaseTime = savedState.getLong(STATE_TIME);
            mChronometer.setBase(mBaseTime);
            mChronometer.start();
        }
    }

    protected void initSurfaceView() {
        // The do/while(false) is a block that break can leave early; without AV init, no field is
        // set and the flag keeps its previous value, possibly null.
        do {
            if (!P2PFloatWindowService.isAVInit()) {
                break;
            }

            if (callManager == null) {
                callManager = MultimediaManager.getInstance().getmTelCallManager();
            }
            if (mLargeParam == null) {
                mLargeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            mSmallParam = getSmallParm();
            // Every successful call puts the local preview back in the small container.
            mLocalViewInSmallSurfaceView = true;

        } while (false);
    }

    @Override
    public void onAnswerEvent(String callId) {
        DebugUtils.logd(TAG, "onAnswerEvent callId=" + callId);
        int[] cameraSize;
        // The size is asked for with local-in-small set to true, matching the placement below; the
        // small container gets the local stream and the large one the remote.
        cameraSize = callManager.shrinkPreview(true, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        mDraggaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSwitchLargeSmallView();
            }
        });

        // Only the large container is emptied here before the remote preview is added.
        mLargeLayout.removeAllViews();
        RelativeLayout.LayoutParams tempParam;
        if (cameraSize == null) {
            tempParam = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / 4,
                    getResources().getDisplayMetrics().widthPixels / 3);
            callManager.localPreview(mDraggaLayout, tempParam, 0, true);
        } else {
            tempParam = new RelativeLayout.LayoutParams(cameraSize[0], cameraSize[1]);
            callManager.localPreview(mDraggaLayout, tempParam, 0, true);
        }
        callManager.remotePreview(mLargeLayout, mLargeParam, 0, false);
        // Kept so later swaps and reloads reuse the same small size.
        mSmallParam = tempParam;
        enableWidget(true);

        mChronometer.setBase(getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis());
        // Clears the "connecting" text that onIncomingEvent or onTelCallEvent set.
        mChronometer.setText("");
        mChronometer.start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The camera icon and its layout both toggle the camera against its current availability;
        // VoIP must be initialized first.
        if (id == R.id.cemara_ImageView || id == R.id.cemara_Layout) {
            if (!VideoCompHelp.isVoipInit()) {
                return;
            }
            if (!callManager.isCameraAvailable()) {
                ctlCamera(true, false);
            } else {
                ctlCamera(false, false);
            }

        } else if (id == R.id.switch_ImageView) {
            if (!VideoCompHelp.isVoipInit()) {
                return;
            }
            // Switching needs a running camera; otherwise a short toast is shown and nothing
            // changes.
            if (!callManager.isCameraAvailable()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.p2p_video_camera_has_off), Toast
                        .LENGTH_SHORT).show();
            } else if (callManager.isFrontCamera()) {
                switchCamera(true);
            } else {
                switchCamera(false);
            }
        } else if (id == R.id.float_button) {
            getmP2PCommPresenter().showMiniWindow();
        } else if (id == R.id.close_ImageView) {
            getmP2PCommPresenter().termCall(true);
            DebugUtils.logd(TAG, "hangupVideoCall");

        } else if (id == R.id.large_container) {
            // Tapping the large video shows or hides the bottom control bar.
            if (mBottomLayout.getVisibility() == View.GONE) {
                mBottomLayout.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
        } else {
            // Ids not handled here, such as mute and hands-free, go to the base fragment.
            super.onClick(view);
        }
    }

    @Override
    public void onConnectEvent(String callId) {
        super.onConnectEvent(callId);
        DebugUtils.logd(TAG, "onConnectEvent callId=" + callId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        DebugUtils.logd(TAG, "onCreateView");
        mLayoutView = (RelativeLayout) inflater.inflate(R.layout.p2pcomm_fragment_video_main, null);
        mBottomLayout = (LinearLayout) mLayoutView.findViewById(R.id.bottom_layout);
        mCameraFuncView = (ImageView) mLayoutView.findViewById(R.id.cemara_ImageView);
        mCameraFuncLayout = (LinearLayout) mLayoutView.findViewById(R.id.cemara_Layout);
        mCameraFuncLayout.setOnClickListener(this);
        mCameraFuncView.setOnClickListener(this);
        mCameraSwitchView = (ImageView) mLayoutView.findViewById(R.id.switch_ImageView);
        mCameraSwitchView.setOnClickListener(this);
        mFloatView = (ImageView) mLayoutView.findViewById(R.id.float_button);
        mFloatView.setOnClickListener(this);

        mDraggaLayout = (DraggaLayout) mLayoutView.findViewById(R.id.float_container);
        mLargeLayout = (RelativeLayout) mLayoutView.findViewById(R.id.large_container);
        mLargeLayout.setOnClickListener(this);
        mCloseView = (ImageView) mLayoutView.findViewById(R.id.close_ImageView);
        mCloseView.setOnClickListener(this);
        mCameraFuncTextView = (TextView) mLayoutView.findViewById(R.id.camera_TextView);
        mChronometer = (Chronometer) mLayoutView.findViewById(R.id.time_TextView);
        mCameraSwitchTextView = (TextView) mLayoutView.findViewById(R.id.switch_TextView);
        // initComponent must run after mChronometer is bound, because it writes to the
        // chronometer.
        initComponent(savedInstanceState);
        initSurfaceView();
        return mLayoutView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDidTermEvent(String callId, String message) {
        super.onDidTermEvent(callId, message);
        // The close button stays disabled until onResume enables it again.
        mCloseView.setEnabled(false);
    }

    @Override
    public void onIncomingEvent(String callId) {
        DebugUtils.logd(TAG, "onIncomingEvent callId=" + callId);
        // Before the call is answered, the local camera fills the large container and the timer
        // shows the connecting text.
        callManager.localPreview(mLargeLayout, mLargeParam, 0, false);
        mChronometer.setText(getResources().getString(R.string.p2p_video_text_connectin));

    }

    @Override
    public void onPause() {
        DebugUtils.logd(TAG, "onPause");
        super.onPause();

    }

    @Override
    public void onPeerMuteVideoEvent(String callId, boolean isMute) {
        super.onPeerMuteVideoEvent(callId, isMute);
        // Only a mute shows a snack toast; an unmute shows nothing.
        if (isMute) {
            RemindUtils.instance.showSnackToast(act, getResources().getString(R.string.p2pcomm_peer_closed_camera));
        }
    }

    @Override
    public void onResume() {
        DebugUtils.logd(TAG, "onResume");
        // The presenter decides whether to remind the user that the peer's camera is off.
        if (getmP2PCommPresenter().isRemindPeerCameraState()) {
            RemindUtils.instance.showSnackToast(act, getResources().getString(R.string.p2pcomm_peer_closed_camera));
        }
        super.onResume();
        mCloseView.setEnabled(true);
        // Rebuilds previews, widgets and timer for the current call state.
        callReload();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the timer base so initComponent can restart the chronometer from it after
        // recreation.
        outState.putLong(STATE_TIME, mBaseTime);
    }

    @Override
    public void onTelCallEvent(String callId) {
        DebugUtils.logd(TAG, "onTelCallEvent callId=" + callId);
        // Same pre-answer layout as onIncomingEvent: the local preview is full size and the
        // connecting text shows.
        callManager.localPreview(mLargeLayout, mLargeParam, 0, false);
        mChronometer.setText(getResources().getString(R.string.p2p_video_text_connectin));
    }

    @Override
    public void onTermedEvent(String callId, int code, String message) {
        super.onTermedEvent(callId, code, message);
        // Same as onDidTermEvent: the close button stays disabled until the next onResume.
        mCloseView.setEnabled(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DebugUtils.logd(TAG, getClass().getName() + " onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void whenCallAVConnectedStatus() {
        super.whenCallAVConnectedStatus();
        // Once audio/video connects, the whole screen is rebuilt through callReload; the callee
        // path below does the same.
        callReload();
    }

    @Override
    public void whenCalleeAVConnectedStatus() {
        super.whenCalleeAVConnectedStatus();
        callReload();
    }

}
