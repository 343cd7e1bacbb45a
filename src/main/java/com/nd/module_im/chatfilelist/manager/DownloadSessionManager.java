package com.nd.module_im.chatfilelist.manager;

import android.text.TextUtils;

import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.DownloadRecord;
import com.nd.module_im.chatfilelist.model.DownloadSession;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Gets the content-service session of a chat's file directory. Chat types: 1 one-to-one, 2 group,
 * 3 conference, 4 official account.
 */
public final class DownloadSessionManager {

    private DownloadSessionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param type       chat type
     * @param targetId   user id, group id or official account id
     * @param fromServer true asks the server; false tries the local session first and the server
     *                   only when there is none
     * @return the session, or null when the chat has none
     */
    public static DownloadSession getSession(int type, long targetId, boolean fromServer) {
        String id = String.valueOf(targetId);
        ISession session;
        if (type == 4) {
            session = SessionProvider.instance.getSessionForPsp(id, fromServer);
            if (session == null && !fromServer) {
                session = SessionProvider.instance.getSessionForPsp(id, true);
            }
        } else if (type == 3) {
            session = SessionProvider.instance.getSessionForCNF(id, fromServer);
            if (session == null && !fromServer) {
                session = SessionProvider.instance.getSessionForCNF(id, true);
            }
        } else {
            IConversation conversation = _IMManager.instance.getConversation(id,
                    type == 2 ? EntityGroupType.GROUP : EntityGroupType.P2P);
            if (conversation == null) {
                return null;
            }
            id = conversation.getConversationId();
            session = SessionProvider.instance.getSessionByConversationId(id, fromServer, ContentType.FILE);
            if (session == null && !fromServer) {
                session = SessionProvider.instance.getSessionByConversationId(id, true, ContentType.FILE);
            }
        }
        if (session == null || TextUtils.isEmpty(session.getSession())) {
            return null;
        }
        String path = session instanceof GroupSession ? ((GroupSession) session).getFile_path() : session.getPath();
        return new DownloadSession(id, session.getSession(), path);
    }

    /**
     * Drops the local record of a file, found by its url or else by its id.
     */
    public static void deleteRecord(DownloadRecord record, int type, long targetId) {
        ChatFileListManager.getInstance().getDao().deleteLocalRecord(record, type, targetId);
    }
}
