/*
 * Ends a call whose heartbeats are running. A local hang-up or a lost communication channel stops
 * the heartbeats and sends a disconnect notice with reason CALL_CMP. A disconnect notice from the
 * peer clears the link without a reply.
 */
package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.TelecomLink.VideoTYPE;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class CalledState extends BaseTelecomState{
    private static final String TAG = "CalledState";
    
    public CalledState(TelecomLink telecomLink) {
        super(telecomLink);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void CommDisconnect() {
        // Heartbeats are stopped before teardown so that none are sent after the link returns to
        // IDLE.
        telecomLink.finishHeartbeats();
        disconnect(VideoTYPE.CALL_CMP);
    }
    @Override
    public void doDisc() {
        telecomLink.finishHeartbeats();
        disconnect(VideoTYPE.CALL_CMP);
    }
    
    @Override
    public void rcvCallDiscNtf(TeleP2PBaseMsg baseMsg) {
        TeleLinkParameter linkParameter = getLinkParameter();
        if(linkParameter!=null){
            TeleUser peerUser = linkParameter.getPeerUser();
            // Only a notice whose sender matches the stored peer in both uid and type ends the
            // call; notices from anyone else are logged and ignored.
            if(peerUser.getUid().equals(baseMsg.getFrom().getUid()) && peerUser.getType() == baseMsg.getFrom().getType()){
                clearLink(VideoTYPE.CALL_CMP);
            }else{
                DebugUtils.logd(TAG, "rcvCallDiscNtf error peer info");
            }
        }
        
    }
}
