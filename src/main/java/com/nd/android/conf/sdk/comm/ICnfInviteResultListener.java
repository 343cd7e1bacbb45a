package com.nd.android.conf.sdk.comm;

/** Follows the invitations this side sent. */
public interface ICnfInviteResultListener {

    void onSendInvite(String uid);

    void onRcvInvite(String uid);

    void onResult(String uid, int code, String msg);
}
