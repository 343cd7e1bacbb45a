/*
 * Implements group operations for the contact module by combining remote calls through the
 * GroupHttpCom singleton with local SQLite storage reached through ContactDbUtil, plus sync
 * markers kept by GroupConfig. Most network methods forward their arguments unchanged, while the
 * search and recommendation methods turn GroupDetail results into Group objects via
 * GroupOperation.getNewGroupInstance and add member counts to each group's detail map. Database
 * methods query tables for groups, group members, related groups and aid-related groups, using
 * Selector, WhereBuilder or hand-built SQL expressions. Most readers catch DbException and return
 * null or an empty list, while most writers let it propagate. The related-group insert methods are
 * synchronized on this instance and stamp update times in seconds, and the list queries order by
 * those times.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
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
import nd.sdp.android.im.contact.group.model.SRelatedGroup;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.ContactBizException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupOperation;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 群组操作实现
 */
public class GroupOperatorImpl implements GroupOperator  {

    //最近群聊中排序号默认为1，固定的
    public static final int RELATED_GROUP_FIRST_ORDER = 1;

    /**
     * Each SQL token carries its own surrounding spaces, so dbGetGroupList and dbSearchGroup can
     * append tokens, column names and values back to back with no separators when building the
     * expression passed to Selector.expr.
     */
    public static final String SQL_ASC = " ASC ";
    public static final String SQL_CLOSE_PARENTHESIS = " ) ";
    public static final String SQL_COLLATE = " COLLATE ";
    public static final String SQL_COMMA = " , ";
    public static final String SQL_INSERT_INTO = "INSERT INTO ";
    public static final String SQL_LIKE_WILDCARD = "%";
    public static final String SQL_NOCASE = " NOCASE ";
    public static final String SQL_OPEN_PARENTHESIS = " ( ";
    public static final String SQL_OPERATOR_AND = " AND ";
    public static final String SQL_OPERATOR_EQUAL = " = ";
    public static final String SQL_OPERATOR_GRATER_THAN = " > ";
    public static final String SQL_OPERATOR_LIKE = " LIKE ";
    public static final String SQL_OPERATOR_LIMIT = " LIMIT ";
    public static final String SQL_OPERATOR_OFFSET = " OFFSET ";
    public static final String SQL_OPERATOR_OR = " OR ";
    public static final String SQL_ORDER_BY = " ORDER BY ";
    public static final String SQL_SINGLE_QUOTE = "'";
    public static final String SQL_VALUES = " VALUES ";

    /**
     * Assigned once in the constructor to the GroupHttpCom singleton. The sync and recommendation
     * methods below call GroupHttpCom.getInstance() again instead of using this field.
     */
    private GroupHttpCom httpCom = null;

    /**
     * Database access takes its context at each call from IMSDKGlobalVariable or AppFactory, so
     * the instance itself holds only the HTTP helper.
     */
    public GroupOperatorImpl(Context context) {
        httpCom = GroupHttpCom.getInstance();
        // Boolean.FALSE unboxes to false, so the guarded print does not run.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true whenever the remote call returns. A failed request surfaces only as the
     * ResourceException, so callers never receive false.
     */
    @Override
    public boolean addGroupAdmin(long gid, String... uris)
            throws ResourceException {
        httpCom.addGroupAdmin(gid, uris);
        return true;
    }

    /**
     * Forwards the approval type, group id and content unchanged. The trailing return has no
     * effect.
     */
    @Override
    public void approveGroup(String type, long Gid, PatchGroupApproveCont cont)
            throws ResourceException {
        httpCom.approveGroup(type, Gid, cont);
        return;
    }

    /**
     * Same contract as addGroupAdmin: the result is true once the request returns, and failure is
     * reported only by the thrown exception.
     */
    @Override
    public boolean cancelGroupAdmin(long gid, String uri)
            throws ResourceException {
        httpCom.cancelGroupAdmin(gid, uri);
        return true;
    }

    /**
     * The GroupMsgPolicy enum is reduced to its integer value before the call, so isRestricted
     * must not be null. The GroupJoinPolicy object is passed through as it is.
     */
    @Override
    public GroupDetail createGroup(
            String name,
            String introduction,
            List<String> invitees,
            int msgPolicy,
            GroupMsgPolicy isRestricted,
            GroupJoinPolicy joinPolicy)
            throws Exception {
        return  httpCom.createGroup(name, introduction, invitees, msgPolicy, isRestricted.getIntValue(), joinPolicy);
    }

    /**
     * Overload taking a GroupJoinRequestPolicy in place of a GroupJoinPolicy, with its arguments
     * in a different order. Like the first overload, it converts isRestricted to an int and
     * returns the server's GroupDetail.
     */
    @Override
    public GroupDetail createGroup(
            String name,
            String introduction,
            GroupJoinRequestPolicy joinRequestPolicy,
            List<String> invitees,
            int msgPolicy,
            GroupMsgPolicy isRestricted)
            throws Exception  {
        return  httpCom.createGroup(name, introduction, joinRequestPolicy, invitees, msgPolicy, isRestricted.getIntValue());
    }

    /**
     * Rewrites the related-group table from the given list, stamping each row's update time so the
     * stored order follows the list order. The caller's list and its elements are modified in
     * place.
     */
    @Override
    public synchronized void dbDeleteAndInsertRelatedGroup(List<RelatedGroupDB> relatedGroupDBs, boolean addFailed) throws DbException {
        //List中第一个是最后添加的，倒序添加DB，则可以使得List中第一个变成最后添加,更新时间从当前秒数起依次递增
        Log.d("GroupOperatorImpl", "dbDeleteAndInsertRelatedGroup ");
        Log.d("GroupOperatorImpl", "dbDeleteAndInsertRelatedGroup " + addFailed + " " + Arrays.toString( relatedGroupDBs.toArray() ) );
        // Collections.reverse works in place, so the caller sees the reversed order after the
        // call. Example: [A, B, C] with addFailed true becomes [C, B, A].
        if ( addFailed ) {
            Collections.reverse(relatedGroupDBs);
        }
        // Starts from the current epoch second, cast to int, and adds one per row so no two rows
        // share a time. Continuing the example with a start of 1000: C gets 1000, B gets 1001 and
        // A gets 1002. With addFailed false, A gets 1000 and C gets 1002.
        int Second = (int) (System.currentTimeMillis() / 1000);
        for (RelatedGroupDB aRelatedGroupDB : relatedGroupDBs) {
            aRelatedGroupDB.setUpdateTime(Second);
            Second++;
        }
        Log.d("GroupOperatorImpl", "dbDeleteAndInsertRelatedGroup " + addFailed + " " + Arrays.toString( relatedGroupDBs.toArray() ) );
        // The stamped list goes to deleteAndInsert. Because this method is synchronized, it and
        // the two insert methods cannot interleave their stamps and writes on the same instance.
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).deleteAndInsert(RelatedGroupDB.class, relatedGroupDBs);
    }


    /**
     * Deletes the group row first, then all member rows with the same _gid. These are two separate
     * deletes, so if the second one throws, the group row is already gone while its members
     * remain.
     */
    @Override
    public void dbDeleteGroup(long groupId) throws DbException {
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(
                Group.class, WhereBuilder.b("_gid", "=", groupId)
        );

        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(
                GroupMember.class, WhereBuilder.b("_gid", "=", groupId)
        );
    }

    @Override
    public void dbDeleteGroupMember(long groupId, String uri) throws DbException {
        // A null uri widens the delete to every member of the group. Otherwise only the row
        // matching both _gid and _uri is removed.
        if(uri == null) {
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(
                    GroupMember.class, WhereBuilder.b("_gid", "=", groupId)
            );

        }else {
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(
                    GroupMember.class, WhereBuilder.b("_gid", "=", groupId).and(
                            "_uri", "=", uri)
            );
        }
    }

    @Override
    public void dbDeleteGroupMemberList(long groupId, List<Long> uris) {
        // Removes the members whose _uri is in the given list, scoped to the group. A DbException
        // is logged and swallowed, so the caller cannot tell whether anything was deleted.
        try {
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(
                    GroupMember.class, WhereBuilder.b("_gid", "=", groupId).and(
                            "_uri", "in", uris)
            );
        } catch (DbException e) {
            Log.d("GroupOperatorImpl", "delete group member list within database failed!");
            e.printStackTrace();
        }
    }

    @Override
    public void dbDeleteRelatedGroup(long groupId) throws DbException {
        // Removes every related-group row whose _group_id matches. A missing row is not an error
        // here.
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(RelatedGroupDB.class,
                WhereBuilder.b("_group_id", " = ", groupId));

    }

    @Override
    public void dbDeleteAidRelatedGroupsByGid(long groupId) throws DbException {
        // Clears the aid-related rows for the group id, leaving the regular related-group table
        // untouched.
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(AidGroupDB.class,
                WhereBuilder.b("_group_id", "=", groupId));
    }

    @Override
    public RelatedGroup dbGetAidRelatedGroup(long messageId) throws DbException {
        // Looks the row up by _message_id rather than group id. When several rows match, only the
        // first is converted.
        Selector selector = Selector.from(AidGroupDB.class);
        selector.where("_message_id", " = ", messageId);
        List<AidGroupDB> aidGroups = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
        // Unlike dbGetRelatedGroup, which returns null, an empty result here throws a bare
        // DbException, so callers must catch it to handle "not found".
        if (aidGroups == null || aidGroups.size() <= 0) {
            throw new DbException();
        }
        return RelatedGroup.getRelatedGroup(aidGroups.get(0));
    }

    @Override
    public List<RelatedGroup> dbGetAidRelatedGroups(int offset, int limit) throws DbException {
        // Pages through aid-related rows with offset and limit passed straight through, ordered by
        // the _update_time that dbInsertAidRelatedGroup stamps.
        Selector selector = Selector.from(AidGroupDB.class);
        selector.offset(offset);
        selector.limit(limit);
        selector.orderBy("_update_time", true);
        List<AidGroupDB> aidGroups = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);

        List<RelatedGroup> relatedGroups = new ArrayList<RelatedGroup>();
        // An empty or null query result yields an empty list rather than null.
        if (aidGroups == null || aidGroups.size() <= 0) {
            return relatedGroups;
        }
        for (AidGroupDB aRelatedGroup : aidGroups) {
            relatedGroups.add(RelatedGroup.getRelatedGroup(aRelatedGroup));
        }
        return relatedGroups;
    }

    @Override
    public Group dbGetGroup(long groupId) {
        // Returns the first group whose _gid matches. The result is null both when no row exists
        // and when the query throws, since the exception is only logged.
        Group group = null;
        try {
            Selector s = Selector.from(Group.class);
            s.where("_gid", "=", groupId);
            DbUtils dbUtils = ContactDbUtil.createDbUtil(AppFactory.instance()
                    .getApplicationContext());
            group = dbUtils.findFirst(s);
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group from database failed!");
            e.printStackTrace();
        }

        return group;
    }

    @Override
    public Group dbGetGroup(String conversationId) {
        // Looks the group up by its _convid column. dbGetRecentGroups relies on this for each
        // group conversation, and gets null back on a miss or a failure.
        Group group = null;
        try {
            Selector s = Selector.from(Group.class);
            s.where("_convid", "=", conversationId);
            DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
            group = dbUtils.findFirst(s);
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return group;
    }

    /**
     * 获取群列表
     * <p/>
     * 排序规则用sequencer字段排序（忽略大小写）
     * 同样排序规则的，再用gid排序
     * 上述处理，是为防止不同群但重复命名sequencer相同的情况
     *
     * @param offset 偏移量.分页用。从0开始
     * @param size   每一页大小
     * @return 群列表
     */
    @Override
    public List<Group> dbGetGroupList(int offset, int size) {

        List<Group> groups = null;
        try {
            Selector selector = Selector.from(Group.class);

            // Builds the WHERE/ORDER/LIMIT clause by hand. For example, offset 20 and size 10
            // produce "_gid > 0 ORDER BY _sequencer COLLATE NOCASE , _gid ASC LIMIT 10 OFFSET 20",
            // which skips rows with a gid of zero or below.
            StringBuilder sb = new StringBuilder();
            sb.append("_gid");
            sb.append(SQL_OPERATOR_GRATER_THAN);
            sb.append("0");
            sb.append(SQL_ORDER_BY);
            sb.append("_sequencer");
            sb.append(SQL_COLLATE);
            sb.append(SQL_NOCASE);
            sb.append(SQL_COMMA);
            sb.append("_gid");
            sb.append(SQL_ASC);
            sb.append(SQL_OPERATOR_LIMIT);
            sb.append(size);
            sb.append(SQL_OPERATOR_OFFSET);
            sb.append(offset);

            selector.expr(sb.toString());
            groups = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext())
                    .findAll(selector);
        }
        catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group list from database failed!");
            e.printStackTrace();
            // On a DbException the caller gets an empty list. On success the findAll result is
            // returned as it is, and other readers in this class check that result for null.
            groups = new ArrayList<Group>();
        }
        return groups;
    }

    /**
     * 获取群信息
     *
     * @param groupId 群组ID
     */
    @Override
    public Group dbGetGroupListByGid(long groupId) {

        Group group = null;

        try {
            // findById looks the row up by primary key. A missing row and a failed query both
            // yield null.
            group = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findById(Group.class, groupId);
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group list via network failed!");
            e.printStackTrace();
        }
        return group;
    }

    /**
     * 获取群成员
     *
     * @param gid  群ID
     * @param uri 群成员URI
     */
    @Override
    public GroupMember dbGetGroupMemberByUri(long gid, String uri) {
        GroupMember member = null;
        try {
            Selector s = Selector.from(GroupMember.class);
            // The member must match both the group id and the uri. The result is null when nothing
            // matches or the query fails.
            s.where("_gid", "=", gid).and(
                    "_uri", "=", uri);
            DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
            member = dbUtils.findFirst(s);
        } catch (DbException e) {
            Log.d("GroupOperatorImpl", "get group member from database by uri failed!");
            e.printStackTrace();
        }
        return member;
    }

    @Override
    public List<GroupMember> dbGetGroupMembers(long groupId) {
        List<GroupMember> groupMemberList = null;
        try {
            Selector s = Selector.from(GroupMember.class);
            s.where("_gid", "=", groupId);
            DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
            // Returns every stored member of the group, unpaged. If the query throws, the result
            // stays null rather than becoming an empty list.
            groupMemberList = dbUtils.findAll(s);

        } catch (DbException e) {
            Log.d("GroupOperatorImpl", "get group member from database by uri failed!");
            e.printStackTrace();
        }

        return groupMemberList;
    }

    @Nullable
    @Override
    public List<Group> dbGetRecentGroups() {
        List<Group> list = null;
        // Produces one entry per group conversation, in the order the conversation manager returns
        // them. An entry is null when no stored group has that conversation id or the lookup
        // fails.
        List<IConversation> conversationList = IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllGroupConversations();
        list = new ArrayList<>();
        for (IConversation conversation : conversationList) {
            Group group = dbGetGroup(conversation.getConversationId());
            list.add(group);
        }
        return list;
    }

    /**
     * 获取群组数据
     */
    @Override
    public RelatedGroup dbGetRelatedGroup(long groupId) throws DbException {
        Selector selector = Selector.from(RelatedGroupDB.class);
        selector.where("_group_id", " = ", groupId);
        // Only the first matching row is converted. Callers must handle the null returned when no
        // row exists.
        List<RelatedGroupDB> list = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);

        if (list != null && list.size() > 0) {
            return RelatedGroup.getRelatedGroup(list.get(0));
        }

        return null;
    }

    @Override
    public List<RelatedGroup> dbGetRelatedGroups(int offset, int limit) throws DbException {

        // Offset and limit are used as given, and rows are ordered by the _update_time set by
        // dbInsertRelatedGroup and dbDeleteAndInsertRelatedGroup.
        Selector selector = Selector.from(RelatedGroupDB.class);
        selector.offset(offset);
        selector.limit(limit);
        selector.orderBy("_update_time", true);
        List<RelatedGroupDB> groupList = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);

        List<RelatedGroup> list = new ArrayList<RelatedGroup>();
        if (groupList == null || groupList.size() <= 0) {
            return list;
        }
        for (RelatedGroupDB aGroup : groupList) {
            list.add(RelatedGroup.getRelatedGroup(aGroup));
        }
        return list;
    }

    @Override
    public synchronized void dbInsertAidRelatedGroup(AidGroupDB aidGroup) throws DbException {
        DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());

        // Stamps the current epoch second before saveOrUpdate, so rows inserted within the same
        // second share a time. The method is synchronized with the other related-group writers.
        int Second = (int) (System.currentTimeMillis() / 1000);
        aidGroup.setUpdateTime(Second);
        dbUtils.saveOrUpdate(aidGroup);
    }

    /**
     * 添加群组
     */
    @Override
    public synchronized void dbInsertRelatedGroup(RelatedGroupDB addGroup) throws DbException {

        DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());

        // Same stamping as dbInsertAidRelatedGroup, but for the regular related-group table.
        // Re-inserting an existing group refreshes its update time, which moves it in the
        // time-ordered listing.
        int Second = (int) (System.currentTimeMillis() / 1000);
        addGroup.setUpdateTime(Second);
        dbUtils.saveOrUpdate(addGroup);
    }

    /**
     * 修改群成员信息
     *
     * @param groupMember 要修改的群成员
     */
    @Override
    public void dbModGroupMember(GroupMember groupMember) {

        try {
            // Writes into the table named contack_group_member by replace, inserting or
            // overwriting the row. A DbException is only logged, so the caller does not learn of
            // the failure.
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).replace(groupMember, "contack_group_member");
        } catch (DbException e) {
            Log.d("GroupOperatorImpl", "modify group member to database failed!");
            e.printStackTrace();
        }
        return;
    }

    /**
     * 修改群消息配置
     *
     * @param groupID             群ID
     * @param groupMessageConfig 群消息配置
     */
    @Override
    public void dbModGroupMessageConf(long groupID, GroupMessageConfig groupMessageConfig) {

        try {

            // Reads the stored group, changes only the message config, then saves the whole row
            // back. When the group is not stored the method returns without creating it.
            Group group = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).
                    findById(Group.class, groupID);

            if (group == null) {
                return;
            }
            group.setGroupMessageConfig(groupMessageConfig.getIntValue());
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(group);

        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "modify group message configuration to database failed!");
            e.printStackTrace();
        }
    }

    /**
     * 修改群组名称
     *
     * @param group 待修改群组名称的群
     */
    @Override
    public void dbModGroupName(nd.sdp.android.im.sdk.group.Group group) {

        try {
            // Passes _groupName as the only column to update, so the rest of the stored row is
            // left as it was. Failures are logged and swallowed.
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).update(group, "_groupName");
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "modify group name to database failed!");
            e.printStackTrace();
        }
    }

    /**
     * 修改群角色
     *
     * @param Gid 群组ID
     */
    @Override
    public void dbModGroupRole(long Gid, GroupMemberRole groupGrade) {

        try {
            
            // Same read-modify-write as dbModGroupMessageConf, but it writes the role's integer
            // value into the grade field. An unknown group id makes it a no-op.
            Group group = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).
                    findById(Group.class, Gid);

            if (group == null) {
                return;
            }
            group.grade = groupGrade.getIntValue();
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(group);

        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "modify group role to database failed!");
            e.printStackTrace();
        }
    }

    /**
     * 保存群信息
     */
    @Override
    public void dbSaveGroup(nd.sdp.android.im.sdk.group.Group group) throws DbException {
        // saveOrUpdate inserts the group or overwrites the existing row. Unlike the dbMod methods,
        // a DbException reaches the caller.
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(group);

    }

    /**
     * 保存群成员
     */
    @Override
    public void dbSaveGroupMemberList(long groupId, List<GroupMember> groupMembers) throws DbException {

        // A null or empty list returns before the delete, so passing an empty list leaves the
        // stored members untouched rather than clearing them.
        if (null == groupMembers) {
            return;
        }

        if (groupMembers.size() == 0) {
            return;
        }

        // Deletes all stored members of the group, then writes the new list with replaceAll, so
        // afterwards the table holds exactly the given members. If replaceAll throws, the group is
        // left with no stored members.
        WhereBuilder whereBuilder = WhereBuilder.b("_gid", "=", groupId);
        DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
        //清除数据库，保存最新的
        dbUtils.delete(GroupMember.class, whereBuilder);

        // 保存到群数据库
        dbUtils.replaceAll(groupMembers, "contack_group_member");
    }

    @Override
    public void dbSaveOrUpdateGroupMember(GroupMember member) throws DbException {
        // Inserts or overwrites a single member in the contack_group_member table.
        // dbBatchSaveOrModifyGroupMember calls this once per uid.
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).replace(member, "contack_group_member");
    }

    /**
     * 查找群组
     *
     * @param groupTag 群组的对外分类
     * @param keyword  关键字
     * @param pageNum  偏移量
     * @param row      每页显示的条数
     * @return 群组列表
     */
    @Override
    public List<nd.sdp.android.im.sdk.group.Group> dbSearchGroup(GroupTag groupTag, String keyword, int
            pageNum, int row) throws DbException {

        // Results are limited to the given tag and then matched by keyword against the name, gid,
        // full sequencer or sequencer.
        Selector selector = Selector.from(nd.sdp.android.im.sdk.group.Group.class);
        // 单引号转义，避免关键字破坏SQL语句
        String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
        // Doubling single quotes keeps the keyword inside its literal. For example, ab'c becomes
        // '%ab''c%'. A null keyword is concatenated as the text null.
        String keyword2 = SQL_SINGLE_QUOTE + SQL_LIKE_WILDCARD + safeKeyword + SQL_LIKE_WILDCARD + SQL_SINGLE_QUOTE;

        // The finished expression has the shape "_tag = 'T' AND ( _groupName LIKE k OR _gid LIKE k
        // OR _fullSequencer LIKE k OR _sequencer LIKE k ESCAPE '\' ) LIMIT row OFFSET pageNum".
        StringBuilder sb = new StringBuilder();
        sb.append("_tag");
        sb.append(SQL_OPERATOR_EQUAL);
        sb.append(SQL_SINGLE_QUOTE);
        sb.append(groupTag.getValue());
        sb.append(SQL_SINGLE_QUOTE);
        sb.append(SQL_OPERATOR_AND);
        sb.append(SQL_OPEN_PARENTHESIS);

        sb.append("_groupName");
        sb.append(SQL_OPERATOR_LIKE);
        sb.append(keyword2);
        sb.append(SQL_OPERATOR_OR);

        sb.append("_gid");
        sb.append(SQL_OPERATOR_LIKE);
        sb.append(keyword2);
        sb.append(SQL_OPERATOR_OR);

        sb.append("_fullSequencer");
        sb.append(SQL_OPERATOR_LIKE);
        sb.append(keyword2);
        sb.append(SQL_OPERATOR_OR);

        sb.append("_sequencer");
        sb.append(SQL_OPERATOR_LIKE);
        sb.append(keyword2);

        // The ESCAPE clause attaches to the _sequencer LIKE term it directly follows.
        sb.append(" ESCAPE '\\'");
        sb.append(SQL_CLOSE_PARENTHESIS);

        // pageNum goes straight into OFFSET, so it counts rows, not pages. With row 20, the third
        // page needs pageNum 40.
        sb.append(SQL_OPERATOR_LIMIT);
        sb.append(row);
        sb.append(SQL_OPERATOR_OFFSET);
        sb.append(pageNum);

        selector.expr(sb.toString());

        DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());

        return dbUtils.findAll(selector);
    }

    /**
     * 删除群通告
     */
    @Override
    public GroupNotice deleteGroupNotice(long groupId, long noticeId, PostGroupNotice groupNotice) throws ResourceException {
        // Returns the notice object that the server reports for the deletion.
        return httpCom.deleteGroupNotice(groupId, noticeId, groupNotice);
    }

    @Override
    public void deleteRelatedGroup(long gid) throws ResourceException {
        // The delete is made on behalf of the current user's uri from IMSDKGlobalVariable.
        httpCom.deleteRelatedGroup(IMSDKGlobalVariable.getCurrentUri(), gid);
    }

    /**
     * 解散群组
     *
     * @param groupId 群ID
     */
    @Override
    public void dissolveGroup(long groupId) throws ResourceException {
        // Forwards the dissolve request. Local rows are not touched here, so callers can use
        // dbDeleteGroup to clear them.
        httpCom.dissolveGroup(groupId);
    }

    /**
     * 获取群详细信息
     *
     * @param groupId 群ID
     * @return 群详细信息
     */
    @Override
    public Map<String, Object> getGroupDetail(long groupId) throws ResourceException {
        // Returns the server's detail as a raw map. getListenGroupByConversationID reads keys such
        // as gid, gname and tag from this map.
        return httpCom.getGroupDetail(groupId);
    }

    @Override
    public Observable<Map<String, Object>> getGroupDetailObservable(final long groupId) {
        // The request is deferred until subscription. Each subscriber triggers its own
        // getGroupDetail call and receives one map followed by completion, or onError when a
        // ResourceException is thrown.
        return Observable.create(new Observable.OnSubscribe<Map<String,Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                try {
                    Map<String,Object> result = getGroupDetail(groupId);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取群信息
     *
     * @param groupId 群ID
     */
    @Override
    public Group getGroupFromNet(long groupId) {
        // Fetches the group as seen by the current user's uri.
        return httpCom.getGroup(getUri(), groupId);
    }


    /**
     * 获取群加入申请列表(分页)
     *
     * @param groupId 群组ID
     * @param start   起始
     * @param size    条数
     * @return 群加入申请列表
     */
    @Override
    public List<GroupRequest> getGroupJoinRequestListByPage(long groupId, int start,
                                                            int size) {

        // A null response is turned into a null list instead of an exception.
        ResultGroupRequestList resultGroupRequestList = httpCom.getGroupJoinRequestList(groupId, start, size);
        return resultGroupRequestList != null ? resultGroupRequestList.getGroupRequests() : null;
    }

    /**
     * 拉取群成员详情列表
     *
     * @param groupId 群ID
     * @param uri     群成员标识URI
     */
    @Override
    public Map<String, Object> getGroupMemberDetail(long groupId, String uri) {
        // Returns the member detail as a raw map from the server.
        return httpCom.getGroupMemberDetail(groupId, uri);
    }

    /**
     * 获取群成员
     *
     * @param groupId 群ID
     */
    @Override
    public ResultGetGroupMemberList getGroupMemberList(long groupId, int offset, int size) throws ResourceException {
        // Network counterpart of getGroupMemberListDb, returning the server's paged result object.
        return httpCom.getGroupMemberList(groupId, offset, size);
    }

    /**
     * 分页获取群成员
     *
     * @param groupId 群ID
     * @param offset  偏移
     * @param size    获取的个数
     */
    @Override
    public List<GroupMember> getGroupMemberListDb(long groupId, int offset, int size) {

        //参数范围校验,size范围为[0,100]，0表示默认值
        if ((size < 0) || (size > 100)) {
            // Only sizes from 0 to 100 are accepted. For example, size 150 throws
            // ContactBizException with code -1, while the offset is not checked.
            throw new ContactBizException(-1, "getGroupMemberListDb param error! size=" + size);
        }
        List<GroupMember> groupMembers = null;
        try {
            //默认每页100条
            if (size == 0) {
                // Zero means the default page size. With offset 100 and size 0, the query returns
                // the second block of up to 100 members.
                size = 100;
            }

            Selector selector = Selector.from(GroupMember.class);
            selector.where("_gid", "=", groupId);
            selector.offset(offset);
            selector.limit(size);
            // Ordering by _uri keeps pages stable, so consecutive offsets neither repeat nor skip
            // members while the table is unchanged.
            selector.orderBy("_uri");

            DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
            groupMembers = dbUtils.findAll(selector);

        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group member list within database failed!");
            e.printStackTrace();

        }
        // The result is null when the query throws, since the exception is only logged.
        return groupMembers;

    }

    @Override
    public ResultGroupMemberSyn getGroupMemberSyn(long groupId, long rev, long size) throws ResourceException {
        // Fetches member changes for the group after revision rev, in batches of size.
        return GroupHttpCom.getInstance().getGroupMemberSyn(groupId, rev, size);
    }

    /**
     * 获取本地存储的群成员同步版本号 long
     *
     * @param groupId 群ID
     */
    @Override
    public long getGroupMemberSynRevLocal(long groupId) {
        GroupConfig groupConfig = new GroupConfig();
        // The key is the group id written as a decimal string, for example 42 becomes "42",
        // matching the key that saveGroupMemberSynRev writes.
        return groupConfig.getGroupMemberSynRev("" + groupId);
    }

    /**
     * 获取群通告列表
     *
     * @param groupId 群ID
     * @return ResultGetGroupNoticeList 群通告列表结果
     */
    @Override
    public ResultGetGroupNoticeList getGroupNoticeList(long groupId,
                                                       int noticeId,
                                                       int maxNum) {
        // noticeId and maxNum are forwarded unchanged to page through the notices.
        return httpCom.getGroupNoticeList(groupId, noticeId, maxNum);
    }

    /**
     * 获取群信息
     *
     * @param groupId 群ID
     */
    @Override
    public Observable<Group> getGroupObservableFromNet(long groupId) {
        // Observable.just plus map runs the network fetch only when subscribed, on the subscribing
        // thread. An exception from getGroupFromNet is delivered through onError.
        return Observable.just(groupId).map(new Func1<Long, Group>() {
            @Override
            public Group call(Long aLong) {
                return getGroupFromNet(aLong);
            }
        });
    }

    /**
     * 群组拉取
     *
     * @param uri    拉取操作的uri
     * @param rev    版本号
     * @param offset 偏移量
     */
    @Override
    public ResultGroupSyn getGroupSyn(String uri, long rev, long offset) throws ResourceException {
        // Pulls group sync data for the given uri from revision rev, starting at offset.
        return GroupHttpCom.getInstance().getGroupSyn(uri, rev, offset);
    }

    @Override
    public ResultGroupSynInfoRev getGroupSynInfoRev(String uri) throws ResourceException {
        // Forwards the uri and returns the server's sync info revision result.
        return GroupHttpCom.getInstance().getGroupSynInfoRev(uri);
    }

    @Override
    public ResultGroupSynRev getGroupSynRev(String uri) throws ResourceException {
        // Forwards the uri and returns the server's sync revision result.
        return GroupHttpCom.getInstance().getGroupSynRev(uri);
    }

    @Override
    public long getGroupSynRevLocal() {
        // A fresh GroupConfig is created on each call and reads the value stored by
        // saveGroupSynRev.
        GroupConfig groupConfig = new GroupConfig();
        return groupConfig.getGroupSynRev();
    }

    @Override
    public long getGroupSynTime() {
        GroupConfig groupConfig = new GroupConfig();
        // Reads the value written by saveGroupSynTime, again through a new GroupConfig instance.
        return groupConfig.getSynGroupTime();

    }

    /**
     * 获取群个人信息
     */
    @Override
    public GroupUserConf getGroupUserConf(String type) {
        // Forwards the type and returns the user's group configuration from the server.
        return httpCom.getGroupUserConf(type);
    }

    /**
     * 根据convID获取群数据
     *
     * @param conversationId 会话ID
     */
    @Override
    public Group getListenGroupByConversationID(String conversationId) throws Exception {
        // The conversation id is parsed as a long and used as the group id for the detail request.
        long convId = StringUtils.getLong(conversationId);
        Map<String, Object> map = httpCom.getGroupDetail(convId);
        // String fields are cast directly from the map, so a non-string value under these keys
        // throws ClassCastException.
        String convid = (String) map.get("convid");
        String creatorUri = (String) map.get("creatorid");
        Object ctimeObj = map.get("ctime");
        long ctime;
        // ctime and gid default to 0 when absent. Otherwise they are parsed from their text form,
        // so a number such as 1500 becomes the long 1500.
        if (null != ctimeObj) {
            ctime = StringUtils.getLong(String.valueOf(ctimeObj));
        } else {
            ctime = 0;
        }
        Object gidObj = map.get("gid");
        long gid;
        if (null != gidObj) {
            gid = StringUtils.getLong(String.valueOf(gidObj));
        } else {
            gid = 0;
        }
        String gname = (String) map.get("gname");
        String gno = (String) map.get("gno");
        String introduction = (String) map.get("introduction");
        // tag and msg_policy are unboxed from the map, so a missing key throws
        // NullPointerException and a value that is not an Integer throws ClassCastException.
        int tag = (int) map.get("tag");
        String full_sequencer = (String) map.get("full_sequencer");
        String simple_sequencer = (String) map.get("simple_sequencer");
        int msg_policy = (int) map.get("msg_policy");

        Group group = GroupOperation.getNewGroupInstance(convid, creatorUri, ctime, gid, gname, tag,
                gno, introduction, full_sequencer, simple_sequencer, msg_policy);
        // The fetched group is written to the database before being returned, and a DbException
        // propagates to the caller.
        dbSaveGroup(group);

        return group;
    }

    /**
     * 从服务器获取推荐的群列表
     *
     * @throws ResourceException
     */
    @Override
    public List<Group> getRecomGroupList(long offset, long rows) throws ResourceException {
        // A null response or a total of zero or below yields an empty list.
        ResultGetRecomGroupList resultData = GroupHttpCom.getInstance().getRecomGroupList(offset, rows);
        Group group = null;
        List<Group> rList = new ArrayList<Group>();

        if (resultData == null || resultData.getTotal() <= 0) {
            return rList;
        }

        List<GroupDetail> dataList = resultData.getList();
        if (null != dataList && dataList.size() > 0) {
            for (GroupDetail groupDetail : dataList) {
                // Builds each group with ctime 0, converting the owner uri and group number to
                // strings.
                group = GroupOperation.getNewGroupInstance(
                        groupDetail.getConversationId(),
                        String.valueOf(groupDetail.getOwnerUri()),
                        0,
                        groupDetail.getGroupId(),
                        groupDetail.getGroupName(),
                        groupDetail.getTag(),
                        String.valueOf(groupDetail.getGroupNumber()),
                        groupDetail.getIntroduction(),
                        groupDetail.getFullSequencer(),
                        groupDetail.getSequencer()
                );

                // Adds member_num and introduction to the group's detail map, creating a new map
                // when the group has none.
                Map<String, Object> groupDetail1 = group.getGroupDetail();
                if (null == groupDetail1) {
                    groupDetail1 = new HashMap<String, Object>();
                }

                groupDetail1.put("member_num", groupDetail.getMemberCount());
                groupDetail1.put("introduction", groupDetail.getIntroduction());

                group.setGroupDetail(groupDetail1);

                rList.add(group);
            }
        }
        return rList;
    }

    @Override
    public List<RelatedGroupDB> getRelatedGroups(int start, int size) throws ResourceException {
        // The request uses the current user's uri, and the returned list is iterated directly.
        List<SRelatedGroup> relatedGroups = httpCom.getRelatedGroups(IMSDKGlobalVariable.getCurrentUri(), start, size)
                .getSRelatedGroupList();

        List<RelatedGroupDB> groupsDB = new ArrayList<RelatedGroupDB>();

        for (SRelatedGroup aGroup : relatedGroups) {
            // Converts each server entry into the database model so callers can pass the result to
            // dbDeleteAndInsertRelatedGroup.
            groupsDB.add(RelatedGroupDB.getRelatedGroupDB(aGroup));
        }

        return groupsDB;
    }

    public String getUri() {
        // Current user's uri, as used by getGroupFromNet.
        return IMSDKGlobalVariable.getCurrentUri();
    }

    /**
     * 邀请加入群
     *
     * @param gid 群ID
     * @param uri 群成员标识URI
     */
    @Override
    public ResultGroupInvite inviteGroup(long gid, String... uri) throws
            ResourceException {
        // Returns the server's invite result for the given uris.
        return httpCom.inviteGroup(gid, uri);
    }

    /**
     * 修改群成员个人信息
     *
     * @param groupId    群ID
     * @param uri        群个人标识URI
     * @param parameters 定义的参数
     * @return 是否提交成功
     */
    @Override
    public boolean modGroupMemberInfo(long groupId, String uri, Map<String, Object> parameters)
            throws ResourceException {
        // Returns the server's boolean result directly.
        return httpCom.modGroupMemberInfo(groupId, uri, parameters);
    }

    /**
     * 修改群详情
     *
     * @throws ResourceException
     */
    @Override
    public Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> map)
            throws ResourceException {

        // Returns the server's updated detail map.
        return httpCom.modifyGroupDetail(gid, map);
    }

    /**
     * 修改群通告
     *
     * @param gid        群ID
     * @param id         群通告id
     * @param groupNotice 更改的群通告内容
     */
    @Override
    public void modifyGroupNotice(long gid, long id, PostGroupNotice groupNotice) throws ResourceException {
        // The notice id selects which notice to change within the group.
        httpCom.modifyGroupNotice(gid, id, groupNotice);
    }

    /**
     * 从网络获取群列表
     *
     * @param offset 偏移量.分页使用
     * @param size   每页大小
     */
    @Override
    public List<Group> netGetGroupList(int offset, int size) throws ResourceException {
        // The list is fetched for the current user's uri.
        ResultGetGroupList groupList = httpCom.getGroupList(IMSDKGlobalVariable.getCurrentUri(), offset, size);
        List<Group> groups = new ArrayList<Group>();
        Group group;
        for (GroupNode aGroupNode : groupList.getList()) {
            // The group object from each node is reused, with the member grade and message config
            // copied onto it from the node.
            group = aGroupNode.getGroup_info();
            group.grade = aGroupNode.getMember_grade();
            group.setGroupMessageConfig(aGroupNode.getGroupMessageConfig());

            groups.add(group);
        }
        return groups;
    }

    /**
     * 设置群消息配置
     *
     * @param groupId            群ID
     * @param msgType            类型（个人、全体）
     * @param groupMessageConfig 群消息设置
     * @return true 成功 false 失败
     */
    @Override
    public boolean netModGroupMessageConfig(long groupId, String msgType,
                                            GroupMessageConfig groupMessageConfig) {
        // Returns the server's boolean result directly. The local row is not updated, so
        // dbModGroupMessageConf is the separate local step.
        return httpCom.modGroupMessageConfig(groupId, msgType, groupMessageConfig);
    }

    /**
     * 发送新通告
     *
     * @param gid         群ID
     * @param groupNotice 群通告
     */
    @Override
    public GroupNotice postGroupNotice(long gid, PostGroupNotice groupNotice) throws
            ResourceException {
        // Returns the notice as stored by the server.
        return httpCom.postGroupNotice(gid, groupNotice);
    }

    /**
     * 设置群成员信息
     */
    @Override
    public void putGroupUserConf(String type, GroupUserConf userConf) throws ResourceException {

        // Sends the configuration for the given type. The trailing return has no effect.
        httpCom.putGroupUserConf(type, userConf);
        return;
    }

    /**
     * 删除群成员
     *
     * @param groupId 群ID
     * @param uri     群成员URI标识
     */
    @Override
    public boolean removeGroupMember(long groupId, String uri) throws ResourceException {
        // Returns true once the request returns, with failure reported only by ResourceException.
        httpCom.removeGroupMember(groupId, uri);
        return true;
    }

    /**
     * 保存群成员数据同步版本号
     *
     * @param groupId 群ID
     * @param rev     版本号
     */
    @Override
    public void saveGroupMemberSynRev(long groupId, long rev) {
        GroupConfig groupConfig = new GroupConfig();
        // The key is the group id as a string, the same form getGroupMemberSynRevLocal reads.
        groupConfig.saveGroupMemberSynRev("" + groupId, rev);
    }

    /**
     * 保存群数据同步版本号
     *
     * @param rev 版本号
     */
    @Override
    public void saveGroupSynRev(long rev) {
        GroupConfig groupConfig = new GroupConfig();
        // Stored through a new GroupConfig so getGroupSynRevLocal can read it back.
        groupConfig.saveGroupSynRev(rev);

    }

    /**
     * 保存群数据同步时间
     *
     * @param time 同步时间
     */
    @Override
    public void saveGroupSynTime(long time) {
        GroupConfig groupConfig = new GroupConfig();
        // Paired with getGroupSynTime, which reads this value.
        groupConfig.saveSynGroupTime(time);
    }

    /**
     * 搜索群组
     *
     * @param gid 群ID
     */
    @Override
    public Group searchGroup(long gid) throws ResourceException {
        Group group = null;
        ResultSearchGroupList list = httpCom.searchGroup(gid);
        List<GroupDetail> result = list.getList();

        // Only the first search result is used. An empty or null list returns null.
        if (result != null && !result.isEmpty()) {
            GroupDetail groupDetail = result.get(0);
            // Builds the group the same way getRecomGroupList does, with ctime fixed at 0.
            group = GroupOperation.getNewGroupInstance(
                    groupDetail.getConversationId(),
                    String.valueOf(groupDetail.getOwnerUri()),
                    0,
                    groupDetail.getGroupId(),
                    groupDetail.getGroupName(),
                    groupDetail.getTag(),
                    String.valueOf(groupDetail.getGroupNumber()),
                    groupDetail.getIntroduction(),
                    groupDetail.getFullSequencer(),
                    groupDetail.getSequencer()
            );
        }

        return group;
    }

    @Override
    public List<Group> searchGroupByKeyword(String keyword, int pageIndex, int pageSize)
            throws ResourceException {
        ResultSearchGroupList list = httpCom.searchGroupByKeyword(keyword, pageIndex, pageSize);
        List<GroupDetail> result = list.getList();
        List<Group> gList = new ArrayList<Group>();
        // A null result list yields an empty list. Otherwise each entry is built and enriched with
        // member_num and introduction, as getRecomGroupList does.
        if (result != null) {
            Group group;
            for (int i = 0; i < result.size(); i++) {
                group = GroupOperation.getNewGroupInstance(result.get(i).getConversationId(), String
                        .valueOf(result.get(i).getOwnerUri()), 0, result.get(i).getGroupId(), result
                        .get(i).getGroupName(), result.get(i).getTag(), String.valueOf(result.get
                        (i).getGroupNumber()), result.get(i).getIntroduction(), result.get(i)
                        .getFullSequencer(), result.get(i).getSequencer());

                Map<String, Object> groupDetail = group.getGroupDetail();
                if (null == groupDetail) {
                    groupDetail = new HashMap<String, Object>();
                }

                groupDetail.put("member_num", result.get(i).getMemberCount());
                groupDetail.put("introduction", result.get(i).getIntroduction());
                group.setGroupDetail(groupDetail);
                gList.add(group);
            }
        }
        return gList;
    }

    /**
     * 转让群
     *
     * @param groupId 群ID
     */
    @Override
    public boolean transferGroup(long groupId, String uri) throws ResourceException {
        // Returns true once the transfer request returns, with failures reported only by
        // ResourceException.
        httpCom.transferGroup(groupId, uri);
        return true;
    }

    /**
     * 群受邀成员提交验证群信息
     *
     * @param groupId 群ID
     * @param conf    群确认群邀请信息
     */
    @Override
    public void userConfirmGroupInvitees(long groupId, UserConfirmGroupInviteesCont conf)
            throws ResourceException {
        // Submits the invitee's confirmation for the group. The trailing return has no effect.
        httpCom.confirmGroupInvitees(groupId, conf);
        return;
    }

    /**
     * 用户状态提交加入群申请
     *
     * @param groupId 群ID
     * @param uri     群成员URI标识
     */
    @Override
    public ResultUserReq userJoinGroupReq(long groupId, String uri)
            throws ClassCastException, ResourceException {
        // Returns the server's response to the join request.
        return httpCom.joinGroupRequest(groupId, uri);

    }

    /**
     * 退群
     *
     * @param groupId 群ID
     * @param uri     群个人URI标识
     */
    @Override
    public void userQuitGroup(long groupId, String uri) throws ResourceException {
        // Sends the quit request for the uri. Local rows are left as they are.
        httpCom.quitGroup(groupId, uri);
        return;
    }

    /**
     * 群组查找
     */
    @Override
    public ResultSearchGroupList userSearchGroup(int pageIndex, String keyword, int pageSize, int
            joinPolicy) {
        // Forwards the search parameters in the order they are received and returns the server
        // result.
        return httpCom.userSearchGroup(pageIndex, keyword, pageSize, joinPolicy);
    }

    @Override
    public void dbBatchSaveOrModifyGroupMember(long gid, List<String> uids) {
        // A null list is a no-op.
        if (uids == null) {
            return;
        }
        for (String uid : uids) {
            GroupMember member = new GroupMember();
            member.gid = gid;
            member.setUri(uid);
            // createId runs after gid and uri are set, so the id can be derived from them. A
            // failed save is printed and the loop moves on to the next uid.
            member.createId();
            try {
                dbSaveOrUpdateGroupMember(member);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
