/*
 * Handles call events while the link waits for the peer to accept, as one state of the TelecomLink
 * state machine. An accept notification stops the accept timer, stores the call info, sends a
 * success notification, moves the link to WAITINGCOMM and reports the new status. A timeout, local
 * hang-up or peer hang-up ends the link with a reason code instead.
 */
package com.nd.android.video.call.sdk.state;

import com.nd.android.syncdoc.sdk.force.ForceManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallAcceptNtf;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class WaitingAcceptState extends BaseTelecomState {
    private static final String TAG = "WaitingAcceptState";

    public WaitingAcceptState(TelecomLink telecomLink) {
        super(telecomLink);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs when the accept timer expires. Unlike the other exits, it does not stop the timer
     * first.
     */
    @Override
    public void AcceptNtfTimerOut() {
        //对方没有接听
        disconnect(TelecomLink.VideoTYPE.CALLEE_NO_RSP);
    }

    @Override
    public void doDisc() {
        // Stopping the timer before the base hang-up keeps a later expiry from disconnecting a
        // second time.
        telecomLink.stopAcceptNtfTimer();
        super.doDisc();
    }

    @Override
    public void rcvCallAcceptNtf(TeleP2PBaseMsg msg) {
        TeleLinkParameter linkParameter = getLinkParameter();
        // Both checks return before the timer is stopped, so after a dropped notification the
        // timeout can still end the call.
        if (linkParameter == null) {
            DebugUtils.loges(TAG, "linkParameter == null");
            return;
        }
        if (!(msg instanceof TeleP2PCallAcceptNtf)) {
            DebugUtils.loges(TAG, "rcvCallAcceptNtf error type");
            return;
        }

        telecomLink.stopAcceptNtfTimer();
        ForceManager.getInstance().modifyMediaRecord4P2P(linkParameter, TelecomLink.VideoTYPE.CALL_CMP);

        TeleP2PCallAcceptNtf acceptNtf = (TeleP2PCallAcceptNtf) msg;
        linkParameter.setCallInfo(acceptNtf.getCallid(), acceptNtf.getFrom());

        //发送建立连接通知
        TeleP2PBaseMsg toSend = TelecomMsgFactory.createCommonMsg(telecomLink, "TELE_P2P_CALL_SUCCESS_NTF");
        // The success notification goes to the stored peer user with a fresh sequence number.
        telecomLink.sendMsg(toSend);

        //修改状态
        telecomLink.changeLinkState(TelecomLink.LinkStatus.WAITINGCOMM);
        //通知通话状态
        TelecomLink.CallStatusData callStatusData = new TelecomLink.CallStatusData(1, linkParameter.getPeerCallId());
        // Listeners are notified only after the link has moved to WAITINGCOMM.
        telecomLink.notifyCallStatus(callStatusData);
    }

    @Override
    public void rcvCallDiscNtf(TeleP2PBaseMsg msg) {
        telecomLink.stopAcceptNtfTimer();
        clearLink(TelecomLink.VideoTYPE.CALLEE_CANCEL);
    }
}
