package com.nd.android.video.call.sdk.state.bean;

/** The cmd values of the point-to-point call messages that TelecomLink accepts. */
public class TelecomMsgType {
    public static final String TELE_P2P_CALL_REQ = "TELE_P2P_CALL_REQ";
    public static final String TELE_P2P_CALL_RSP = "TELE_P2P_CALL_RSP";
    public static final String TELE_P2P_CALL_ACCEPT_NTF = "TELE_P2P_CALL_ACCEPT_NTF";
    public static final String TELE_P2P_CALL_SUCCESS_NTF = "TELE_P2P_CALL_SUCCESS_NTF";
    public static final String TELE_P2P_CALL_DISC_NTF = "TELE_P2P_CALL_DISC_NTF";
}
