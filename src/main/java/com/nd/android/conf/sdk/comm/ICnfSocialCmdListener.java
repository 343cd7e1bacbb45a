package com.nd.android.conf.sdk.comm;

/** Told of a social action (flower, applause, ...) sent in the conference. */
public interface ICnfSocialCmdListener {

    void onRcvCnfSocialCmd(String fromuserid, int fromtype, long seqno, int action);
}
