/*
 * Declares every event one state of the point-to-point call must handle: local actions, link
 * connect and disconnect, incoming messages carried as TeleP2PBaseMsg, and four timer expiries.
 * Each state decides how it reacts.
 */
package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;

/** One state of the point-to-point call state machine. */
public interface TelecomState {

    void doCall(String userUid, int callType);

    void doAccept();

    void doDisc();

    void CommConnected();

    void CommDisconnect();

    void rcvCallQeq(TeleP2PBaseMsg baseMsg);

    void rcvCallQsp(TeleP2PBaseMsg baseMsg);

    void rcvCallAcceptNtf(TeleP2PBaseMsg baseMsg);

    void rcvCallDiscNtf(TeleP2PBaseMsg baseMsg);

    void rcvCallSuccessNtf(TeleP2PBaseMsg baseMsg);

    /**
     * The four timer methods take no arguments; the state that receives one knows which timer ran
     * out.
     */
    void RingingTimerOut();

    void CallingTimerOut();

    void AcceptNtfTimerOut();

    void WaitingCommTimerOut();
}
