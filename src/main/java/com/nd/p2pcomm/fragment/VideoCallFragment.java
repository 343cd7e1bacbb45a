/*
 * Caller-side video prompt screen: creating its view starts the outgoing video call through the
 * presenter, and the close button hangs up through termCall. doLock disables the close button when
 * the call disconnects, gets no response, is accepted or is closed by the user, and onResume
 * enables it again. Taps other than close and the float button fall through to the base class for
 * mute and hands-free handling.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * p2p通话的主叫端视频通话提示界面
 */
public class VideoCallFragment extends P2PCommBaseFragment {
    private ImageView mFloatView;
    private TextView mExtrTextView;
    private ImageView mCloseImageView;

    public VideoCallFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter must already be set, by a factory or by onAttach, because the call is
        // started right after the widgets are wired.
        View view = inflater.inflate(R.layout.p2pcomm_fragment_video_call, null);
        initComponent(view);
        // 2 = video call
        mP2PCommPresenter.call(act, 2);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables close again each time the screen returns to the foreground, undoing an earlier
        // doLock.
        mCloseImageView.setEnabled(true);
    }

    @Override
    public void callStatusDisc() {
        super.callStatusDisc();
        mExtrTextView.setText(getString(R.string.p2pcomm_status_disc));
        doLock();
    }

    @Override
    public void callStatusNoRsp() {
        super.callStatusNoRsp();
        doLock();
    }

    @Override
    public void callStatusAccept() {
        doLock();
        super.callStatusAccept();
    }

    private void initComponent(View view) {
        mCloseImageView = (ImageView) view.findViewById(R.id.close_ImageView);
        mCloseImageView.setOnClickListener(this);
        mExtrTextView = (TextView) view.findViewById(R.id.tv_extr);
        mFloatView = (ImageView) view.findViewById(R.id.float_button);
        mFloatView.setOnClickListener(this);
    }

    private void doLock() {
        mCloseImageView.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_ImageView) {
            // Close is disabled before hanging up, so a repeat tap on it no longer arrives.
            doLock();
            getmP2PCommPresenter().termCall(false);
        } else if (id == R.id.float_button) { //显示悬浮窗
            getmP2PCommPresenter().showMiniWindow();
        } else {
            // Any other id, such as the base layout's mute and hands-free controls, goes to the
            // base handler.
            super.onClick(v);
        }
    }
}
