/*
 * The single enum instance hands out file-transfer sessions through four session getters (person,
 * group, CNF and official), each created on first use and then reused. Conversation-based lookups
 * resolve the conversation first and use the group getter only for file content in a group
 * conversation, and the person getter in every other case. The CNF and Psp lookups take an id
 * directly. clear forwards to every getter created so far.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.common.session.impl.AbstractSessionGetter;
import nd.sdp.android.im.core.common.session.impl.CNFSessionGetter;
import nd.sdp.android.im.core.common.session.impl.GroupSessionGetter;
import nd.sdp.android.im.core.common.session.impl.OfficialSessionGetter;
import nd.sdp.android.im.core.common.session.impl.PersonSessionGetter;
import nd.sdp.android.im.core.common.session.interfaceDeclare.ISessionGetter;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 会话提供者
 */
public enum SessionProvider {
    instance;

    /**
     * Each getter is created the first time it is needed and kept for the life of the instance;
     * clear empties them but does not drop them.
     */
    private PersonSessionGetter personSessionGetter;
    private GroupSessionGetter groupSessionGetter;
    private CNFSessionGetter cnfSessionGetter;
    private OfficialSessionGetter officialSessionGetter;

    SessionProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据会话id,获取会话获取器
     */
    private ISessionGetter getSessionGetter(String conversationId, ContentType type) {

        AbstractSessionGetter sessionGetter= null;
        // Returns null when the conversation is unknown. Example: a GROUP conversation with
        // ContentType.FILE gets the group getter, while the same conversation with another content
        // type, or any non-group conversation, gets the person getter.
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return null;
        }

        if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()
                && type == ContentType.FILE) {
            if (groupSessionGetter == null) {
                groupSessionGetter = new GroupSessionGetter();
            }
            sessionGetter = groupSessionGetter;
        } else {
            if (personSessionGetter == null) {
                personSessionGetter = new PersonSessionGetter();
            }
            sessionGetter = personSessionGetter;
        }
        return sessionGetter;
    }

    /**
     * Getters never created are skipped, so clear does not create any.
     */
    public void clear() {
        LogUtils.d("chatLog", "clear session provider");
        if (personSessionGetter != null) {
            personSessionGetter.clear();
        }
        if (groupSessionGetter != null) {
            groupSessionGetter.clear();
        }
        if (cnfSessionGetter != null) {
            cnfSessionGetter.clear();
        }
        if (officialSessionGetter != null) {
            officialSessionGetter.clear();
        }
    }

    /**
     * 获取文件传输的Session
     *
     * @param fromServer true：根据id从服务器获取Session<br/>
     *                   false：根据Id从本地获取Session
     * @return session
     */
    public ISession getSessionByConversationId(String conversationId, boolean fromServer, ContentType type) {
        // Gives null when the conversation cannot be found; otherwise fromServer chooses between a
        // server fetch and a local lookup, both keyed by the conversation id.
        ISessionGetter sessionGetter = getSessionGetter(conversationId, type);
        if (sessionGetter == null) {
            return null;
        }

        return fromServer ? sessionGetter.getSessionFromSever(conversationId)
                : sessionGetter.getSessionFromLocal(conversationId);
    }

    /**
     * 根据uid获取对应的session
     *
     * @param fromServer 是否从服务器获取
     */
    public ISession getSessionForCNF(String id, boolean fromServer) {
        // Does not depend on a conversation; the id is passed straight to the CNF getter.
        if (cnfSessionGetter == null) {
            cnfSessionGetter = new CNFSessionGetter();
        }
        return fromServer ? cnfSessionGetter.getSessionFromSever(id)
                : cnfSessionGetter.getSessionFromLocal(id);
    }

    public ISession getSessionForPsp(String id, boolean fromServer) {
        if (officialSessionGetter == null) {
            officialSessionGetter = new OfficialSessionGetter();
        }
        // Same pattern as getSessionForCNF, using the official getter.
        return fromServer ? officialSessionGetter.getSessionFromSever(id)
                : officialSessionGetter.getSessionFromLocal(id);
    }

}
