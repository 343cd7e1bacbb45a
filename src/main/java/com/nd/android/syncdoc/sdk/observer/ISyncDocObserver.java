package com.nd.android.syncdoc.sdk.observer;

import com.nd.android.syncdoc.sdk.LinkParameter;

/** Told of document-sync events of the current session. */
public interface ISyncDocObserver {

    void PeerExit(String uid);

    void SyncDocPage(int page);

    void UserStatusChange(String uid, LinkParameter.UserLinkStatus status, int errorCode);

    void downloadSyncDocCompletely(String sdkey);

    void switchSyncDoc(String sdkey);
}
