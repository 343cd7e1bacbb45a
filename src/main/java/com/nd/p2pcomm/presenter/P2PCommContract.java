/*
 * Groups the interfaces that join the call page and its presenter. The page registers itself with
 * the presenter and unregisters when done. The presenter reports back through separate UI
 * callbacks: call states that arrive as IM messages, media engine events, and speaker changes. The
 * page in turn drives the call through IP2PCommPresenter: placing, accepting and ending calls, and
 * switching mute, speaker, camera and the mini window.
 */
package com.nd.p2pcomm.presenter;

import android.content.Context;

import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.p2pcomm.activity.P2PCommMainActivity;

/** The joins between the point-to-point call page, its fragments and its presenter. */
public interface P2PCommContract {

    interface IActivityUICallback {
        /**
         * Lets the presenter run page updates on the UI thread.
         */
        void runOnUIThread(Runnable runnable);

        void showMiniWindow();

        void finishPage();
    }

    /** Call states that arrive as IM messages from the peer. */
    interface IIMObserverUICallback {
        void callStatusConnecting();

        void callStatusAccept();

        void callStatusBusy();

        void callStatusNoRsp();

        void callStatusRcvByOther();

        void callStatusDisc();

        void whenCallAVConnectedStatus();

        void whenCalleeAVConnectedStatus();
    }

    /** Media engine call events, passed on to the page. */
    interface ITelCallEventUICallback extends ITelCallEvent {
    }

    interface ITelDeviceEventUICallback {
        void onSpeakChangeEvent(boolean bOpen);
    }

    /**
     * Every switch that reports a result returns a boolean to the page.
     */
    interface IP2PCommPresenter {
        void register(P2PCommMainActivity p2pCommMainActivity);

        void unregister();

        void call(Context context, int type);

        void acceptAudioCall(Context context);

        void acceptVideoCall(Context context);

        void termCall(boolean isHadConn);

        void showMiniWindow();

        boolean isVideo();

        boolean isMute();

        boolean changeMute(boolean flag);

        boolean isSpeakerOn();

        boolean changeSpeaker(boolean flag);

        void switchCamera(boolean flag);

        boolean ctlCamera(boolean enable);

        boolean isRemindPeerCameraState();

        void registerFloatPermission(boolean flag);
    }
}
