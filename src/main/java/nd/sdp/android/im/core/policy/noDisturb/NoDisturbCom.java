/*
 * Calls the main group server's do-not-disturb endpoints: a paged incremental fetch, a status
 * query for a list of conversations, and setting one conversation's status. Each call builds a
 * ClientResource on MAIN_GROUP_BASEURL, adds the contact headers and converts the JSON reply. A
 * ResourceException is printed, logged under the chatLog tag with the request details, and turned
 * into a null return. Callers therefore get null on failure rather than an exception.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;

/**
 * 免打扰相关协议
 */
public class NoDisturbCom {

    public NoDisturbCom() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取免打扰的增量更新
     *
     * @param baseTime 基准数据
     * @param offset   起始位置
     * @param limit    需要获取的条数
     * @return 如果成功则返回数据；否则返回null
     */
    public static NoDisturbSimpleList getIncrement(long baseTime, int offset, int limit) {
        final String programe = "chatLog";
        // With baseTime 1000, offset 0 and limit 20, the URL ends in
        // "/conversations/policies/nodisturb?update_time=1000&$offset=0&$limit=20". The $ signs
        // are part of the parameter names.
        String urlFormat = GroupFactory.MAIN_GROUP_BASEURL + "/conversations/policies/nodisturb?update_time=%d&$offset=%d&$limit=%d";
        String url = String.format(urlFormat, baseTime, offset, limit);
        ClientResource resource = new ClientResource(url);
        ClientResourceTool.addContactHeader(resource);
        NoDisturbSimpleList list = null;
        try {
            list = resource.get(NoDisturbSimpleList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e(programe, "getIncrement error:" + e.getMessage() + "," + url);
        }
        return list;
    }

    /**
     * 根据会话ID来获取免打扰的状态
     *
     * @param ids 欲获取状态的会话列表
     * @return 如果成功则服务器中免打扰状态的数据，否则返回null
     */
    public static NoDisturbSimpleList queryNoDisturbInfo(List<String> ids) {
        final String programe = "chatLog";
        // A null list returns null without sending a request. An empty list is still posted.
        if (ids == null) {
            return null;
        }
        String urlFormat = GroupFactory.MAIN_GROUP_BASEURL + "/conversations/policies/nodisturb/actions/query";
        // Posted as a JSON body whose "convid" key holds the ids.
        QueryConversationList queryList = new QueryConversationList();
        queryList.conversationIds = ids;
        NoDisturbSimpleList list = null;
        ClientResource resource = new ClientResource(urlFormat);
        ClientResourceTool.addContactHeader(resource);
        try {
            list = resource.post(queryList, NoDisturbSimpleList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            // The failure log lists every id, each followed by a comma, for example ",query
            // list:a,b,", and then the error message.
            StringBuilder sb = new StringBuilder(",query list:");
            for (String id : ids) {
                sb.append(id + ",");
            }
            Logger.e(programe, "queryNoDisturbInfo error:" + sb.toString() + e.getMessage());
        }
        return list;
    }

    /**
     * 设置之欲免打扰状态
     *
     * @param convId         会话ID
     * @param isNoDisturbing 是否免打扰
     * @return 如果成功则返回服务端的数据，否则返回null
     */
    public static NoDisturbDetail setNoDisturb(String convId, boolean isNoDisturbing) {
        final String programe = "chatLog";
        // convId fills the %s path segment, so "c1" gives "/conversations/c1/policies/nodisturb".
        String url = String.format(GroupFactory.MAIN_GROUP_BASEURL + "/conversations/%s/policies/nodisturb", convId);
        NoDisturbSimple query = new NoDisturbSimple();
        query.convid = convId;
        // Sent as 1 to turn do-not-disturb on and 0 to turn it off. The id is repeated in the
        // body.
        query.no_disturb = isNoDisturbing ? 1 : 0;
        NoDisturbDetail detail = null;
        ClientResource resource = new ClientResource(url);
        ClientResourceTool.addContactHeader(resource);
        try {
            detail = resource.post(query, NoDisturbDetail.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            Logger.e(programe, "setNoDisturb error:" + convId + ",isNoDisturb:" + isNoDisturbing + "," + e.getMessage());
        }
        return detail;
    }

    /**
     * Request body for queryNoDisturbInfo; Jackson writes conversationIds under the "convid" key.
     */
    private static class QueryConversationList {
        @JsonProperty("convid")
        @JsonDeserialize(contentAs = String.class)
        public List<String> conversationIds;

        private QueryConversationList() {
            // Never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
