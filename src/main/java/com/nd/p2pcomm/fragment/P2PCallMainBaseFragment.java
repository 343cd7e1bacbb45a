/*
 * Shared base for the in-call screens, implementing the call-event and device-event UI callbacks.
 * Every resume registers a new VoiceMonitor whose non-system events pop a low-volume reminder
 * dialog. Clicks on minimize open the presenter's mini window, debounced to one second with the
 * time kept in the button's tag. Network changes update the signal icon, and speaker changes are
 * passed to initSpeakStatus. The call-event hooks are empty here, so subclasses override only
 * those they need.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.voice.VoiceMonitor;
import com.nd.android.conf.utils.voice.event.IDeviceEvent;
import com.nd.conference.dialog.CreateConferenceDialog;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.p2pcomm.widget.P2PSignalImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 音视频主聊天页面，包含输入输出设备监听
 * 页面操作、挂断、网络状态等UI反馈
 */

public class P2PCallMainBaseFragment extends P2PCommBaseFragment implements
        P2PCommContract.ITelCallEventUICallback,
        P2PCommContract.ITelDeviceEventUICallback {

    private String TAG = "P2PCallMainBaseFragment";
    protected ImageView p2pcommMini;
    private P2PSignalImageView p2pCommSignalView;
    /**
     * Replaced with a new instance each time doVoiceCheck runs, which is on every onResume.
     */
    private VoiceMonitor mVoiceMonitor;
    /**
     * Created on the first reminder and reused afterwards, so later events show the same dialog
     * again.
     */
    private CreateConferenceDialog mConferenceDialog;

    protected void doVoiceCheck() {
        mVoiceMonitor = new VoiceMonitor();
        mVoiceMonitor.register(getActivity(), new IDeviceEvent() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onReceive(int type) {
                // Every type other than 1 opens the reminder; title, content and OK button are
                // chained after show, so they are set on the already-visible dialog.
                if (type != 1) {//非系统声音变化
                    if (mConferenceDialog == null) {
                        mConferenceDialog = new CreateConferenceDialog(getActivity(), R.style.MyDialog);
                    }
                    mConferenceDialog.show();
                    mConferenceDialog
                            .setTitle(getResources().getString(R.string.strong_remind_voice))
                            .setContent(getResources().getString(R.string.strong_remind_low_voice))
                            .setOKButton(getResources().getString(R.string.conf_common_confirm), new View.OnClickListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onClick(View v) {
                                    mConferenceDialog.dismiss();
                                }
                            });
                }
                return false;
            }
        });
        mVoiceMonitor.doCheck();
    }

    public P2PCallMainBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        p2pcommMini = (ImageView) view.findViewById(R.id.p2pcomm_mini);
        if (p2pcommMini != null) {
            p2pcommMini.setOnClickListener(this);
        }

        p2pCommSignalView = (P2PSignalImageView) view.findViewById(R.id.p2pcomm_signal_view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs in onResume, the voice check repeats each time the screen returns to
        // the foreground.
        doVoiceCheck();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, including the minimize button.
        super.onClick(v);
        if (v.getId() == R.id.p2pcomm_mini) {
            // The tag holds the time of the last accepted click. Before the first click the tag is
            // null and the unboxing cast throws, so the catch leaves lastClick at 0 and the first
            // click always passes.
            long lastClick = 0L;
            try {
                lastClick = (Long) p2pcommMini.getTag();
            } catch (Exception e) {

            }
            // Example: clicks at 5000 and 5800 ms give a difference of 800, not above 1000, so the
            // second is ignored and the tag keeps 5000; a click at 6100 gives 1100 and opens the
            // window again.
            if (System.currentTimeMillis() - lastClick > 1000) {//1秒钟内多次点击不予响应
                p2pcommMini.setTag(System.currentTimeMillis());
                //展示小窗口
                getmP2PCommPresenter().showMiniWindow();
            }
        }
    }

    @Override
    public void onNetStaChanged(boolean bConnected, int level) {
        if (p2pCommSignalView != null) {
            p2pCommSignalView.changeSignal(level);
        }
    }

    @Override
    public void onSpeakChangeEvent(boolean bOpen) {
        DebugUtils.logd(TAG, "onSpeakChangeEvent bOpen=" + bOpen);
        initSpeakStatus(bOpen, false);

    }


    @Override
    protected void setAllWidgetEnabled(boolean selected) {
        super.setAllWidgetEnabled(selected);
        setSingleWidgetEnabled(p2pcommMini, selected);
    }

    /**
     * These event hooks do nothing here; AudioCallMainFragment overrides the answer and
     * termination hooks and still calls them through super.
     */
    @Override
    public void onIncomingEvent(String number) {

    }

    @Override
    public void onConnectEvent(String number) {

    }

    @Override
    public void onAnswerEvent(String number) {

    }

    @Override
    public void onTermedEvent(String number, int reason, String string) {

    }

    @Override
    public void onDidTermEvent(String number, String string) {

    }


    @Override
    public void onPeerMuteVideoEvent(String number, boolean bMute) {
    }


    @Override
    public void onTelCallEvent(String number) {

    }
}
