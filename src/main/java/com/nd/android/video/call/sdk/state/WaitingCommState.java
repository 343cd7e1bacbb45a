/*
 * Handles events after acceptance while the media connection is being set up, as another
 * TelecomLink state. A successful connection moves the link to CALLED and starts heartbeats. A
 * failed connection, a timeout, a local or peer hang-up, or a success notice not meant for this
 * user ends the link with a reason code. Each of these exits except the timeout stops the waiting
 * timer first.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class WaitingCommState extends BaseTelecomState {
    private static final String TAG = "WaitingCommState";

    public WaitingCommState(TelecomLink telecomLink) {
        super(telecomLink);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void CommConnected() {
        telecomLink.stopWaitingCommTimer();
        telecomLink.changeLinkState(TelecomLink.LinkStatus.CALLED);
        // Heartbeats start only once the link is in CALLED.
        telecomLink.createHeartbeats();
    }

    @Override
    public void CommDisconnect() {
        telecomLink.stopWaitingCommTimer();
        disconnect(TelecomLink.VideoTYPE.CALL_DATA_CONNECT_FAILED);
    }

    @Override
    public void WaitingCommTimerOut() {
        // 对端没有连接上
        disconnect(TelecomLink.VideoTYPE.CALL_NO_CONNECT);
    }

    @Override
    public void doDisc() {
        telecomLink.stopWaitingCommTimer();
        super.doDisc();
    }

    @Override
    public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
        telecomLink.stopWaitingCommTimer();
        clearLink(TelecomLink.VideoTYPE.CALLEE_CANCEL);
    }

    @Override
    public void rcvCallSuccessNtf(TeleP2PBaseMsg msg) {
        DebugUtils.logd(TAG, "接收点对点呼叫连接成功通知");
        TeleUser Tmp = msg.getTo();
        // A notice addressed to this user's uid with SELF_TYPE is ignored. Any other notice stops
        // the timer and clears the link with CALL_NONE, for example one with the same uid but type
        // 0.
        if(Tmp.getUid().equals(telecomLink.getCurrentUid())
                && Tmp.getType()==TeleUser.SELF_TYPE) {
            Log.e(TAG, "rcvCallSuccessNtf is current User");
           return;
        }
        telecomLink.stopWaitingCommTimer();
        clearLink(TelecomLink.VideoTYPE.CALL_NONE);
    }
}
