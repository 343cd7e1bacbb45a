/*
 * Starts calls from the idle link in both directions. An outgoing call creates a caller-side
 * parameter with a fresh session id, sends the request to the callee uid, moves to CALLING and
 * creates a media record. An incoming request is refused with result 2 while the engine is
 * connecting or a synced-document conference is running. Otherwise it stores a callee-side
 * parameter with the request's session id, answers with result 1, moves to RINGING and raises
 * notifyCalling.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.force.ForceManager;
import com.nd.android.video.call.sdk.state.TelecomLink.LinkStatus;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallReq;
import com.nd.android.video.call.sdk.state.bean.TeleP2PCallRsp;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.VideoCompHelp;

public class IdleState extends BaseTelecomState{
    private static final String TAG = "IdleState";

    public IdleState(TelecomLink telecomLink) {
        super(telecomLink);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doCall(String userUid, int callType) {
        // The peer type stays -1 until CallingState replaces the peer with the sender of the
        // accept notice.
        TeleLinkParameter linkParameter = new TeleLinkParameter();
        linkParameter.setCallInfo(null, new TeleUser(userUid, -1),callType);
        telecomLink.setLinkParameter(linkParameter);
        
        // The session id was generated by the caller-side constructor just above.
        TeleP2PCallReq callMsg = TelecomMsgFactory.createCallReq(callType, userUid, linkParameter.getSessionid());
        telecomLink.sendMsg(userUid, callMsg);
        telecomLink.changeLinkState(LinkStatus.CALLING);
        // clearLink later updates this record only when the parameter's record_id is non-zero.
        ForceManager.getInstance().createMediarecord4doCall(linkParameter, callType);
    }
    
    @Override
    public void rcvCallQeq(TeleP2PBaseMsg baseMsg) {
        // Both refusals come before the type check, so while busy even a message that isn't a
        // TeleP2PCallReq gets a result-2 response.
        if(VideoCompHelp.isEngineConnecting()){
            Log.e(TAG, "rcvCallQeq isEngineConnecting");
            TeleP2PCallRsp rsp = TelecomMsgFactory.createCallRsp(baseMsg.getFrom(), baseMsg.getSessionid(), 2);
            telecomLink.sendMsg(rsp);
            return;
        }
        // 同步文档发起会议或加入会议
        if(_SyncDocManager.instance.getConferenceManager().isMeeting()){
            Log.e(TAG, "rcvCallQeq in meeting");
            TeleP2PCallRsp rsp = TelecomMsgFactory.createCallRsp(baseMsg.getFrom(), baseMsg.getSessionid(), 2);
            telecomLink.sendMsg(rsp);
            return;
        }
        
        if(baseMsg instanceof TeleP2PCallReq){
            TeleP2PCallReq callReq = (TeleP2PCallReq) baseMsg;
            // The session constructor marks this side as not the caller, so clearLink skips the
            // duration and box message here.
            TeleLinkParameter linkParameter = new TeleLinkParameter(baseMsg.getSessionid());
            linkParameter.setCallInfo(callReq.getCallid(), callReq.getFrom(), callReq.getType());
            telecomLink.setLinkParameter(linkParameter);
            
            TeleP2PCallRsp callRsp = TelecomMsgFactory.createCallRsp(baseMsg.getFrom(), baseMsg.getSessionid(), 1);
            telecomLink.sendMsg(callRsp);
            telecomLink.changeLinkState(LinkStatus.RINGING);
            telecomLink.notifyCalling(telecomLink.getCurrentUid(), baseMsg.getFrom().getUid(), callReq.getType());
        }else
            Log.e(TAG, "rcvCallQeq error type");
    }
}
