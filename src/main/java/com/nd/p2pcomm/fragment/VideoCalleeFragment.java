/*
 * Shows the incoming video call screen. The callee layout's hang-up and accept buttons go to the
 * presenter, and each call status callback writes a matching line into the shared tip text.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.justalk.cloud.sample.android.R;
import com.nd.video.utils.DebugUtils;

public class VideoCalleeFragment extends P2PCommBaseFragment {
    private String TAG = "VideoCalleeFragment";


    @Override
    public void callStatusAccept() {
        super.callStatusAccept();
        p2pcommTip.setText(R.string.p2pcomm_status_accept);
    }

    @Override
    public void callStatusBusy() {
        super.callStatusBusy();
        p2pcommTip.setText(R.string.p2pcomm_status_busy);
    }

    @Override
    public void callStatusDisc() {
        // Unlike the other status handlers, the tip here is set before the base handler runs.
        p2pcommTip.setText(R.string.p2pcomm_status_disc);
        super.callStatusDisc();
    }

    @Override
    public void callStatusNoRsp() {
        super.callStatusNoRsp();
        p2pcommTip.setText(R.string.p2pcomm_status_no_rsp);
    }

    @Override
    public void onClick(View view) {
        // Without a presenter a tap is only logged and ignored.
        if (getmP2PCommPresenter() == null) {
            DebugUtils.loges(TAG, getClass().getName() + "onClick p2PCommPresenter==null");
            return;
        }
        int id = view.getId();
        if (id == R.id.p2pcomm_hangup) {
            getmP2PCommPresenter().termCall(false);
        } else if (id == R.id.p2pcomm_accept) { // for video call
            DebugUtils.logd("VideoConference", "acceptVideoCall");
            // Accepting passes the fragment's activity to the presenter, which starts the video
            // call.
            getmP2PCommPresenter().acceptVideoCall(act);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_video_callee, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The buttons are inherited fields filled in by super.onViewCreated, so they are only
        // checked after it runs; a layout without them simply gets no listener.
        if (p2pcommHangup != null) {
            p2pcommHangup.setOnClickListener(this);
        }
        if (p2pcommAccept != null) {
            p2pcommAccept.setOnClickListener(this);
        }
    }
}
