package com.nd.android.conf.sdk.comm;

/** Told of an incoming conference invitation. */
public interface ICnfInviteListener {

    void onRcvCnfInvite(String from, String name, int cid, String confName, String sessionId);
}
