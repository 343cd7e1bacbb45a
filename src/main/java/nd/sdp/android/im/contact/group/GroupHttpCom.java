/*
 * Each call builds a new ClientResource from GroupFactory.BASE_URL plus a path and applies the
 * contact headers through ClientResourceTool. It then sends a GET, POST, PUT, PATCH or DELETE and
 * lets the library map the JSON reply onto a model class or a raw Map. Most methods pass
 * ResourceException on to the caller; the ones documented as such catch it, print the stack trace
 * and return null or false. Paged lists append $offset and $limit to the query through page, while
 * the notice list and the group sync bind ${...} template arguments. The shared instance has no
 * fields, so calls need no particular order.
 */
package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGetRecomGroupList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupRequestList;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.SRelatedGroupList;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * REST calls of the group service, under GroupFactory.BASE_URL.
 */
public class GroupHttpCom {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static GroupHttpCom sInstance;

    private GroupHttpCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that two threads calling at the same moment can't each create and store an
     * instance.
     */
    public static synchronized GroupHttpCom getInstance() {
        if (sInstance == null) {
            sInstance = new GroupHttpCom();
        }
        return sInstance;
    }

    /**
     * Every request starts here with a fresh resource, so headers or bound arguments from one call
     * never carry over to the next.
     */
    private static ClientResource res(String path) {
        ClientResource resource = new ClientResource(GroupFactory.BASE_URL + path);
        ClientResourceTool.addContactHeader(resource);
        return resource;
    }

    /** Arguments only fill ${...} templates, so the paging goes into the query itself. */
    private static ClientResource page(String path, long offset, long limit) {
        // Uses & when the path already has a query, as the search paths do, and ? otherwise. For
        // example, page("/users/u/groups", 20, 10) gives /users/u/groups?$offset=20&$limit=10, and
        // page("/groups/search?keyword=x", 0, 5) gives
        // /groups/search?keyword=x&$offset=0&$limit=5.
        return res(path + (path.contains("?") ? "&" : "?") + "$offset=" + offset + "&$limit=" + limit);
    }

    /**
     * A null value is encoded as an empty string, so a null keyword searches with keyword= and
     * nothing after it. Spaces become + and reserved characters are percent-escaped, so "a b&c"
     * becomes a+b%26c. Every Java platform supports UTF-8, so the IllegalStateException is not
     * expected to be thrown.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the varargs as key, value pairs. A trailing key with no value is dropped because the
     * loop needs i + 1 to be in range, and a key that isn't a String throws ClassCastException.
     * Null values stay in the map, so for example a null introduction is still put under its key.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // ---- groups

    public GroupDetail createGroup(String name, String introduction, List<String> invitees, int msgPolicy,
                                   int restricted, GroupJoinPolicy joinPolicy) throws ResourceException {
        // This overload puts the GroupJoinPolicy object itself under join_policy. The other
        // overload instead sends an enum name under join_request_policy.
        return res("/groups").post(map("gname", name, "introduction", introduction, "invitees", invitees,
                "msg_policy", msgPolicy, "restricted", restricted, "join_policy", joinPolicy), GroupDetail.class);
    }

    public GroupDetail createGroup(String name, String introduction, GroupJoinRequestPolicy joinRequestPolicy,
                                   List<String> invitees, int msgPolicy, int restricted) throws ResourceException {
        // joinRequestPolicy.name() throws NullPointerException when the policy is null, so this
        // overload needs a policy.
        return res("/groups").post(map("gname", name, "introduction", introduction, "invitees", invitees,
                "msg_policy", msgPolicy, "restricted", restricted, "join_request_policy", joinRequestPolicy.name()), GroupDetail.class);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getGroupDetail(long groupId) throws ResourceException {
        // The reply comes back as a raw Map, so callers read its fields by key; the cast to
        // Map<String, Object> is unchecked, which is why that warning is suppressed.
        return res("/groups/" + groupId).get(Map.class);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getGroupDetail(String conversationId) throws ResourceException {
        // Looks up the same group detail by conversation id instead of gid, with the id placed in
        // the path as given.
        return res("/groups/conversations/" + conversationId).get(Map.class);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> modifyGroupDetail(long groupId, Map<String, Object> params) throws ResourceException {
        // PATCH sends only the keys present in params, and the server's reply comes back as a Map.
        return res("/groups/" + groupId).patch(params, Map.class);
    }

    public void dissolveGroup(long groupId) throws ResourceException {
        res("/groups/" + groupId).delete();
    }

    public void transferGroup(long groupId, String uri) throws ResourceException {
        // Hands the group to a new owner with a PUT on the owner sub-resource, whose body carries
        // the new owner's uri.
        res("/groups/" + groupId + "/owner").put(map("uri", uri));
    }

    /**
     * Returns null instead of throwing when the request fails.
     */
    public Group getGroup(String uri, long groupId) {
        try {
            // the user's node of the group, as in the group list: the group, the user's grade and message setting
            GroupNode node = res("/users/" + uri + "/groups/" + groupId).get(GroupNode.class);
            Group group = node.getGroup_info();
            // Copies the user's grade and message setting from the node onto the group, so callers
            // get one Group object carrying all three.
            group.grade = node.getMember_grade();
            group.setGroupMessageConfig(node.getGroupMessageConfig());
            return group;
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ResultGetGroupList getGroupList(String uri, int offset, int size) throws ResourceException {
        return page("/users/" + uri + "/groups", offset, size).get(ResultGetGroupList.class);
    }

    public ResultGetRecomGroupList getRecomGroupList(long offset, long rows) throws ResourceException {
        return page("/groups/recommends", offset, rows).get(ResultGetRecomGroupList.class);
    }

    public ResultSearchGroupList searchGroup(long groupId) throws ResourceException {
        return res("/groups/search?gid=" + groupId).get(ResultSearchGroupList.class);
    }

    public ResultSearchGroupList searchGroupByKeyword(String keyword, int offset, int limit) throws ResourceException {
        // The keyword is URL-encoded before page appends the paging. For example, keyword "my
        // group" with offset 0 and limit 20 gives
        // /groups/search?keyword=my+group&$offset=0&$limit=20.
        return page("/groups/search?keyword=" + encode(keyword), offset, limit).get(ResultSearchGroupList.class);
    }

    /** Null when the request fails. */
    public ResultSearchGroupList userSearchGroup(int pageIndex, String keyword, int pageSize, int joinPolicy) {
        try {
            // Turns the page number into an offset, so pageIndex 2 with pageSize 20 gives
            // $offset=40. The cast to long before the multiply keeps a large product from
            // overflowing int.
            return page("/groups/search?keyword=" + encode(keyword) + "&join_policy=" + joinPolicy,
                    (long) pageIndex * pageSize, pageSize).get(ResultSearchGroupList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** False when the request fails. */
    public boolean modGroupMessageConfig(long groupId, String msgType, GroupMessageConfig config) {
        try {
            // The setting is sent as its integer value under value. A null config throws
            // NullPointerException, which this catch does not handle.
            res("/groups/" + groupId + "/message_configs/" + msgType).put(map("value", config.getIntValue()));
            return true;
        } catch (ResourceException e) {
            e.printStackTrace();
            return false;
        }
    }

    // ---- members

    public ResultGetGroupMemberList getGroupMemberList(long groupId, int offset, int size) throws ResourceException {
        ResultGetGroupMemberList result = page("/groups/" + groupId + "/members", offset, size).get(ResultGetGroupMemberList.class);
        // the members are saved as they come: stamped and keyed
        if (result != null && result.getList() != null) {
            // createIds is given the gid of the request. It runs only when both the reply and its
            // list are non-null, so a missing list is returned untouched.
            result.createIds(groupId);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getGroupMemberDetail(long groupId, String uri) {
        try {
            // Returns null on failure instead of throwing.
            return res("/groups/" + groupId + "/members/" + uri).get(Map.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean modGroupMemberInfo(long groupId, String uri, Map<String, Object> params) throws ResourceException {
        // Returns true whenever it returns at all; a failure surfaces as ResourceException, never
        // as false.
        res("/groups/" + groupId + "/members/" + uri).patch(params);
        return true;
    }

    public ResultGroupInvite inviteGroup(long groupId, String... uris) throws ResourceException {
        // The varargs are wrapped into one list under uris, so a single POST invites every given
        // user; with no uris, an empty list is sent.
        return res("/groups/" + groupId + "/members").post(map("uris", Arrays.asList(uris)), ResultGroupInvite.class);
    }

    public void removeGroupMember(long groupId, String uri) throws ResourceException {
        res("/groups/" + groupId + "/members/" + uri).delete();
    }

    public void quitGroup(long groupId, String uri) throws ResourceException {
        // The uri goes into both the path and the body of this POST.
        res("/groups/" + groupId + "/members/" + uri + "/quit").post(map("uri", uri));
    }

    public void addGroupAdmin(long groupId, String... uris) throws ResourceException {
        // Like inviteGroup, one POST carries every uri as a list.
        res("/groups/" + groupId + "/admins").post(map("uris", Arrays.asList(uris)));
    }

    public void cancelGroupAdmin(long groupId, String uri) throws ResourceException {
        res("/groups/" + groupId + "/admins/" + uri).delete();
    }

    public ResultUserReq joinGroupRequest(long groupId, String uri) throws ResourceException {
        return res("/groups/" + groupId + "/requests").post(map("uri", uri), ResultUserReq.class);
    }

    /** Null when the request fails. */
    public ResultGroupRequestList getGroupJoinRequestList(long groupId, int offset, int size) {
        try {
            return page("/groups/" + groupId + "/requests", offset, size).get(ResultGroupRequestList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void approveGroup(String uri, long groupId, PatchGroupApproveCont cont) throws ResourceException {
        // The body is PatchGroupApproveCont, whose only field is agree, and the path names the
        // requesting user's uri.
        res("/groups/" + groupId + "/requests/" + uri).patch(cont);
    }

    public void confirmGroupInvitees(long groupId, UserConfirmGroupInviteesCont cont) throws ResourceException {
        res("/groups/" + groupId + "/invitations").patch(cont);
    }

    // ---- notices

    /** Null when the request fails. */
    public ResultGetGroupNoticeList getGroupNoticeList(long groupId, long noticeId, int maxNum) {
        try {
            // The notice id and limit fill the ${...} templates through bindArgument rather than
            // being concatenated, giving notice_id=noticeId&$limit=maxNum.
            ClientResource resource = res("/groups/" + groupId + "/notices?notice_id=${notice_id}&$limit=${limit}");
            resource.bindArgument("notice_id", noticeId);
            resource.bindArgument("limit", maxNum);
            return resource.get(ResultGetGroupNoticeList.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public GroupNotice postGroupNotice(long groupId, PostGroupNotice notice) throws ResourceException {
        return res("/groups/" + groupId + "/notices").post(notice, GroupNotice.class);
    }

    public void modifyGroupNotice(long groupId, long noticeId, PostGroupNotice notice) throws ResourceException {
        res("/groups/" + groupId + "/notices/" + noticeId).put(notice);
    }

    public GroupNotice deleteGroupNotice(long groupId, long noticeId, PostGroupNotice notice) throws ResourceException {
        // The DELETE reply is read as a GroupNotice.
        return res("/groups/" + groupId + "/notices/" + noticeId).delete(GroupNotice.class);
    }

    // ---- content service sessions

    public GroupFileSession getGroupsContentSession(long groupId) {
        try {
            // A POST with no body opens the content session; the method returns null when it
            // fails.
            return res("/groups/" + groupId + "/content/session").post(GroupFileSession.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public GroupFileSession getGroupsAvatarSession(long groupId) throws ResourceException {
        // Same call for the avatar, but here a failure is thrown to the caller instead of becoming
        // null.
        return res("/groups/" + groupId + "/avatar/session").post(GroupFileSession.class);
    }

    // ---- per user

    public GroupUserConf getGroupUserConf(String uri) {
        try {
            // Returns null on failure instead of throwing.
            return res("/users/" + uri + "/group_conf").get(GroupUserConf.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putGroupUserConf(String uri, GroupUserConf conf) throws ResourceException {
        res("/users/" + uri + "/group_conf").put(conf);
    }

    public SRelatedGroupList getRelatedGroups(String uri, int offset, int size) throws ResourceException {
        return page("/users/" + uri + "/related_groups", offset, size).get(SRelatedGroupList.class);
    }

    public void deleteRelatedGroup(String uri, long groupId) throws ResourceException {
        res("/users/" + uri + "/related_groups/" + groupId).delete();
    }

    public ResultGroupSyn getGroupSyn(String uri, long rev, long size) throws ResourceException {
        // Like the notice list, rev and size fill the rev and $limit templates through
        // bindArgument.
        ClientResource resource = res("/users/" + uri + "/group_syn?rev=${rev}&$limit=${limit}");
        resource.bindArgument("rev", rev);
        resource.bindArgument("limit", size);
        return resource.get(ResultGroupSyn.class);
    }

    public ResultGroupSynRev getGroupSynRev(String uri) throws ResourceException {
        return res("/users/" + uri + "/group_syn/rev").get(ResultGroupSynRev.class);
    }

    public ResultGroupSynInfoRev getGroupSynInfoRev(String uri) throws ResourceException {
        return res("/users/" + uri + "/group_syn/info_rev").get(ResultGroupSynInfoRev.class);
    }

    public ResultGroupMemberSyn getGroupMemberSyn(long groupId, long rev, long size) throws ResourceException {
        // Here rev and size are concatenated straight into the query, unlike getGroupSyn.
        ResultGroupMemberSyn result = res("/groups/" + groupId + "/member_syn?rev=" + rev + "&$limit=" + size).get(ResultGroupMemberSyn.class);
        // the synced members are saved as they come: stamped and keyed as the member list's are
        if (result != null) {
            for (GroupMemberSyn syn : result.groupMemberSyns) {
                // gid is set first, so createId runs with the group's id already on the member.
                syn.info.gid = groupId;
                syn.info.createId();
            }
        }
        return result;
    }
}
