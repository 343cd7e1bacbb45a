/*
 * Outgoing audio call screen shown while waiting for the callee. Once the view exists it wires the
 * hang-up button and asks the presenter to place an audio call, then shows a status line for the
 * no-answer, busy and disconnected outcomes reported through the callStatus callbacks.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

public class AudioCallFragment extends P2PCommBaseFragment {
    public AudioCallFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_audio_call, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (p2pcommHangup != null) {
            p2pcommHangup.setOnClickListener(this);
        }
        // The second argument 1 selects an audio call rather than video.
        mP2PCommPresenter.call(act, 1);//1：音频呼叫
    }


    @Override
    public void onClick(View v) {
        // Hanging up before the call is answered passes false to termCall, whereas the in-call
        // screen passes true.
        if (v.getId() == R.id.p2pcomm_hangup) {
            //呼叫过程中，主叫端挂断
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
}
