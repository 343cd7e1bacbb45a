/*
 * Incoming audio call screen. It finds the accept and hang-up buttons in its own layout and routes
 * accept to the presenter's acceptAudioCall and hang-up to termCall(false), leaving other clicks
 * to the superclass. The callStatus callbacks write outcome text into the tip line.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class AudioCalleeFragment extends P2PCommBaseFragment {
    protected ImageView p2pcommAccept;

    private String TAG = "AudioCalleeFragment";

    public AudioCalleeFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_audio_callee, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        p2pcommAccept = (ImageView) view.findViewById(R.id.p2pcomm_accept);
        // The inherited hang-up field is looked up in this layout before the listener is attached,
        // so the listener lands on this screen's button.
        p2pcommHangup = (ImageView) view.findViewById(R.id.p2pcomm_hangup);
        if (p2pcommAccept != null) {
            p2pcommAccept.setOnClickListener(this);
        }
        if (p2pcommHangup != null) {
            p2pcommHangup.setOnClickListener(this);
        }

    }


    @Override
    public void onClick(View v) {
        // Without a presenter every click, including those meant for the superclass, is dropped
        // after logging.
        if (getmP2PCommPresenter() == null) {
            DebugUtils.loges(TAG, this.getClass().getName() + "onClick p2PCommPresenter==null");
            return;
        }
        if (v.getId() == R.id.p2pcomm_accept) {
            getmP2PCommPresenter().acceptAudioCall(act);
        } else if (v.getId() == R.id.p2pcomm_hangup) {
            //被叫端拒绝来电
            getmP2PCommPresenter().termCall(false);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void callStatusNoRsp() {
        super.callStatusNoRsp();
        p2pcommTip.setText(R.string.p2pcomm_status_no_rsp);
    }

    @Override
    public void callStatusBusy() {
        super.callStatusBusy();
        p2pcommTip.setText(R.string.p2pcomm_status_busy);
    }

    @Override
    public void callStatusDisc() {
        p2pcommTip.setText(R.string.p2pcomm_status_disc);
        super.callStatusDisc();
    }

    @Override
    public void callStatusAccept() {
        super.callStatusAccept();
        // The accepted text is written after the superclass handler runs, so it is what remains
        // visible.
        p2pcommTip.setText(R.string.p2pcomm_status_accept);
    }
}
