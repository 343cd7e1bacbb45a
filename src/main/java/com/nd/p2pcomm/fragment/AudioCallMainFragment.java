/*
 * In-call audio screen. When the view is created it restores state: a positive start time in the
 * peer info hides the tip and resumes the chronometer from that base, otherwise the tip is shown;
 * mute, hands-free and minimize controls are enabled only if the call manager reports talking.
 * Later call events drive the same state: an answer starts the timer from now and enables the
 * controls, while termination by either side or a disconnect shows a tip and hides the timer.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import com.justalk.cloud.sample.android.R;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 音频主聊天页面
 */
public class AudioCallMainFragment extends P2PCallMainBaseFragment {

    private static final String TAG = "AudioCallMainFragment";

    private Chronometer chronometer;//通话计时器


    public AudioCallMainFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_audio_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chronometer = (Chronometer) view.findViewById(R.id.chronometer);
        if (p2pcommHangup != null) {
            p2pcommHangup.setOnClickListener(this);
        }
        if (getmP2PCommPresenter() != null) {
            // A positive start time means the call was answered before this view existed, for
            // example when returning from the minimized window, so the timer continues instead of
            // restarting at zero.
            long voipStartMillis = getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis();//判断通话是否已经开始，用于最小化后重新进入页面的情况
            if (voipStartMillis > 0) {
                p2pcommTip.setVisibility(View.GONE);
                chronometer.setVisibility(View.VISIBLE);
                // Chronometer.setBase counts against SystemClock.elapsedRealtime, the same clock
                // onAnswerEvent uses; the stored start time is passed unchanged.
                chronometer.setBase(voipStartMillis);
                chronometer.start();
            } else {
                p2pcommTip.setVisibility(View.VISIBLE);
                chronometer.setVisibility(View.GONE);
            }
        }

        //根据通话状态，确定页面状态
        if (MultimediaManager.getInstance() != null && MultimediaManager.getInstance().getmTelCallManager() != null && MultimediaManager.getInstance().getmTelCallManager().isTalking()) {
            setSingleWidgetEnabled(p2pcommMute, true);
            setSingleWidgetEnabled(p2pcommMuteText, true);
            setSingleWidgetEnabled(p2pcommHandfree, true);
            setSingleWidgetEnabled(p2pcommHandfreeText, true);
            setSingleWidgetEnabled(p2pcommMini, true);
        } else {
            setSingleWidgetEnabled(p2pcommMute, false);
            setSingleWidgetEnabled(p2pcommMuteText, false);
            setSingleWidgetEnabled(p2pcommHandfree, false);
            setSingleWidgetEnabled(p2pcommHandfreeText, false);
            setSingleWidgetEnabled(p2pcommMini, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugUtils.logd(TAG, "P2PCommMainActivity onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Can be null if onViewCreated never ran, since that is the only place the field is
        // assigned.
        if (chronometer != null) {
            chronometer.stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.p2pcomm_hangup) {
            //通话中挂断
            getmP2PCommPresenter().termCall(true);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onAnswerEvent(String number) {
        super.onAnswerEvent(number);
        showTipText(-1);
        chronometer.setVisibility(View.VISIBLE);
        // Setting the base to the current elapsed time makes the display start from 00:00 at the
        // moment of answering.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        setSingleWidgetEnabled(p2pcommMute, true);
        setSingleWidgetEnabled(p2pcommMuteText, true);
        setSingleWidgetEnabled(p2pcommHandfree, true);
        setSingleWidgetEnabled(p2pcommHandfreeText, true);
        setSingleWidgetEnabled(p2pcommMini, true);
    }

    @Override
    public void onTermedEvent(String number, int reason, String string) {//对方挂断情况
        super.onTermedEvent(number, reason, string);
        // Peer-side hang-up; onDidTermEvent below handles the local side the same way and differs
        // only in the string shown.
        showTipText(R.string.p2pcomm_status_disc_peer);
        chronometer.stop();
        chronometer.setVisibility(View.GONE);
    }

    @Override
    public void onDidTermEvent(String number, String string) {
        super.onDidTermEvent(number, string);
        showTipText(R.string.p2pcomm_status_disc);
        chronometer.stop();
        chronometer.setVisibility(View.GONE);
    }

    @Override
    public void callStatusConnecting() {
        super.callStatusConnecting();
        showTipText(R.string.p2pcomm_status_connecting);
    }

    @Override
    public void callStatusBusy() {
        super.callStatusBusy();
    }

    @Override
    public void callStatusDisc() {
        super.callStatusDisc();
        showTipText(R.string.p2pcomm_status_disc);
        // Hides the timer without stopping it, unlike the two termination events; onDestroy stops
        // it later.
        chronometer.setVisibility(View.GONE);
    }

    @Override
    public void onPeerMuteVideoEvent(String number, boolean bMute) {
        super.onPeerMuteVideoEvent(number, bMute);
    }


    @Override
    public void onNetStaChanged(boolean bConnected, int level) {
        super.onNetStaChanged(bConnected, level);
    }

}
