/*
 * Runs the default behaviour of a call state machine: each state object gets user actions, timer
 * expiries and peer messages through TelecomState and acts on the shared TelecomLink. Most
 * handlers here do nothing, so a subclass overrides only the events that matter in its state. By
 * default an incoming call request is answered with result 2, and a local hang-up sends a
 * disconnect notice. Teardown goes through disconnect, which notifies the peer, and then
 * clearLink, which reports status, records the caller's call, drops the link parameter and returns
 * the link to IDLE.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.syncdoc.sdk.force.ForceManager;
import com.nd.android.video.call.sdk.state.TelecomLink.CallStatusData;
import com.nd.android.video.call.sdk.state.TelecomLink.LinkStatus;
import com.nd.android.video.call.sdk.state.TelecomLink.VideoTYPE;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallDiscNtf;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallReq;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class BaseTelecomState implements TelecomState{
    private static final String TAG = "BaseTelecomState";
    /**
     * Shared with the link owner: every handler reads the current parameter and switches state
     * through this object.
     */
    protected TelecomLink telecomLink; 
    
    public BaseTelecomState(TelecomLink telecomLink){
        super();
        this.telecomLink = telecomLink;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * When the link has no parameter, this tears the link down with CALL_NONE, which also sends a
     * disconnect notice, and returns null, so every caller must stop on null.
     */
    protected final TeleLinkParameter getLinkParameter(){
        TeleLinkParameter parameter = telecomLink.getLinkParameter();
        if(parameter == null){
            DebugUtils.loges(TAG,"linkParameter is null");
            disconnect(VideoTYPE.CALL_NONE);
            return null;
        }else{
            return parameter;
        }
    }
    /**
     * 清除连接信息
     */
    protected final void clearLink(VideoTYPE videoType){
        // Status 3 is reported only for CALLEE_NO_RSP; every other end reason reports status 4.
        DebugUtils.loges(TAG, "clearLink "+videoType);
        if(videoType == VideoTYPE.CALLEE_NO_RSP){
            telecomLink.notifyCallStatus(new CallStatusData(3, null));
        }else{
            telecomLink.notifyCallStatus(new CallStatusData(4, null));
        }
        TeleLinkParameter linkParameter = telecomLink.getLinkParameter();
        if(linkParameter != null ){
            if(linkParameter.isCaller()){
                // Only the caller side measures a duration and sends the box message. The duration
                // is whole seconds since startMs, so a start 10 500 ms ago gives 10, and it stays
                // 0 when startMs was never set.
                long duration = 0;
                if(0!=linkParameter.getStartMs()){
                    duration = (System.currentTimeMillis()-linkParameter.getStartMs())/1000;
                }
                // A record id of 0 means no media record exists, so there is nothing to update.
                if(0!=linkParameter.getRecord_id()){
                    ForceManager.getInstance().modifyMediaRecord4P2P(linkParameter, videoType);
                }
                telecomLink.sendBoxMessage(videoType, linkParameter.getPeerUser().getUid(),linkParameter.getCallType()==TeleLinkParameter.VIDEO_TYPE, duration);
            }
            // The parameter is cleared before the switch to IDLE, so any later getLinkParameter
            // call sees null.
            telecomLink.setLinkParameter(null);
        }
        telecomLink.changeLinkState(LinkStatus.IDLE);
    }

    protected final void disconnect(VideoTYPE videoType) {
        // Maps the end reason to its wire code: CALL_DATA_CONNECT_FAILED gives 1, CALLEE_NO_RSP
        // gives 2, and anything else gives 0.
        int disconnectReason = 0; 
        if(videoType == VideoTYPE.CALL_DATA_CONNECT_FAILED){
            disconnectReason = 1;
        }else if(videoType == VideoTYPE.CALLEE_NO_RSP){
            disconnectReason = 2;
        }else{
            disconnectReason = 0;
        }
        
        // The notice is built and sent before clearLink, while the link still holds its parameter
        // and state.
        TeleP2PCallDiscNtf discNtfMsg = TelecomMsgFactory.createDictNtf(telecomLink, disconnectReason);
        telecomLink.sendMsg(discNtfMsg);
        clearLink(videoType);
    }

    @Override
    public void doCall(String userUid, int callType) {
        
    }
    @Override
    public void doAccept() {
        
    }
    @Override
    public void CommConnected() {
        
    }
    @Override
    public void doDisc() {
        // States that don't override doDisc end the call as CALLER_CANCEL, whichever side the
        // local user is on.
        disconnect(VideoTYPE.CALLER_CANCEL);
    }
    @Override
    public void CommDisconnect() {
        
    }
    @Override
    public void rcvCallQeq(TeleP2PBaseMsg baseMsg) {
        // A request arriving in any state that doesn't override this is turned down with result 2
        // and leaves the current link alone; a message of another type is only logged.
        if(baseMsg instanceof TeleP2PCallReq){
            TeleP2PCallReq callReq = (TeleP2PCallReq) baseMsg;
            TeleP2PCallRsp callRsp = TelecomMsgFactory.createCallRsp(baseMsg.getFrom(), baseMsg.getSessionid(), 2);
            telecomLink.sendMsg(callRsp);
        }else
            Log.e(TAG, "rcvCallQeq error type");
    }
    @Override
    public void rcvCallQsp(TeleP2PBaseMsg baseMsg) {
        
    }
    @Override
    public void rcvCallAcceptNtf(TeleP2PBaseMsg baseMsg) {
        
    }
    @Override
    public void rcvCallDiscNtf(TeleP2PBaseMsg baseMsg) {
        
    }
    @Override
    public void RingingTimerOut() {
        
    }
    @Override
    public void CallingTimerOut() {
        
    }
    @Override
    public void AcceptNtfTimerOut() {
        
    }
    @Override
    public void WaitingCommTimerOut() {
        
    }
    @Override
    public void rcvCallSuccessNtf(TeleP2PBaseMsg baseMsg) {
        
    }
    
}
