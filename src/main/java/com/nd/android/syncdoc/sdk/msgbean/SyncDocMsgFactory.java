/*
 * Builds sync-document protocol messages in two directions: factory methods fill outgoing requests
 * and notifications from caller arguments and a LinkParameter, and createMsg turns an incoming
 * JSON payload into a typed message chosen by its command string. Every outgoing builder stamps
 * the message with the next value of one static counter, so sequence numbers rise across all
 * message kinds. Each builder logs and returns null when its required inputs are missing, so
 * callers must null-check the result. For some received event types, createMsg copies the session
 * id from the current link held by _SyncDocManager.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.conference.bean.Conference;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class SyncDocMsgFactory {
    private final static String TAG = "SyncDocMsgFactory";

    /**
     * Shared by every builder and getSeqNo; getAndIncrement hands out the current value before
     * adding one, so the first message gets 1 and the next gets 2, and concurrent callers never
     * receive the same number.
     */
    private static AtomicLong seqProductor = new AtomicLong(1);

    public static StartSyncDocReq createStartSyncMsg(String actor, String convid, String learnerid, String name,
            String teacherId, String pdfUrl, String confId, String sessionid) {
        // confId and sessionid are not checked here, so a null conference id is stored as is.
        if (!StringUtils.isEmpty(actor) && !StringUtils.isEmpty(convid) && !StringUtils.isEmpty(actor)
                && !StringUtils.isEmpty(learnerid) && !StringUtils.isEmpty(name) && !StringUtils.isEmpty(teacherId)
                && !StringUtils.isEmpty(pdfUrl)) {
            StartSyncDocReq startReq = new StartSyncDocReq(learnerid, name, teacherId, pdfUrl);
            startReq.setConvid(convid);
            startReq.setActor(actor);
            startReq.setCmd("request");
            // Only null triggers a new random UUID session; an empty string is kept as the session
            // id.
            if (null == sessionid) {
                startReq.setSessionid(UUID.randomUUID().toString());
            } else {
                startReq.setSessionid(sessionid);
            }

            // The requesting actor is recorded as the organizer of the new session.
            startReq.setOrganizer(actor);
            startReq.setConferenceid(confId);
            startReq.setSeqno(seqProductor.getAndIncrement());

            return startReq;
        }
        Log.d(TAG, "createStartSyncMsg parameter error");
        return null;
    }

    public static PdfProgressNotify createpdfProgressMsg(String actor, LinkParameter param, int progress, String fileid) {
        // progress is passed through without any range check; conversation, session, organizer and
        // conference ids all come from the existing link parameters.
        if (!StringUtils.isEmpty(actor) && param != null && !StringUtils.isEmpty(fileid)) {
            PdfProgressNotify notify = new PdfProgressNotify(progress, fileid);
            notify.setConvid(param.getConversationId());
            notify.setActor(actor);
            notify.setCmd("pdf_dl_progress_notify");
            notify.setSessionid(param.getSessionid());
            notify.setOrganizer(param.getOrganizer());
            notify.setConferenceid(param.getConf_Id());
            notify.setSeqno(seqProductor.getAndIncrement());
            return notify;
        }
        Log.d(TAG, "createpdfProgressMsg parameter error");
        return null;
    }

    public static CnfMemberCallNotify cnfMemberCallNotify(String actor, LinkParameter param, String callUid,
            String callName, String callType, Conference conference) {
        // actor is not validated, unlike the call fields and the conference.
        if (!StringUtils.isEmpty(callUid) && !StringUtils.isEmpty(callName) && !StringUtils.isEmpty(callType)
                && conference != null) {
            String confid = conference.getConference_id();

            if (confid == null) {
                Log.d(TAG, "createStartSyncMsg conf_id is null");
                return null;
            }

            String convid;
            String gid;
            // A non-null param wins outright: if param has an empty gid, the method returns null
            // even when the conference has a gid, because there is no fallback to the conference
            // values.
            if (param != null) {
                convid = param.getConversationId();
                gid = param.getGid();
            } else {
                convid = conference.getConvid();
                gid = conference.getGid();
            }

            if (StringUtils.isEmpty(convid) || StringUtils.isEmpty(gid)) {
                Log.d(TAG, "CnfMemberCallNotify parameter cid,gid error");
                return null;
            }

            // The call id sent in the notification is the group id.
            String callId = gid;
            CnfMemberCallNotify notify = new CnfMemberCallNotify(callId, callUid, callName, callType);
            notify.setConvid(convid);
            notify.setActor(actor);
            notify.setCmd("cnf_mb_call");
            // Without link parameters there is no session to join, so a fresh random session id is
            // used.
            if (param == null) {
                notify.setSessionid(UUID.randomUUID().toString());
            } else {
                notify.setSessionid(param.getSessionid());
            }
            notify.setOrganizer(actor);
            // The conference id always comes from the conference object, even when param is
            // present.
            notify.setConferenceid(confid);
            notify.setSeqno(seqProductor.getAndIncrement());
            return notify;
        }
        Log.d(TAG, "CnfMemberCallNotify parameter error");
        return null;
    }

    public static BaseSyncDocMsg createCommonMsg(String cmdType, String actor, LinkParameter param) {
        if (!StringUtils.isEmpty(cmdType) && !StringUtils.isEmpty(actor) && null != param) {
            BaseSyncDocMsg baseMsg = null;
            // Plain control commands get a bare header message, while page commands carry a body;
            // the page number is sent as text, so currentPage 3 becomes "3".
            switch (cmdType) {
                case "ready":
                case "accepted":
                case "sync_response":
                case "close":
                case "close_confirm":
                case "exit":
                case "response":
                    baseMsg = new BaseSyncDocMsg();
                    break;
                case "sync":
                    baseMsg = new PageSyncReq(param.getCurrentPage() + "", param.getFileDentryId());
                    break;
                case "sync_query":
                    baseMsg = new QueryPageReq(param.getFileDentryId());
                    break;
                case "sync_confirm":
                    baseMsg = new QueryPageRsp(param.getCurrentPage() + "", param.getFileDentryId());
                    break;
                // An unknown command leaves baseMsg null, so no sequence number is consumed and
                // null is returned.
                default:
                    Log.d(TAG, "createMsg error cmd:" + cmdType);
                    break;
            }

            // Header fields are filled only for a recognised command, with every id taken from the
            // link parameters.
            if (baseMsg != null) {
                baseMsg.setConvid(param.getConversationId());
                baseMsg.setActor(actor);
                baseMsg.setCmd(cmdType);
                baseMsg.setSessionid(param.getSessionid());
                baseMsg.setOrganizer(param.getOrganizer());
                baseMsg.setConferenceid(param.getConf_Id());
                baseMsg.setSeqno(seqProductor.getAndIncrement());
            }

            return baseMsg;
        }

        Log.d(TAG, "createCommonMsg parameter error");
        return null;
    }

    /**
     * Returns the next message sequence number.
     */
    public static long getSeqNo() {
        // Taking a number here advances the same counter the builders use, so a message numbered
        // by a caller can never share a sequence number with a factory-built one.
        return seqProductor.getAndIncrement();
    }

    public static AddOrDelFilesNotify createAddorDelFilesNtyMsg(String actor, boolean isAdd,
            ArrayList<CnfMsgFileInfo> files, String conferenceId, String convId) {
        // A null or empty file list is rejected, but actor, conferenceId and convId are stored
        // unchecked, and no session id or organizer is set on this notification.
        if (null != files && files.size() >= 1) {

            AddOrDelFilesNotify notify = new AddOrDelFilesNotify(files);
            notify.setActor(actor);
            // The same payload type serves both directions; only the command string distinguishes
            // an addition from a deletion.
            if (isAdd) {
                notify.setCmd("addfiles_notify");
            } else {
                notify.setCmd("delfiles_notify");
            }

            notify.setConferenceid(conferenceId);
            notify.setSeqno(seqProductor.getAndIncrement());
            notify.setConvid(convId);

            return notify;
        }
        Log.d(TAG, "createAddorDelFilesNtyMsg parameter error");
        return null;
    }

    public static BaseSyncDocMsg createMsg(String cmdType, String message) {
        BaseSyncDocMsg baseMsg = null;
        try {

            // A null cmdType makes the string switch throw a NullPointerException, which is not
            // caught because only JSON syntax errors are handled below.
            switch (cmdType) {
                case "CNF_MB_ADDED":
                    // A new Gson instance parses each payload into the class that matches the
                    // command.
                    baseMsg = new Gson().fromJson(message, new TypeToken<CnfMemberAdded>() {
                    }.getType());

                    // Member events take the session id of the current link when one exists and
                    // get the placeholder actor "empty".
                    LinkParameter param = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
                    if (param != null) {
                        baseMsg.setSessionid(param.getSessionid());
                    }
                    baseMsg.setActor("empty");
                    break;
                case "CNF_MB_DELETED":
                    baseMsg = new Gson().fromJson(message, new TypeToken<CnfMemberDeleted>() {
                    }.getType());

                    LinkParameter param2 = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
                    if (param2 != null) {
                        baseMsg.setSessionid(param2.getSessionid());
                    }
                    baseMsg.setActor("empty");
                    break;
                case "addfiles_notify":
                case "delfiles_notify":
                    baseMsg = new Gson().fromJson(message, new TypeToken<AddOrDelFilesNotify>() {
                    }.getType());

                    // File notifications are parsed into the same class for both commands,
                    // mirroring createAddorDelFilesNtyMsg.
                    LinkParameter param3 = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
                    if (param3 != null) {
                        baseMsg.setSessionid(param3.getSessionid());
                    }
                    baseMsg.setActor("empty");
                    break;
                case "CNF_SYNC_FINISH":
                    // A sync-finish event has no body of its own, so only the common header fields
                    // are read.
                    baseMsg = new Gson().fromJson(message, new TypeToken<BaseSyncDocMsg>() {
                    }.getType());
                    break;
                case "CNF_SYNC_CHANGE":
                    baseMsg = new Gson().fromJson(message, new TypeToken<CnfSyncChange>() {
                    }.getType());
                    break;
                case "CNF_SYNC_START":
                // A conference start event and a direct request share one payload class.
                case "request":
                    baseMsg = new Gson().fromJson(message, new TypeToken<StartSyncDocReq>() {
                    }.getType());
                    break;
                case "pdf_dl_progress_notify":
                    baseMsg = new Gson().fromJson(message, new TypeToken<PdfProgressNotify>() {
                    }.getType());
                    break;
                case "sync":
                    baseMsg = new Gson().fromJson(message, new TypeToken<PageSyncReq>() {
                    }.getType());
                    break;
                case "sync_confirm":
                    baseMsg = new Gson().fromJson(message, new TypeToken<QueryPageRsp>() {
                    }.getType());
                    break;
                case "CNF_PDF_TRANSFER_FAILED":
                    baseMsg = new Gson().fromJson(message, new TypeToken<PdfTranserfailed>() {
                    }.getType());

                    // Transfer-failure events are tagged with the current session and the
                    // placeholder actor in the same way as member events.
                    LinkParameter param11 = _SyncDocManager.instance.getSyncDocLink().getLinkParameter();
                    if (param11 != null) {
                        baseMsg.setSessionid(param11.getSessionid());
                    }
                    baseMsg.setActor("empty");
                    break;

                case "sync_query":
                    baseMsg = new Gson().fromJson(message, new TypeToken<QueryPageReq>() {
                    }.getType());
                    break;
                case "cnf_mb_call":
                    baseMsg = new Gson().fromJson(message, new TypeToken<CnfMemberCallNotify>() {
                    }.getType());
                    break;
                case "close":
                case "accepted":
                case "exit":
                case "sync_response":
                case "response":
                case "ready":
                case "close_confirm":
                    // Control commands with no body decode to the common header type, matching the
                    // bare messages built by createCommonMsg.
                    baseMsg = new Gson().fromJson(message, new TypeToken<BaseSyncDocMsg>() {
                    }.getType());
                    break;

                default:
                    // An unrecognised command is only logged, and null is returned.
                    Log.d(TAG, "createMsg receive unknow msg:" + cmdType);
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return baseMsg;
    }

}
