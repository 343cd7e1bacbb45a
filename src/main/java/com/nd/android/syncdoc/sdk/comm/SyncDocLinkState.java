/*
 * Declares every event one state of the document-sync link must handle. The send methods start
 * outgoing messages, the rcv methods take incoming messages as a BaseSyncDocMsg, and the download
 * methods report on the shared file. A caller that holds the current state sends each event to it,
 * so each implementation decides what the event means in that state.
 */
package com.nd.android.syncdoc.sdk.comm;

import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;

/** One state of the document-sync link. */
public interface SyncDocLinkState {

    void joinSyncDoc(StartSyncDocReq req);

    void sendStartSyncDocQeq(StartSyncDocReq startSyncDocReq);

    void rcvPageSyncRsp(BaseSyncDocMsg basSyncDocMsg);

    /**
     * Unlike the other handlers, which return void, this one returns a boolean result to its
     * caller.
     */
    boolean rcvPageSyncQeq(BaseSyncDocMsg basSyncDocMsg);

    /**
     * The page number is a long and is sent along with the sessionNo.
     */
    void sendPageSyncQeq(long curPage, String sessionNo);

    void sendQueryPageQeq();

    void rcvQueryPageQeq(BaseSyncDocMsg basSyncDocMsg);

    void rcvCloseSyncDocRsp(BaseSyncDocMsg basSyncDocMsg);

    void rcvExitSyncDocNtf(BaseSyncDocMsg basSyncDocMsg);

    void rcvReadySyncDocNtf(BaseSyncDocMsg basSyncDocMsg);

    void rcvChangeSyncDoc(BaseSyncDocMsg basSyncDocMsg);

    void rcvAcceptSyncDocNtf(BaseSyncDocMsg basSyncDocMsg);

    void rcvStartSyncDocRsp(BaseSyncDocMsg basSyncDocMsg);

    void rcvStartSyncDocQeq(BaseSyncDocMsg basSyncDocMsg);

    void rcvCloseSyncDocQeq(BaseSyncDocMsg basSyncDocMsg);

    void sendExitSyncDocNtf();

    void sendCloseSyncDocQeq();

    /**
     * switchSyncDoc and sendCnfSyncChange take file name, dentry id, then md5, but
     * sendAcceptSyncDocNtf below puts the dentry id first. Keep this order in mind when passing
     * these Strings.
     */
    void switchSyncDoc(String completFileName, String newDentryId, String newFileMd5);

    void sendAcceptSyncDocNtf(String newDentryId, String completFileName, String newFileMd5, String sessionNo);

    void sendCnfSyncChange(String completFileName, String newDentryId, String newFileMd5);

    void rcvQueryPageRsp(BaseSyncDocMsg baseSyncDocMsg);

    void sendCnfMenberCallNtf(String confid, String accountId, String source);

    void rcvCnfMenberCallNtf(BaseSyncDocMsg basSyncDocMsg);

    void rcvCnfMenberAddedNtf(BaseSyncDocMsg basSyncDocMsg);

    void rcvCnfMenberDeletedNtf(BaseSyncDocMsg basSyncDocMsg);

    void rcvPdfProgressNtf(BaseSyncDocMsg syncDocMsg);

    /**
     * The three download callbacks identify the file by fileName; progress carries the int
     * reported so far.
     */
    void downloadFileProgress(String fileName, int progress);

    void downloadFileCompeleted(String fileName);

    void downloadFileFailed(String fileName);
}
