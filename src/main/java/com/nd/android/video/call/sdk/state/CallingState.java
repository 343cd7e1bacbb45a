/*
 * Drives the caller side after the call request has been sent. A call response either marks the
 * callee busy or, with result 1, stops the calling timer and moves to WAITINGACCEPT. An accept
 * notice stores the callee's call id, sends a success notice, moves to WAITINGCOMM, reports status
 * 1 and starts the media call. When the calling timer fires, the busy flag recorded earlier
 * decides whether the call ends as CALLEE_BUSY or CALLEE_NO_RSP.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.TelecomLink.CallStatusData;
import com.nd.android.video.call.sdk.state.TelecomLink.LinkStatus;
import com.nd.android.video.call.sdk.state.TelecomLink.VideoTYPE;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallAcceptNtf;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.sdp.imapp.fix.Hack;

public class CallingState extends BaseTelecomState{
    private static final String TAG = "CallingState";
    
    public CallingState(TelecomLink telecomLink) {
        super(telecomLink);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
       
    @Override
    public void rcvCallQsp(TeleP2PBaseMsg baseMsg) {
        TeleLinkParameter linkParameter = getLinkParameter();
        if(linkParameter!=null){
            if(baseMsg instanceof TeleP2PCallRsp){
                TeleP2PCallRsp callRsp = (TeleP2PCallRsp) baseMsg;
                // A non-1 result only sets the flag; the calling timer keeps running, and
                // CallingTimerOut decides the outcome.
                if(callRsp.getResult()!= 1){
                    linkParameter.setBusy(true);
                }else{
                    telecomLink.stopCallingTimer();
                    telecomLink.changeLinkState(LinkStatus.WAITINGACCEPT);
                }
                
            }else
                Log.e(TAG, "rcvCallQsp error type");
        }
        
    }
    
    @Override
    public void rcvCallAcceptNtf(TeleP2PBaseMsg baseMsg) {
        TeleLinkParameter linkParameter = getLinkParameter();
        if(linkParameter == null)
            return;
        
        if(baseMsg instanceof TeleP2PCallAcceptNtf){
            TeleP2PCallAcceptNtf acceptNtf = (TeleP2PCallAcceptNtf) baseMsg;
            telecomLink.stopCallingTimer();
            
            // Replaces the uid-only peer with type -1, which doCall stored, with the accept
            // notice's full sender and call id.
            linkParameter.setCallInfo(acceptNtf.getCallid(), acceptNtf.getFrom());
            TeleP2PBaseMsg sucessMsg = TelecomMsgFactory.createCommonMsg(telecomLink, "TELE_P2P_CALL_SUCCESS_NTF");
            telecomLink.sendMsg(sucessMsg);
            telecomLink.changeLinkState(LinkStatus.WAITINGCOMM);
            // Status 1 carries the callee's call id that was just stored.
            telecomLink.notifyCallStatus(new CallStatusData(1, linkParameter.getPeerCallId()));
        
            String callerNickName = NameCache.instance.getUserNickName(telecomLink.getCurrentUid());;
            String calleeNickName = NameCache.instance.getUserNickName(linkParameter.getPeerUser().getUid());;
            String sessionId = _SyncDocManager.instance.getTelecomLink().getSessionID();
            // Only VIDEO_TYPE starts a video call; any other call type starts an audio call. The
            // session id comes from the global link, not from linkParameter.
            if(linkParameter.getCallType() == TeleLinkParameter.VIDEO_TYPE){
                MultimediaManager.getInstance().getmTelCallManager().call(acceptNtf.getCallid(), callerNickName, calleeNickName, true, sessionId);
            }else{
                MultimediaManager.getInstance().getmTelCallManager().call(acceptNtf.getCallid(), callerNickName, calleeNickName, false, sessionId);
            }
            
        }else
            Log.e(TAG, "rcvCallAcceptNtf error type");
        
    }
    @Override
    public void rcvCallDiscNtf(TeleP2PBaseMsg baseMsg) {
        // Any disconnect notice ends the call as CALLEE_REFUSE, with no sender check and no notice
        // sent back.
        telecomLink.stopCallingTimer();
        clearLink(VideoTYPE.CALLEE_REFUSE);
    }
    
    @Override
    public void CallingTimerOut() {
        TeleLinkParameter linkParameter = getLinkParameter();
        if(linkParameter == null)
            return;
            
        // If the callee answered with a non-1 result, status 2 is reported and the disconnect
        // carries reason 0, and clearLink then reports 4. With no answer, status 3 is reported,
        // the reason is 2, and clearLink reports 3 again.
        if(linkParameter.isBusy()){
            telecomLink.notifyCallStatus(new CallStatusData(2, null));
            disconnect(VideoTYPE.CALLEE_BUSY);
        }else{
            telecomLink.notifyCallStatus(new CallStatusData(3, null));
            disconnect(VideoTYPE.CALLEE_NO_RSP);
        }
        
    }
    @Override
    public void doDisc() {
        // The timer is stopped before the base sends the CALLER_CANCEL disconnect.
        telecomLink.stopCallingTimer();
        super.doDisc();
    }
}
