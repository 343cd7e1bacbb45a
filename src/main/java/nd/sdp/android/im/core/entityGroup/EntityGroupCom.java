/*
 * Static REST calls against the group service base URL. Each call except getGroupFileSessionByGid
 * builds a URL, attaches the contact headers through ClientResourceTool and does one GET or POST,
 * mapping the JSON reply to a model. Several calls return null without any request when a required
 * argument is missing. A ResourceException from a request passes to the caller.
 */
package nd.sdp.android.im.core.entityGroup;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptDetail;

/**
 * 
 * 实体交易组公用方法类
 *
 */
public final class EntityGroupCom {

    private EntityGroupCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Queries groups by conversation id and returns only the first listed item. The result is null
     * when the reply is null or its item list is null or empty.
     */
    public static EntityGroup getEntityGroup(String conversationId) throws ResourceException {
        String url = GroupFactory.MAIN_GROUP_BASEURL + "/groups?convid=" + conversationId;

        ClientResource clientResource = new ClientResource(url);
        ClientResourceTool.addContactHeader(clientResource);

        EntityGroupInfo entityGroup = clientResource.get(EntityGroupInfo.class);

        if (entityGroup == null) {
            return null;
        }
        List<EntityGroup> list = entityGroup.getMembers();

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public static GroupSession getSessionByGid(String groupId) throws ResourceException {
        // POST with no body; the group id is formatted as a string into the path.
        String url = String.format(GroupFactory.MAIN_GROUP_BASEURL + "/groups/%s/content/session", groupId);
        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);
        return cr.post(GroupSession.class);

    }

    /**
     * Nothing is sent for a null list or one with no messages; otherwise the whole list is posted
     * as the body.
     */
    public static ForwardMessageResource createMultiForwardMessageResource(ForwardMessageBeanList list)
            throws ResourceException {
        if (list == null || ArrayUtils.isEmpty(list.messages)) {
            return null;
        }
        String url = String.format(GroupFactory.MAIN_GROUP_BASEURL + "/conversations/multi_messages");
        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);
        return cr.post(list, ForwardMessageResource.class);

    }

    /**
     * Fetches the messages stored under a multi-message id, the same list type that
     * createMultiForwardMessageResource posts.
     */
    public static ForwardMessageBeanList queryMultiForwardMessageResource(String multi_message_id)
            throws ResourceException {
        if (multi_message_id == null) {
            return null;
        }
        String url = String
                .format(GroupFactory.MAIN_GROUP_BASEURL + "/conversations/multi_messages/%s", multi_message_id);

        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);
        return cr.get(ForwardMessageBeanList.class);

    }

    /**
     * All three ids are required. The source conversation and message id go into the path, and the
     * target conversation is sent in a ForwardMessageCopy body.
     */
    public static ForwardMessageResource copyMultiForwardMessageResource(String conv_id, String multi_message_id,
            String to_convid) throws ResourceException {
        if (conv_id == null || multi_message_id == null || to_convid == null) {
            return null;
        }
        String url = String.format(GroupFactory.MAIN_GROUP_BASEURL + "/conversations/%s/multi_messages/%s/actions/copy",
                conv_id, multi_message_id);
        ForwardMessageCopy copy = new ForwardMessageCopy();
        copy.to_convid = to_convid;
        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);
        return cr.post(copy, ForwardMessageResource.class);

    }

    /**
     * Converts the id string with StringUtils.getLong and delegates to GroupHttpCom; unlike the
     * other calls it declares no ResourceException.
     */
    public static GroupFileSession getGroupFileSessionByGid(String _gid) {
        if (TextUtils.isEmpty(_gid)) {
            return null;
        }
        long gid = StringUtils.getLong(_gid);
        return GroupHttpCom.getInstance().getGroupsContentSession(gid);
    }

    /**
     * A null conversation or a message id below 1 returns null without a request. For example,
     * conversation "c1" and id 42 give .../conversations/c1/messages/42/receiptdetail.
     */
    public static GroupReceiptDetail getGroupReceiptDetail(String conv_id, long msg_id) throws ResourceException {
        if (conv_id == null || msg_id < 1) {
            return null;
        }
        String url = String.format(GroupFactory.MAIN_GROUP_BASEURL + "/conversations/%s/messages/%d/receiptdetail",
                conv_id, msg_id);

        ClientResource cr = new ClientResource(url);
        ClientResourceTool.addContactHeader(cr);
        return cr.get(GroupReceiptDetail.class);

    }

}
