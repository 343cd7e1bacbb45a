/*
 * Handles the callee side while an incoming call rings. A local accept stops the ringing timer,
 * sends an accept notice and moves to WAITINGCOMM. A local reject, a ringing timeout, a caller
 * cancel or a success notice addressed elsewhere ends the call.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.video.call.sdk.state.TelecomLink.CallStatusData;
import com.nd.android.video.call.sdk.state.TelecomLink.LinkStatus;
import com.nd.android.video.call.sdk.state.TelecomLink.VideoTYPE;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallAcceptNtf;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.sdp.imapp.fix.Hack;

public class RingingState extends  BaseTelecomState{
    private static final String TAG = "RingingState";
    
    public RingingState(TelecomLink telecomLink) {
        super(telecomLink);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void RingingTimerOut() {
        // Sends disconnect reason 2, and clearLink reports status 3.
        disconnect(VideoTYPE.CALLEE_NO_RSP);
    }
    
    @Override
    public void doAccept() {
        telecomLink.stopRingingTimer();
        
        TeleP2PCallAcceptNtf acceptNtf = TelecomMsgFactory.createAcceptNtf(telecomLink);
        telecomLink.sendMsg(acceptNtf);
        // The link parameter stored when the request arrived is kept for the next state.
        telecomLink.changeLinkState(LinkStatus.WAITINGCOMM);
        
    }
    
    @Override
    public void doDisc() {
        // The base sends CALLER_CANCEL even though the local user is the callee here.
        telecomLink.stopRingingTimer();
        super.doDisc();
    }
    @Override
    public void rcvCallDiscNtf(TeleP2PBaseMsg baseMsg) {
        telecomLink.stopRingingTimer();
        clearLink(VideoTYPE.CALLER_CANCEL);
    }
    
    @Override
    public void rcvCallSuccessNtf(TeleP2PBaseMsg baseMsg) {
        TeleUser toUser = baseMsg.getTo();
        // A success notice addressed to this uid with type 1 is only logged. One addressed to any
        // other user or type reports status 5 and clears the link locally, without sending a
        // disconnect notice.
        if(toUser.getUid().equals(telecomLink.getCurrentUid()) && toUser.getType() == 1){
            Log.e(TAG, "rcvCallSuccessNtf is current User");
        }else{
            telecomLink.notifyCallStatus(new CallStatusData(5,""));
            telecomLink.stopRingingTimer();
            clearLink(VideoTYPE.CALL_NONE);
        }
        
    }
}
