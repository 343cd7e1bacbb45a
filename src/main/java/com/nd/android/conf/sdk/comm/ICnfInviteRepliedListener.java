package com.nd.android.conf.sdk.comm;

/** Told when this user's invitation was answered on another of the user's devices. */
public interface ICnfInviteRepliedListener {

    void onReplied(int nRes);
}
