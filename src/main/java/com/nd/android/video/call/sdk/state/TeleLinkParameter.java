/*
 * Holds per-call data that the states share through TelecomLink: the peer, call type, session id,
 * call side, busy flag, start time and record id. The no-argument constructor serves the caller
 * and generates a random session id. The session constructor serves the callee and reuses the id
 * from the incoming request.
 */
package com.nd.android.video.call.sdk.state;

import com.nd.android.video.call.sdk.state.bean.TeleUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

public class TeleLinkParameter {

    /**
     * Only VIDEO_TYPE is compared against in the shown code; every other value, this one included,
     * is treated as non-video.
     */
    public static final int AUDIO_TYPE = 1;

    public static final int VIDEO_TYPE = 2;

    /**
     * Set when a call response has a result other than 1, and read when the calling timer expires.
     */
    private boolean isBusy;

    private int callType;

    private String hid;

    private String peerCallId;

    private TeleUser peerUser;
    
    private boolean isCaller;

    private String sessionid;

    /**
     * Zero means the call never started, so clearLink reports a duration of 0.
     */
    private long startMs = 0;
    // 录制日志ID
    private int record_id;
    /**
     * 以下为呼叫使用
     */
    public TeleLinkParameter() {
        super();
        isBusy = false;
        sessionid = UUID.randomUUID().toString();
        isCaller = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 以下为接受呼叫使用
     * @param sessionid
     */
    public TeleLinkParameter(String sessionid) {
        // Used by IdleState for an incoming request; isCaller false keeps the callee from sending
        // the box message on teardown.
        this.sessionid = sessionid;
        isBusy = false;
        isCaller = false;
    }
    public int getCallType() {
        return callType;
    }

    public String getHid() {
        return hid;
    }

    public String getPeerCallId() {
        return peerCallId;
    }

    public TeleUser getPeerUser() {
        return peerUser;
    }

    public boolean isVideo() {
        return callType == VIDEO_TYPE;
    }

    public void setBusy(boolean isBusy) {
        this.isBusy = isBusy;
    }

    /**
     * Leaves callType untouched, so the type set by doCall survives when CallingState stores the
     * accept notice's sender.
     */
    public void setCallInfo(String peerCallId, TeleUser peerUser) {
        this.peerCallId = peerCallId;
        this.peerUser = peerUser;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }
    /**
     * 呼叫者信息
     * @param peerCallId
     * @param peerUser
     * @param callType
     */
    public void setCallInfo(String peerCallId, TeleUser peerUser,int callType) {
        this.peerCallId = peerCallId;
        this.peerUser = peerUser;
        this.callType = callType;
    }
    
    public String getSessionid() {
        return sessionid;
    }

    public boolean isBusy() {
        return isBusy;
    }

    public void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    public long getStartMs() {
        return startMs;
    }

    public boolean isCaller() {
        return isCaller;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getRecord_id() {
        return record_id;
    }
    
}
