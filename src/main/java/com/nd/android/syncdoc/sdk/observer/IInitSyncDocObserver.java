package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;

/** Host side of document sync: shows an incoming request and carries messages over IM. */
public interface IInitSyncDocObserver {

    void receiveSyncDocQuest(StartSyncDocReq req);

    void sendIMMsg(String uid, String bussType, String buff);
}
