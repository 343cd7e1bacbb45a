package nd.sdp.android.im.contact.group;

import android.support.annotation.Nullable;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import rx.Observable;

/**
 * 群组控制器 Interface
 */
public interface GroupOperator {

    /**
     * Creates a group with a message policy and a join-verification policy. The name, intro,
     * member URIs and type are passed through as given.
     */
    GroupDetail createGroup(String groupName, String groupIntro, List<String> uris, int type, GroupMsgPolicy policy, GroupJoinPolicy joinPolicy) throws Exception;

    /**
     * Overload that takes a join request policy, with the arguments in a different order. Pick the
     * overload by the policy type, not by the order of the arguments.
     */
    GroupDetail createGroup(String groupName, String groupIntro, GroupJoinRequestPolicy joinPolicy, List<String> uris, int type, GroupMsgPolicy policy) throws Exception;

    /**
     * 追加群组管理员
     *
     * @param gid
     * @param uris
     * @throws ResourceException
     */
    public boolean addGroupAdmin(long gid, String... uris) throws ResourceException;

    /**
     * 取消群组管理员权限
     *
     * @param gid
     * @param uri
     * @throws ResourceException
     */
    public boolean cancelGroupAdmin(long gid, String uri) throws ResourceException;

    /**
     * 转让群组
     *
     * @param gid
     * @param uri
     * @throws ResourceException
     */
    boolean transferGroup(long gid, String uri) throws ResourceException;

    /**
     * 修改群组的部分或全部属性
     *
     * @param gid
     * @param targetMap
     * @throws ResourceException
     */
    Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> targetMap) throws ResourceException;

    /**
     * 获取群组详情
     *
     * @param gid
     * @return
     * @throws ResourceException
     */
    Map<String, Object> getGroupDetail(long gid) throws ResourceException;

    /**
     * Observable form of getGroupDetail, for callers that want the detail map asynchronously
     * instead of catching ResourceException.
     */
    Observable<Map<String, Object>> getGroupDetailObservable(long gid);


    /**
     * 群组物理删除
     *
     * @param gid
     * @throws ResourceException
     */
    void dissolveGroup(long gid) throws ResourceException;

    /**
     * 根据 gid 获取单个本地 group 是否存在(不扫描DB)
     *
     * @param gid 群组id
     * @return Group 或空
     */
    Group dbGetGroup(long gid);

    /**
     * 根据 groupId 获取单个本地 group 是否存在(不扫描DB)
     *
     * @param groupId
     * @return
     */
    Group dbGetGroup(String groupId);

    /**
     * 获取最近群组列表
     *
     * @return
     */
    @Nullable
    List<Group> dbGetRecentGroups();

    /**
     * 扫描排除已离开群组
     *
     * @param offset
     * @param limit
     * @return
     */
    List<Group> dbGetGroupList(int offset, int limit);

    /**
     * 根据 gid 获取单个本地 group 是否存在
     *
     * @param gid
     * @return
     */
    Group dbGetGroupListByGid(long gid);

    /**
     * 根据 Uri 获取单个本地 GroupMember 是否存在
     *
     * @param gid
     * @param uri
     * @return
     */
    GroupMember dbGetGroupMemberByUri(long gid, String uri);

    /**
     * 远程查询所有群组
     *
     * @param offset
     * @param limit
     * @return
     */
    List<Group> netGetGroupList(int offset, int limit) throws ResourceException;


    /**
     * 申请加群
     */
    ResultUserReq userJoinGroupReq(long groupId, String reason) throws ResourceException;

    /**
     * 邀请成员进群
     *
     * @param gid
     * @param uris
     * @return
     * @throws ResourceException
     */
    public ResultGroupInvite inviteGroup(long gid, String... uris) throws ResourceException;

    /**
     * 查询群
     *
     * @param type
     * @param key
     * @param offset
     * @param limit
     * @return
     */
    public ResultSearchGroupList userSearchGroup(int type, String key, int offset, int limit);

    /**
     * 拉回群组
     *
     * @param sdkRev
     * @param time
     * @param gid
     * @return
     */
    public ResultGroupSyn getGroupSyn(String sdkRev, long time, long gid) throws ResourceException;


    /**
     * Searches the local database for groups with the given tag that match the key, paged by
     * offset and limit. Database failures come out as DbException.
     */
    List<Group> dbSearchGroup(GroupTag groupTag, String key, int offset, int limit) throws DbException;


    /**
     * 搜索群组
     *
     * @param key
     * @param offset
     * @param limit
     * @return
     */
    List<Group> searchGroupByKeyword(String key, int offset, int limit) throws ResourceException;

    /**
     * 按群id查询群组
     *
     * @param gid
     * @return
     * @throws ResourceException
     */
    Group searchGroup(long gid) throws ResourceException;

    /**
     * 保存
     *
     * @param entity
     * @throws DbException
     */
    public void dbSaveGroup(Group entity) throws DbException;

    /**
     * 更新
     *
     * @param entity
     */
    public void dbModGroupName(Group entity);


    /**
     * 修改某群中自己角色信息
     *
     * @param gid 群id
     */
    public boolean modGroupMemberInfo(long gid, String property, Map<String, Object> map) throws ResourceException;


    /**
     * Deletes the local record of the group only. Use dissolveGroup to delete the group on the
     * server.
     */
    void dbDeleteGroup(long gid) throws DbException;

    /**
     * Removes one member, identified by URI, from the local member table of the group.
     */
    void dbDeleteGroupMember(long gid, String memberUri) throws DbException;

    /**
     * Removes several local members of the group by uid. Unlike the single-member delete, this
     * declares no DbException.
     */
    void dbDeleteGroupMemberList(long gid, List<Long> uidList);

    /**
     * 审批群组(审批加群验证)
     */
    void approveGroup(String action, long groupId, PatchGroupApproveCont body) throws ResourceException;

    /**
     * 用户确认群邀请(改变群邀请状态)
     *
     * @throws ResourceException
     */
    void userConfirmGroupInvitees(long groupId, UserConfirmGroupInviteesCont body) throws ResourceException;


    /**
     * 查询群成员
     *
     * @param groupID
     * @param offset
     * @param limit
     * @return
     * @throws ResourceException
     */
    ResultGetGroupMemberList getGroupMemberList(long groupID, int offset, int limit) throws ResourceException;

    /**
     * Pages through the group's notices. Unlike posting, editing and deleting a notice, this
     * declares no ResourceException.
     */
    ResultGetGroupNoticeList getGroupNoticeList(long groupId, int offset, int limit);

    /**
     * Publishes a notice to the group and returns the notice that was created.
     */
    GroupNotice postGroupNotice(long groupId, PostGroupNotice notice) throws ResourceException;

    /**
     * Deletes the notice with noticeId. It also takes a notice body and returns a GroupNotice.
     */
    GroupNotice deleteGroupNotice(long groupId, long noticeId, PostGroupNotice notice) throws ResourceException;

    /**
     * Replaces the content of an existing notice with the given body.
     */
    void modifyGroupNotice(long groupId, long noticeId, PostGroupNotice notice) throws ResourceException;

    /**
     * 删除群成员
     *
     * @param gid 群id
     * @param uri 当前用户在群中的uri
     */
    boolean removeGroupMember(long gid, String uri) throws ResourceException;

    /**
     * Leaves the group. The property argument is passed along with the request.
     */
    void userQuitGroup(long gid, String property) throws ResourceException;

    /**
     * 获取sdk所以可能级联的群组信息
     *
     * @param sdk_rev
     * @return
     * @throws ResourceException
     */
    ResultGroupSynRev getGroupSynRev(String sdk_rev) throws ResourceException;

    /**
     * 批量获取可能存在的级联群的改变
     *
     * @param sdk_rev
     * @return
     * @throws ResourceException
     */
    ResultGroupSynInfoRev getGroupSynInfoRev(String sdk_rev) throws ResourceException;

    /**
     * 读取单次本地保存的SDKRev信息
     *
     * @return
     */
    long getGroupSynRevLocal();


    /**
     * 存储单次群主同步的SDKRev信息
     *
     * @param revLocal
     */
    void saveGroupSynRev(long revLocal);

    /**
     * Looks up the aid-related group for a session ID in the local database.
     */
    RelatedGroup dbGetAidRelatedGroup(long sessionId) throws DbException;

    /**
     * Pages through the aid-related groups stored locally.
     */
    List<RelatedGroup> dbGetAidRelatedGroups(int offset, int limit) throws DbException;

    /**
     * Looks up the related group for a session ID in the local database.
     */
    RelatedGroup dbGetRelatedGroup(long sessionId) throws DbException;

    /**
     * Pages through the related groups stored locally.
     */
    List<RelatedGroup> dbGetRelatedGroups(int offset, int limit) throws DbException;

    /**
     * Stores one aid-related group row.
     */
    void dbInsertAidRelatedGroup(AidGroupDB aidRelatedGroupDB) throws DbException;

    /**
     * Stores one related group row.
     */
    void dbInsertRelatedGroup(RelatedGroupDB relatedGroupDB) throws DbException;

    /**
     * Replaces related groups in one call. The deleteAll flag decides how much is deleted before
     * the given rows are inserted.
     */
    void dbDeleteAndInsertRelatedGroup(List<RelatedGroupDB> relatedGroup, boolean deleteAll) throws DbException;

    /**
     * Removes the local related group row keyed by cascadeGid. deleteRelatedGroup does the same on
     * the server.
     */
    void dbDeleteRelatedGroup(long cascadeGid) throws DbException;

    /**
     * Removes every local aid-related group row (one per message) of the group.
     */
    void dbDeleteAidRelatedGroupsByGid(long gid) throws DbException;

    /**
     * 获取监听的群组
     *
     * @return
     */
    Group getListenGroupByConversationID(String conversationID) throws Exception;

    /**
     * 删除维护的群组
     *
     * @param cascadeGid
     * @throws ResourceException
     */
    void deleteRelatedGroup(long cascadeGid) throws ResourceException;

    /**
     * 获取维护的群组
     *
     * @param page
     * @param page_size
     * @throws ResourceException
     */
    List<RelatedGroupDB> getRelatedGroups(int page, int page_size) throws ResourceException;


    /**
     * 推荐的群组
     *
     * @param page
     * @param page_size
     * @return
     * @throws ResourceException
     */
    List<Group> getRecomGroupList(long page, long page_size) throws ResourceException;


    /**
     * 获取用户对群的接收消息偏好
     *
     * @param uri
     * @return
     */
    GroupUserConf getGroupUserConf(String uri);

    /**
     * Saves the user's message-receiving preference for the group on the server.
     */
    void putGroupUserConf(String uri, GroupUserConf conf) throws ResourceException;


    /**
     * 网络修改群配置
     *
     * @param gid
     * @return
     */
    boolean netModGroupMessageConfig(long gid, String property, GroupMessageConfig conf);

    /**
     * 网络获取一个群组
     *
     * @param gid
     * @return
     */
    Group getGroupFromNet(long gid);

    /**
     * Observable form of getGroupFromNet.
     */
    Observable<Group> getGroupObservableFromNet(long gid);

    /**
     * 更改群组用户角色
     *
     * @param gid
     * @param role
     */
    void dbModGroupRole(long gid, GroupMemberRole role);

    /**
     * Updates only the stored message configuration of the local group.
     */
    void dbModGroupMessageConf(long gid, GroupMessageConfig groupMessageConfig);

    /**
     * Updates an existing local member row.
     */
    void dbModGroupMember(GroupMember groupMember);

    /**
     * Saves a batch of members under the given gid.
     */
    void dbSaveGroupMemberList(long gid, List<GroupMember> data) throws DbException;

    /**
     * Returns the member-sync revision last saved for this group. getGroupMemberSyn expects this
     * value as its rev argument.
     */
    long getGroupMemberSynRevLocal(long gid);

    /**
     * Fetches member changes after rev and time. Store the new revision with saveGroupMemberSynRev
     * afterwards, or the next sync starts from the old one.
     */
    ResultGroupMemberSyn getGroupMemberSyn(long gid, long rev, long time) throws ResourceException;

    /**
     * Records the member-sync revision for the group.
     */
    void saveGroupMemberSynRev(long gid, long rev);

    /**
     * Returns all locally stored members of the session.
     */
    List<GroupMember> dbGetGroupMembers(long sessionId);

    /**
     * Pages local members. Note that limit comes before offset here, unlike most other paged
     * methods.
     */
    List<GroupMember> getGroupMemberListDb(long sessionId, int limit, int offset);

    /**
     * Inserts the member or updates the row that already exists.
     */
    void dbSaveOrUpdateGroupMember(GroupMember groupMember) throws DbException;

    /**
     * Pages through pending join requests for the group by page and page_size.
     */
    List<GroupRequest> getGroupJoinRequestListByPage(long gid, int page, int page_size);

    /**
     * Returns the last saved group-sync time, used as the time argument of getGroupSyn.
     */
    long getGroupSynTime();

    /**
     * Saves the group-sync time for the next sync.
     */
    void saveGroupSynTime(long oldTime);

    /**
     * Fetches the detail map of the member identified by property in the group.
     */
    Map<String, Object> getGroupMemberDetail(long gid, String property);

    /**
     * Saves the given uids as members of the group, replacing stored rows of the same member.
     */
    void dbBatchSaveOrModifyGroupMember(long gid, List<String> uids);
}
