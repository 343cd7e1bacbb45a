/*
 * Runs the presenter behind a one-to-one audio or video call screen. It connects the call
 * component, places or accepts calls over the shared telecom link, and relays call status, call
 * events and device events to the activity that registered with it. The activity calls register
 * first, which makes it every UI callback and subscribes the Observer built in the instance
 * initializer to link status changes. Placing or accepting a call goes through
 * VideoCompHelp.connect, and only in its onNext does callWhenAVConnect fetch the call manager and
 * attach the event listeners. The callManager field is shared by the mute, speaker and camera
 * methods and stays null until register or callWhenAVConnect sets it, while termCall and
 * unregister clear callbacks so that late events are dropped.
 */
package com.nd.p2pcomm.presenter.impl;

import android.content.Context;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.common.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.video.VideoCompHelp;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;
import com.nd.video.utils.DebugUtils;

import java.util.Observable;
import java.util.Observer;

public class P2PCommPresenter implements P2PCommContract.IP2PCommPresenter {
    /**
     * UI callbacks, normally all set to the same activity by register. Every use is null-checked,
     * so setting one to null silences that channel without errors.
     */
    protected P2PCommContract.IIMObserverUICallback iImObserverCallback;
    protected P2PCommContract.ITelCallEventUICallback iTelCallEventCallback;
    protected P2PCommContract.IActivityUICallback iActivityUICallback;
    protected P2PCommContract.ITelDeviceEventUICallback iTelDeviceEventUICallback;

    private final String TAG = "P2PCommPresenter";
    /**
     * Stays null until setP2PCommPeerInfo is called or getP2PCommPeerInfo creates it lazily.
     * isVideo and registerFloatPermission both behave differently while it is null.
     */
    private P2PCommPeerInfo p2PCommPeerInfo = null;
    /**
     * Assigned only by register, when AV is already initialised, or by callWhenAVConnect. The
     * null-checked getters return false until then.
     */
    protected ITelCallManager callManager = null;

    private Context context;
    private StrongRemindPresenter mStrongRemindPresenter;


    {
        // Assigns the field declared further down. That declaration has no initializer, so the
        // Observer set here keeps its value through construction.
        observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                DebugUtils.logd(TAG, "Observer observer");

                // Any notification that does not carry CallStatusData is ignored.
                if (!(arg instanceof TelecomLink.CallStatusData)) {
                    return;
                }
                if (context != null) {
                    AppFactoryDataAnalysis.triggerEvent(context, "vcc_voip_call", "无人接听");
                }
                TelecomLink.CallStatusData callStatusData = (TelecomLink.CallStatusData) arg;
                // Maps the link's numeric status command to the matching IM callback. Unknown
                // commands fall to default and do nothing.
                switch (callStatusData.getCmd()) {
                    case 2: // CALL_STATUS_BUSY
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_BUSY");
                        if (P2PCommPresenter.this.iImObserverCallback != null) {
                            iImObserverCallback.callStatusBusy();
                        }
                        break;
                    case 3: // CALL_STATUS_NO_RSP
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_NO_RSP");
                        if (P2PCommPresenter.this.iActivityUICallback != null) {
                            // The strong-remind dialog is posted through the activity's
                            // runOnUIThread because Android dialogs must be shown on the UI
                            // thread.
                            P2PCommPresenter.this.iActivityUICallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mStrongRemindPresenter != null)
                                        mStrongRemindPresenter.showDialog();
                                }
                            });

                        }

                        if (P2PCommPresenter.this.iImObserverCallback != null) {
                            iImObserverCallback.callStatusNoRsp();
                        }
                        break;
                    case 1: // CALL_STATUS_ACCEPT
                        // On accept, the status data is stored as the peer's call number before
                        // the UI is notified.
                        p2PCommPeerInfo.setJusCallNumber(callStatusData.getData());
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_ACCEPT");
                        if (P2PCommPresenter.this.iImObserverCallback != null) {
                            iImObserverCallback.callStatusAccept();
                        }
                        break;
                    case 5: // CALL_STATUS_ACCEPT_BY_OTHER
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_ACCEPT_BY_OTHER");
                        if (P2PCommPresenter.this.iImObserverCallback != null) {
                            iImObserverCallback.callStatusRcvByOther();
                        }
                        break;
                    case 4: // CALL_STATUS_DISC
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_DISC");
                        if (P2PCommPresenter.this.iImObserverCallback != null) {
                            iImObserverCallback.callStatusDisc();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setP2PCommPeerInfo(P2PCommPeerInfo p2PCommPeerInfo) {
        this.p2PCommPeerInfo = p2PCommPeerInfo;
    }

    /**
     * Lazily creates an empty peer info and keeps it in the field, so later isVideo calls read it
     * instead of the telecom link.
     */
    public P2PCommPeerInfo getP2PCommPeerInfo() {
        if (p2PCommPeerInfo == null) {
            p2PCommPeerInfo = new P2PCommPeerInfo();
        }
        return p2PCommPeerInfo;
    }

    @Override
    public void showMiniWindow() {
        if (null != iActivityUICallback) {
            iActivityUICallback.showMiniWindow();
        }
    }

    @Override
    public void acceptAudioCall(final Context context) {

        agreeCall(context, "acceptAudioCall");
    }

    @Override
    public void acceptVideoCall(final Context context) {

        agreeCall(context, "acceptVideoCall");

    }

    /**
     * 接聽來電，類型由 isVideo() 決定
     *
     * @param context
     * @param methodName 調用方法名，用於日誌
     */
    private void agreeCall(final Context context, final String methodName) {

        // Without a context nothing happens; the call is neither accepted nor is the UI moved to
        // the connecting state.
        if (context == null) {

            DebugUtils.logd(TAG, methodName + " context == null");
            return;

        }
        // The UI switches to "connecting" right away, before the asynchronous connect below
        // finishes.
        if (iImObserverCallback != null) {
            iImObserverCallback.callStatusConnecting();
        }

        VoipToneUtils.instance.release();
        mStrongRemindPresenter.initP2P();

        VideoCompHelp.connect(context,
                new VideoCompHelp.IConnectionListener() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // If the component fails to connect, the link is disconnected so the
                        // caller is not left ringing, and a failure toast is shown.
                        _SyncDocManager.instance.getTelecomLink().doDisc();
                        RemindUtils.instance.showSnackToast(context, R.string.p2p_connect_fail);
                    }

                    @Override
                    public void onNext(String callId) {

                        // A null callback means termCall or unregister ran while the connect was
                        // pending, so the accept is abandoned.
                        if (iImObserverCallback != null) {
                            MultimediaManager.getInstance().getmTelCallManager().setAutoAnswer(true);

                            // The session ID is read before doAccept and later passed to answer as
                            // the peer number.
                            String strPeerNumber = _SyncDocManager.instance.getTelecomLink().getSessionID();

                            _SyncDocManager.instance.getTelecomLink().doAccept();

                            mStrongRemindPresenter.initP2P();
                            // The callId passed by onNext is replaced with the peer call id from
                            // the link parameters.
                            callId = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getPeerCallId();
                            // Must run before answer below, because it is what assigns callManager
                            // and attaches the listeners.
                            callWhenAVConnect();
                            iImObserverCallback.whenCalleeAVConnectedStatus();
                            callManager.answer(isVideo(), callId, strPeerNumber);
                        }
                    }
                });
    }

    @Override
    public boolean isVideo() {
        // A known peer info decides the call type; otherwise the telecom link's own flag is used.
        return null != p2PCommPeerInfo ? p2PCommPeerInfo.isVideo() : _SyncDocManager.instance.getTelecomLink().isVideo();
    }

    @Override
    public void call(final Context context, final int type) {
        mStrongRemindPresenter.initP2P();

        VideoCompHelp.connect(context,
                new VideoCompHelp.IConnectionListener() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        _SyncDocManager.instance.getTelecomLink().doDisc();
                        RemindUtils.instance.showSnackToast(context, R.string.p2p_connect_fail);
                    }

                    @Override
                    public void onNext(String callId) {

                        DebugUtils.logd(TAG, " session id = " + _SyncDocManager.instance.getTelecomLink().getSessionID());
                        // Proceeds only when the link is not already in a call and the UI callback
                        // is still registered.
                        if (!_SyncDocManager.instance.getTelecomLink().isCalling()) {
                            if (iImObserverCallback != null) {
                                callWhenAVConnect();
                                iImObserverCallback.whenCallAVConnectedStatus();

                                // The outgoing call is placed only while the floating window
                                // service is running. Otherwise the call page is closed instead.
                                if (P2PFloatWindowService.isAlive()) {// 如果悬浮窗已经启动
                                    // The peer number and the caller's type go to doCall;
                                    // getP2PCommPeerInfo creates an empty peer info if none was
                                    // set.
                                    _SyncDocManager.instance.getTelecomLink().doCall(getP2PCommPeerInfo().getNumber(), type);
                                    mStrongRemindPresenter.initP2P();
                                } else {
                                    if (null != iActivityUICallback) {
                                        iActivityUICallback.finishPage();
                                    }
                                }
                            }

                        }
                    }
                });

    }

    /**
     * Opens the floating window for the current peer, then fetches the shared call manager and
     * attaches this presenter's call and device listeners to it.
     */
    public void callWhenAVConnect() {
        P2PFloatWindowService.connect(context, getP2PCommPeerInfo());
        callManager = MultimediaManager.getInstance().getmTelCallManager();
        callManager.addTelCallListener(mtcEvent);
        callManager.addDeviceEventListener(iDeviceEvent);
    }

    @Override
    public boolean changeMute(boolean flag) {
        // Relies on callManager having been set by register or callWhenAVConnect.
        return callManager.setMute(flag);
    }

    @Override
    public void termCall(boolean isHadConn) {
        DebugUtils.logd(TAG, "termCall state=" + isHadConn);
        // The IM callback is cleared first, so a pending connect's onNext and later link status
        // updates no longer reach the UI.
        setIimObserverCallback(null);
        // With an established connection, the link is disconnected and the call manager ends its
        // call. Otherwise the end-call tone plays and only the link is disconnected.
        if (isHadConn) {
            _SyncDocManager.instance.getTelecomLink().doDisc();
            if (callManager != null) {
                //本方挂断
                callManager.didTerm();
            }
        } else {
            VoipToneUtils.instance.playToneEndCall(context, null);
            _SyncDocManager.instance.getTelecomLink().doDisc();
        }
    }

    @Override
    public void register(P2PCommMainActivity p2pCommMainActivity) {
        // One activity serves as all four UI callbacks.
        setiTelDeviceEventUICallback(p2pCommMainActivity);
        setIimObserverCallback(p2pCommMainActivity);
        setITelCallEventCallback(p2pCommMainActivity);
        setIActivityUICallback(p2pCommMainActivity);

        _SyncDocManager.instance.getTelecomLink().addCallStatusObserver(observer);
        mStrongRemindPresenter.register();
        mStrongRemindPresenter.initP2P();

        // If AV was already initialised, for example by an earlier call still shown in the
        // floating window, listeners are attached now instead of waiting for callWhenAVConnect.
        if (P2PFloatWindowService.isAVInit()) {
            callManager = MultimediaManager.getInstance().getmTelCallManager();
            callManager.addTelCallListener(mtcEvent);
            callManager.addDeviceEventListener(iDeviceEvent);
        }
    }

    @Override
    public void unregister() {
        // Only the IM and call-event callbacks are cleared; the activity and device-event
        // callbacks stay set.
        setIimObserverCallback(null);
        setITelCallEventCallback(null);
        if (callManager != null) {
            callManager.removeTelCallListener(mtcEvent);
            callManager.removeDeviceEventListener(iDeviceEvent);
        }

        if (this.observer != null) {
            _SyncDocManager.instance.getTelecomLink().deleteCallStatusObserver(observer);
        }
        mStrongRemindPresenter.unregister();
    }

    @Override
    public boolean changeSpeaker(boolean flag) {
        return callManager.setSpeaker(flag);
    }

    @Override
    public boolean isSpeakerOn() {
        // Returns false while no call manager is attached.
        return null != callManager ? callManager.isSpeakerOn() : false;
    }

    @Override
    public void switchCamera(boolean flag) {
        // The camera is switched only when both VoIP and AV are initialised; the flag argument is
        // not read.
        if (VideoCompHelp.isVoipInit() && P2PFloatWindowService.isAVInit()) {
            callManager.cameraSwitch();
        }
    }

    @Override
    public boolean isRemindPeerCameraState() {
        // True when the peer's camera is unavailable. False both when it is available and when no
        // call manager is attached.
        return null != callManager ? !callManager.isPeerCameraAvailable() : false;
    }

    @Override
    public boolean ctlCamera(boolean enable) {
        // true opens the camera and false turns it off; like changeMute, this needs callManager to
        // be set.
        return enable ? callManager.cameraOpen() : callManager.cameraOff();
    }

    @Override
    public boolean isMute() {
        return null != callManager ? callManager.isMute() : false;
    }

    @Override
    public void registerFloatPermission(boolean flag){
        // Does nothing while peer info is null; unlike getP2PCommPeerInfo, it does not create one.
        if (null != p2PCommPeerInfo){
            p2PCommPeerInfo.setFloatPermission(flag);
        }
    }

    public void setIActivityUICallback(P2PCommContract.IActivityUICallback iActivityUICallback) {
        this.iActivityUICallback = iActivityUICallback;
    }

    public void setIimObserverCallback(P2PCommContract.IIMObserverUICallback iImObserverCallback) {
        this.iImObserverCallback = iImObserverCallback;
    }

    public void setITelCallEventCallback(P2PCommContract.ITelCallEventUICallback iTelCallEventCallback) {
        this.iTelCallEventCallback = iTelCallEventCallback;
    }

    public void setiTelDeviceEventUICallback(P2PCommContract.ITelDeviceEventUICallback iTelDeviceEventUICallback) {
        this.iTelDeviceEventUICallback = iTelDeviceEventUICallback;
    }

    public P2PCommPresenter(Context context) {
        this.context = context;
        // The remind presenter gets the application context, so it does not hold on to an activity
        // passed in here.
        mStrongRemindPresenter = new StrongRemindPresenter(context.getApplicationContext(), 1);
    }

    private Observer observer;

    /**
     * Forwards every call-manager event unchanged to iTelCallEventCallback. Events are dropped
     * while that callback is null, such as after unregister.
     */
    private ITelCallEvent mtcEvent = new ITelCallEvent() {
        @Override
        public void onConnectEvent(String callId) {
            if (null != iTelCallEventCallback) {
                iTelCallEventCallback.onConnectEvent(callId);
            }
        }

        @Override
        public void onDidTermEvent(String callId, String displayName) {
            if (null != iTelCallEventCallback) {
                iTelCallEventCallback.onDidTermEvent(callId, displayName);
            }
        }

        @Override
        public void onTermedEvent(String callId, int termReason, String displayName) {
            if (null != iTelCallEventCallback) {
                iTelCallEventCallback.onTermedEvent(callId, termReason, displayName);
            }
        }

        @Override
        public void onIncomingEvent(String callId) {
            if (null != iTelCallEventCallback) {
                iTelCallEventCallback.onIncomingEvent(callId);
            }
        }

        @Override
        public void onAnswerEvent(String callId) {
            if (null != iTelCallEventCallback) {
                iTelCallEventCallback.onAnswerEvent(callId);
            }
        }

        @Override
        public void onTelCallEvent(String callId) {
            if (null != iTelCallEventCallback) {
                iTelCallEventCallback.onTelCallEvent(callId);
            }
        }

        @Override
        public void onNetStaChanged(boolean video, int status) {
            DebugUtils.logd(TAG, "onNetStaChanged bVideo=" + video + ";iStatus=" + status);
            if (null != iTelCallEventCallback) {
                iTelCallEventCallback.onNetStaChanged(video, status);
            }
        }

        @Override
        public void onPeerMuteVideoEvent(String callId, boolean isAvailable) {
            DebugUtils.logd(TAG, "onPeerMuteVideoEvent callId=" + callId + ";volume=" + isAvailable);
            if (null != iTelCallEventCallback) {
                iTelCallEventCallback.onPeerMuteVideoEvent(callId, isAvailable);
            }
        }
    };

    /**
     * Forwards speaker-change results to the device-event UI callback when one is set.
     */
    private IDeviceEvent iDeviceEvent = new IDeviceEvent() {
        @Override
        public void onSpeakChangeEvent(boolean success) {
            if (null != iTelDeviceEventUICallback) {
                iTelDeviceEventUICallback.onSpeakChangeEvent(success);
            }
        }
    };
}
