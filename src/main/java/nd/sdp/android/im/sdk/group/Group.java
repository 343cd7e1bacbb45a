/*
 * Represents one chat group as a database row, a JSON model and an Android Parcelable, and routes
 * group actions through the GroupOperator that GroupFactory returns for the user URI captured at
 * construction. Member, notice, admin and owner methods call the server through that operator and
 * then refresh or save the local copy. Join policy and invitation calls go through the DAO
 * managers keyed by the gid as a string, while join requests and invitation answers go through the
 * MyGroups singleton. Identity rests on gid alone: it is the primary key, the only input to equals
 * and hashCode, and the first value in the parcel.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;

/**
 * 群对象
 * 
 */
@Table(name = "contack_sdk_group_list", 
	execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group implements Parcelable{

	//default {@link nd.sdp.android.im.sdk.group.Group} constructor
	public Group() {
		// Captures the user URI once; every GroupFactory operator lookup below except
		// getGroupMemberByUid uses this field, so the object keeps acting for the account that was
		// active when it was built.
		currentUri = IMSDKGlobalVariable.getCurrentUri();
	}
	
	public Group(long gid) {
		this.gid = gid;
		currentUri = IMSDKGlobalVariable.getCurrentUri();
	}
	
	public Group(long gid, String groupName) {
		this.gid = gid;
		this.groupName = groupName;
		currentUri = IMSDKGlobalVariable.getCurrentUri();
	}
	
	/**
	 * The config argument is not stored; messageConfig stays unset until setMessageConfig or
	 * setGroupMessageConfig runs.
	 */
	@Deprecated
	public Group(long gid, String groupName, GroupMessageConfig config) {
		this.gid = gid;
		this.groupName = groupName;
		currentUri = IMSDKGlobalVariable.getCurrentUri();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 当前用户URI
	 */
	@Transient
	String currentUri;
	/**
	 * Primary key supplied by the server rather than generated; equals, hashCode and the parcel
	 * all start from this value.
	 */
	@JsonProperty("gid")
	@Id(column = COLUMN_GID)
	@NoAutoIncrement
	long gid;

	@JsonProperty("gname")
	@Column(column = COLUMN_GROUP_NAME)
	String groupName;

	@JsonProperty("convid")
	@Column(column = COLUMN_CONVERSATION_ID)
	String conversationId;

	@JsonProperty("full_sequencer")
	@Column(column = COLUMN_FULL_SEQUENCER)
	String fullSequencer;

	@JsonProperty("simple_sequencer")
	@Column(column = COLUMN_SEQUENCER)
	String sequencer;

	@Column(column = COLUMN_GROUP_NUMBER)
	String groupNumber;

	@JsonProperty("tag")
	@Column(column = COLUMN_TAG)
	int tag;

	/**
	 * Raw role code read by getRole; it is parcelled, unlike msgPolicy and the message config.
	 */
	@Column(column = COLUMN_GRADE)
	public int grade;
	
	/**
	 * 消息接受策略
	 */
	@JsonProperty("msg_policy")
	@Column(column = COLUMN_MSG_POLICY)
	int msgPolicy;
	
	/**
	 * Integer form of messageConfig; setMessageConfig and setGroupMessageConfig update both fields
	 * together so they stay in step.
	 */
	@Column(column = "_messageConfig")
	int messageConfigValue;//Used to fetch from DB or for convert to enum
	
	/**
	 * 消息接受策略
	 */
	GroupMessageConfig messageConfig;
	
	
	
	/**
	 * Last server detail map fetched by getGroupInfoOnline, which isFull also calls, so a fullness
	 * check replaces it; it is not written to the parcel.
	 */
	private Map<String, Object> groupDetail;
	
/************************************************************************************************************
 * Constants to save into db
 ************************************************************************************************************/
	public static final String GROUP_NAME = "gname";
	/**
	 * Column names used by the annotations on the fields above; _gid also carries the unique index
	 * created with the table, so one row exists per group.
	 */
	public static final String COLUMN_GID = "_gid";
	public static final String COLUMN_GROUP_NAME = "_groupName";
	public static final String COLUMN_CONVERSATION_ID = "_convid";
	public static final String COLUMN_FULL_SEQUENCER = "_fullSequencer";
	public static final String COLUMN_SEQUENCER = "_sequencer";
	public static final String COLUMN_GROUP_NUMBER = "_gno";
	public static final String COLUMN_TAG = "_tag";
	public static final String COLUMN_GRADE = "_grade";
	public static final String COLUMN_MSG_POLICY = "_msg_policy";
	
/************************************************************************************************************
 * Methods HERE
 ************************************************************************************************************/	
	public void setGid(long gid) {
		this.gid = gid;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setConvid(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public void setSequencelv(String fullSequencer) {
		this.fullSequencer = fullSequencer;
	}

	public void setSeqlv(String sequencer) {
		this.sequencer = sequencer;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setMyPolicy(int msgPolicy) {
		this.msgPolicy = msgPolicy;
	}

	public long getGid() {
		return gid;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getConvid() {
		return conversationId;
	}

	public String getFullSequencer() {
		return fullSequencer;
	}

	public String getSequencer() {
		return sequencer;
	}

	public String getGno() {
		return groupNumber;
	}

	public int getTag() {
		return tag;
	}
	
	/**
	 * 群消息接受策略
	 * @return GroupMsgPolicy
	 */
	public GroupMsgPolicy getMsgPolicy(){
		
		// The column holds the raw number; the enum lookup turns it into a GroupMsgPolicy on each
		// call.
		return GroupMsgPolicy.getGroupMsgPolicyByValue(this.msgPolicy);
	}
	 
	@Override
	public boolean equals(Object o) {
	
		if (this == o){
			return true;
		}
		
		// getClass rather than instanceof, so an instance of any subclass never equals a plain
		// Group even with the same gid.
		if (o == null || getClass() != o.getClass()){
			return false;
		}
	
		Group group = (Group) o;
	
		// Only gid decides equality; two copies of the same group with different names or roles
		// are equal, which matters for sets and maps keyed by Group.
		if (gid != group.gid){
			return false;
		}
	
		return true;
	}
	
	@Override
	public int hashCode() {
		
		// Folds the high 32 bits of gid into the low 32, the same mixing Long.hashCode uses; e.g.
		// gid 4294967297 (high word 1, low word 1) hashes to 1 ^ 1 = 0.
		return (int) (gid ^ (gid >>> 32));
	}
	
	/**
	 * 从数据库分页获取群成员
	 * @return List<GroupMember>，参数不合法时返回null
	 */
	public List<GroupMember> getMembersFromDb(int offset, int limit) throws ResourceException{
		
		// Rejects a negative offset or a limit of zero or less with null instead of querying.
		if(offset < 0 || limit <= 0){
			return null;
		}
		
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		return operator.getGroupMemberListDb(gid, offset, limit);
	}
	
	public List<GroupMember> getMembersAllFromDb() throws ResourceException{
		
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		// Reads the local member table in pages of 20 until a page comes back shorter than 20;
		// with 45 rows the pages are 20, 20, 5, and with exactly 40 a third, empty query ends the
		// loop.
		int pageSize = 20;
		int offset = 0;
		List<GroupMember> memberList = new ArrayList<GroupMember>();
		List<GroupMember> membersTemp = null;
		do{
			membersTemp = operator.getGroupMemberListDb(gid, offset, pageSize);
			// The offset advances only when rows came back, so an empty or null page ends the loop
			// without moving it.
			if(membersTemp != null && membersTemp.size() > 0){
				memberList.addAll(membersTemp);
				offset += pageSize;
			}
		}while(membersTemp!= null && membersTemp.size() >= pageSize);
		
		return memberList;
	}

	/**
	 * 审核入群申请
	 * @param uid 申请人ID
	 * @param answer 是否通过
	 */
	public boolean approveMember(String uid, boolean answer) throws ResourceException{
		
		// Server flag: 1 agrees, 0 refuses.
		PatchGroupApproveCont cont = new PatchGroupApproveCont();
		if(answer){
			
			cont.setAgree(1);
		}else{
			
			cont.setAgree(0);
		}
		GroupOperator opMain = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		opMain.approveGroup(uid, gid, cont);
		
		// Returns true whenever approveGroup returns without throwing; no result from it is
		// inspected.
		return true;
	}

	/**
	 * 邀请用户加入群组
	 * @param uids 呗邀请用户的Id
	 * @return 返回群成员邀请结果：成功加入群的列表/等待认证列表/加入失败列表
	 * @throws ResourceException
	 */
	public Map<GroupJoinResultType, List<String>> inviteMembers(String... uids) throws ResourceException{
		long startTime = System.currentTimeMillis();
		
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		// Synchronous server call; the uid lists in its answer drive both the background save and
		// the returned map.
		ResultGroupInvite result = operator.inviteGroup(gid, uids);
		
		LogUtils.i("winnyang2  invite cost:" + (System.currentTimeMillis()-startTime));
		
		if(result != null){
			
			if(result.getAdded_uids() != null){
				
				final List<String> addList = result.getAdded_uids();
				// Accepted uids are saved to the member table on a new thread, so this method
				// returns before that save finishes and a database read right afterwards may not
				// see them yet.
				new Thread(new Runnable() {

					@Override
					public void run() {
						
						GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri).
							dbBatchSaveOrModifyGroupMember(gid, addList);
					}

				}).start();
									
			}
			
			// All three result types are always keys; each value is the server's list as it came,
			// with no null check apart from the one guarding the save above.
			Map<GroupJoinResultType, List<String>> resultGroupInvite = new HashMap<GroupJoinResultType, List<String>>();
			resultGroupInvite.put(GroupJoinResultType.GroupJoinAccepted, result.getAdded_uids());
			resultGroupInvite.put(GroupJoinResultType.GroupJoinPendingApprove, result.getUnconfirmed());
			resultGroupInvite.put(GroupJoinResultType.GroupJoinRejected, result.getUnaccepted_uids());
			
			LogUtils.i("winnyang2 total:" + (System.currentTimeMillis()-startTime));
			
			return resultGroupInvite;
		}
		
		// null only when the operator returned no result.
		return null;
	}

	/**
	 * 移除群成员
	 * @param uid 用户ID
	 * @return true/false
	 * @throws ResourceException
	 */
	public boolean removeMember(String uid)throws ResourceException{
		
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		return operator.removeGroupMember(gid, uid);
	}

	/**
	 * 群成员列表分页
	 * @param pageIndex page offset
	 * @param pageSize max page size
	 * @throws java.lang.Exception
	 * @return List<GroupMember> 群成员列表
	 */
	public List<GroupMember> getMembersByPage(int pageIndex, int pageSize)throws Exception{
		
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		// Fetches one page from the server and writes it to the local member table before
		// returning it.
		ResultGetGroupMemberList result = operator.getGroupMemberList(gid, pageIndex, pageSize);
		List<GroupMember> list = result.getList();
		/**
		 * 保存群成员到数据库
		 */
		operator.dbSaveGroupMemberList(gid, list);
		return list;
	}

	/**
	 * 获取群所有成员
	 * @return List<GroupMember> 群成员列表
	 * @throws Exception
	 */
	public List<GroupMember> getMembersAll()throws Exception {
		
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		// Pulls members from the server 20 at a time, passing offsets 0, 20, 40 and so on, and
		// stops once a page holds fewer than 20 or no result comes back; the whole list is saved
		// in one call after the loop.
		int pageSize = 20;
		int offset = 0;
		List<GroupMember> memberList = new ArrayList<GroupMember>();
		ResultGetGroupMemberList result = null;
		do{
			result = operator.getGroupMemberList(gid, offset, pageSize);
			if(result != null){
				
				memberList.addAll(result.getList());
				offset += pageSize;
			}
		}while(result != null && result.getList().size() >= pageSize);
	
		/**
		 * 保存群成员到数据库
		 */
		operator.dbSaveGroupMemberList(gid, memberList);
		return memberList;	
	}
	
	/**
	 * 根据ID获取群成员
	 */
	public GroupMember getGroupMemberByUid(String uri){
		
		// Unlike the other methods, this takes the global current URI at call time rather than the
		// captured currentUri, and reads only the local database.
		GroupOperator operator=GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
		return operator.dbGetGroupMemberByUri(gid,uri);
	}
	
	/**
	 * 获取群扩展信息
	 * @return
	 * @throws ResourceException
	 */
	
	public Map<String, Object> getGroupExtInfo() throws ResourceException{
		// Plain server fetch of the detail map; getGroupInfoOnline wraps it and also keeps the
		// map.
		return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri).getGroupDetail(gid);
	}
	
	public Map<String,Object> modifyGroupDetail(Map<String, Object> modifyParam) throws Exception {
		GroupOperator op = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),currentUri);
		
		// Sends the changes to the server, then mirrors the returned name and both sequencers into
		// the locally stored group row.
		Map<String, Object> result = op.modifyGroupDetail(gid, modifyParam);
		
		if(result != null){
			// Keys match the JSON property names of groupName, fullSequencer and sequencer.
			String gName = String.valueOf(result.get(GROUP_NAME));
			String fullSeq = String.valueOf(result.get("full_sequencer"));
			String simSeq = String.valueOf(result.get("simple_sequencer"));
			// The copy read from the database is updated and saved; this instance's own fields are
			// not touched here.
			Group group = op.dbGetGroup(gid);
			group.groupName = gName;
			group.fullSequencer = fullSeq;
			group.sequencer = simSeq;
			op.dbSaveGroup(group);
		}
		
		return result;
	}
	
	/**
	 * 获取群公告列表某一分页
	 * @param pageIndex page offset
	 * @param pageSize max page size
	 * @return ResultGetGroupNoticeList
	 */
	public ResultGetGroupNoticeList getNoticebyPage(int pageIndex, int pageSize){
		
		return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri)
							.getGroupNoticeList(gid, pageIndex, pageSize);
	}
	
	/**
	 * 发布群公告
	 * @param content 群公告内容
	 * @return GroupNotice
	 */
	public GroupNotice postNotice(String content) throws ResourceException{
		
		// Wraps the text in a PostGroupNotice body; modifyNotice and deleteNotice build the same
		// body.
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		PostGroupNotice notice = new PostGroupNotice();
		notice.setNotice(content);
		return operator.postGroupNotice(gid, notice);
	}
	
	/**
	 * 修改群公告
	 * @param noticeId 群通用通知编号
	 * @param content 群公告内容
	 */
	public void modifyNotice(long noticeId, String content) throws ResourceException{
		
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		PostGroupNotice notice = new PostGroupNotice();
		notice.setNotice(content);
		operator.modifyGroupNotice(gid, noticeId, notice);
	}
	
	/**
	 * 删除群公告
	 * @param noticeId
	 * @param content
	 * @return
	 * @throws ResourceException
	 */
	public GroupNotice deleteNotice(long noticeId, String content) throws ResourceException {
		
		// The content is sent along with the delete request as well.
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		PostGroupNotice notice = new PostGroupNotice();
		notice.setNotice(content);
		return operator.deleteGroupNotice(gid, noticeId, notice);
	}
	
	/**
	 * add group manager
	 * @param uids user id list
	 * @return true/false
	 */
	public boolean addAdmins(String... uids) throws ResourceException{
		
		boolean result = false;
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		// One server call covers all uids; member records are refreshed one by one only after it
		// reports success.
		result = operator.addGroupAdmin(this.gid, uids);
		
		if(result){
			for(String uid : uids){
				
				GroupMember.reflashGroupMember(this.gid, uid);
			}
		}
		
		return result;
	}
	
	/**
	 * 
	 * @param uid
	 * @return
	 * @throws ResourceException
	 */
	public boolean removeAdmin(String uid)throws ResourceException {
		
		boolean result = false;
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		// The member record is refreshed only when the server accepts the removal.
		result = operator.cancelGroupAdmin(gid, uid);
		
		if(result){
			GroupMember.reflashGroupMember(gid, uid);
		}
		
		return result;
	}

	/**
	 * 
	 * @param uri
	 * @return
	 * @throws ResourceException
	 */
	public boolean transferGroupOwner(String uri) throws ResourceException{
		
		boolean result = false;
		// The operator is created for the current user's URI.
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		// The transfer happens on the server first; local changes follow only on success.
		result = operator.transferGroup(gid, uri);
		
		if(result){
			
			// Sets the current user's stored role for this group to normal, then refreshes the new
			// owner's member record, so both sides of the handover are reflected locally.
			operator.dbModGroupRole(gid, GroupMemberRole.GroupMemberRoleNormal);
			GroupMember.reflashGroupMember(gid, uri);
		}
		
		return result;
	}
	
	/**
	 * 获取本组所有等待通过的请求列表
	 * @return group join request list
	 */
	public List<GroupRequest> getGroupJoinRequestListByPage(int pageIndex, int pageSize) {
		
		return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri)
			.getGroupJoinRequestListByPage(gid, pageIndex, pageSize);
	}

	public GroupMemberRole getRole() {
		
		// grade is the raw role code; the enum lookup turns it into a GroupMemberRole.
		return GroupMemberRole.getGroupMemberRoleByValue(grade);
	}

	/**
	 * 群对象消息免打扰属性设置
	 * @param values 消息设置
	 * @return GroupMessageConfig 消息设置，失败时返回null
	 */
	public GroupMessageConfig setMessageConfig(GroupMessageConfig values) {
		
		GroupMessageConfig result;
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		// Local state changes only after the server accepts: both config fields and the database
		// row are updated together, and null is returned on failure so callers can tell the change
		// did not happen.
		boolean isNetSuccess = operator.netModGroupMessageConfig(this.gid, currentUri, values);
		
		if(isNetSuccess){
			messageConfig = values;
			messageConfigValue = values.getIntValue();
			operator.dbModGroupMessageConf(this.gid, this.messageConfig);
			result = values;
		}else{
			
			result = null;
		}
		
		return result;
	}

	/**
	 * 获取新消息通知设置
	 */
	public GroupMessageConfig getMessageConfig() {
		return messageConfig;
	}
	
	/**
	 * Integer form of the setting; getMessageConfig gives the enum.
	 */
	public int getGroupMessageConfig() {
		
		return messageConfigValue;
	}
	
	/**
	 * 设置是否屏蔽通知
	 * @param value 通知设置的值
	 */
	public void setGroupMessageConfig(int value){
		
		messageConfigValue = value;
		// Keeps the enum in step with the integer, for instance when a value read from the
		// database is applied.
		messageConfig = GroupMessageConfig.getGroupMessageConfigByValue(value);
	}
	
	/**
	 * 获取群加入策略
	 * @return GroupJoinPolicy
	 * @throws Exception
	 */
	public GroupJoinPolicy getJoinPolicy() throws Exception{
		// Server lookup keyed by the gid as a string; null when there is no policy, otherwise the
		// model is copied into a GroupJoinPolicy.
		ModelGroupJoinPolicy modelPolicy = GroupJoinDaoManager.getJoinPolicy(String.valueOf(gid));
		if(modelPolicy==null){
			return null;
		}else{
			GroupJoinPolicy strategy=new GroupJoinPolicy();
			strategy.setfromJoinPolicy(modelPolicy);
			return strategy;
		}
	}
	
	/**
	 * 修改群加入策略
	 * @return GroupJoinPolicy
	 * @throws Exception
	 */
	public GroupJoinPolicy modifyJoinPolicy(GroupJoinPolicy policy) throws Exception{
		// Only a policy list with exactly one entry, marked selected, is sent; anything else,
		// including null, returns null without a server call.
		if(policy == null || policy.getJoinPolicys().size() != 1 || !policy.getJoinPolicys().get(0).isSelected()){
			return null;
		}
		ModelModifyGroupJoinPolicyParam param = new ModelModifyGroupJoinPolicyParam();
		param.setFromJoinStrategy(policy);
		// The returned policy is built from the server's reply, not from the argument.
		ModelGroupJoinPolicy modelPolicy = GroupJoinDaoManager.modifyJoinPolicy(String.valueOf(gid), param);
		GroupJoinPolicy strategy = new GroupJoinPolicy();
		strategy.setfromJoinPolicy(modelPolicy);
		return strategy;
	}
	
	/**
	 * 获取群的邀请
	 * @return Invitation
	 * @throws Exception
	 */
	public Invitation getInvitation() throws Exception{
		return GroupInvitationDaoManager.getInvitation(String.valueOf(gid));
	}
	
	/**
	 * 修改群的邀请
	 * @return Invitation
	 * @throws Exception
	 */
	public Invitation modifyInvitation(ModifyInvitationParam param) throws Exception{
		return GroupInvitationDaoManager.modifyInvitation(String.valueOf(gid), param);
	}
	
	/**
	 * 获取群的CSSession
	 * @return CsSession
	 * @throws Exception
	 */
	public CsSession getInvitationCsSession() throws Exception{
		// Same gid-as-string key as the other invitation calls.
		return GroupInvitationDaoManager.getSession(getGid()+"");
	}
	
	/**
	 * 获取群的CSSession的Observable
	 * @return csSessionObservable
	 */
	public Observable<CsSession> getInvitationSessionObservable(){
		// Observable.create defers the work: each subscription runs getInvitationCsSession on the
		// subscribing thread, emits one session and completes, or passes any exception to onError.
		Observable<CsSession> csSessionObservable = Observable.create(new Observable.OnSubscribe<CsSession>() {

			@Override
			public void call(Subscriber<? super CsSession> subscriber) {
				try {
					CsSession session=getInvitationCsSession();
					subscriber.onNext(session);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}

		});
		return csSessionObservable;
	}
	
	/**
	 * 本地群
	 * @return this group as the current user has it stored, null when it is not stored
	 */
	public LocalGroup getLocalGroup() {
		// Looks the gid up in the MyGroups singleton.
		return MyGroups.getInstance().getLocalGroupByGid(gid);
	}

	/**
	 * 获取群在服务端的详细信息, kept as this group's detail
	 * @return Map<String, Object>
	 * @throws ResourceException
	 */
	public Map<String, Object> getGroupInfoOnline() throws ResourceException {
		Map<String, Object> detail = getGroupExtInfo();
		// Kept so getGroupDetail can return it later without another request.
		groupDetail = detail;
		return detail;
	}

	/**
	 * 申请加入群
	 * @param verify 验证信息
	 * @return GroupJoinResult.MEMBER once the user is a member, GroupJoinResult.FULL when the
	 * request was refused and the group has no room left, otherwise the server's answer
	 * @throws Exception
	 */
	public GroupJoinResult applyJoinGroup(String verify) throws Exception {
		// MyGroups sends the request; the result is then narrowed in order: accepted becomes
		// MEMBER, and a rejection is checked against capacity before the result is returned as is.
		GroupJoinResult result = MyGroups.getInstance().joinGroup(gid, verify);
		if (result.getType() == GroupJoinResultType.GroupJoinAccepted) {
			return GroupJoinResult.MEMBER;
		}
		// isFull runs only on rejection and costs a server request, which also replaces
		// groupDetail.
		if (result.getType() == GroupJoinResultType.GroupJoinRejected && isFull()) {
			return GroupJoinResult.FULL;
		}
		return result;
	}

	/**
	 * Whether the member count the server gives has reached the limit of this kind of group.
	 */
	final boolean isFull() throws ResourceException {
		Map<String, Object> detail = getGroupInfoOnline();
		// A missing map or a non-numeric count is treated as not full.
		Object count = detail == null ? null : detail.get(GroupDetail.FIELD_MEMBER_COUNT);
		if (!(count instanceof Number)) {
			return false;
		}
		// Discussion groups have their own cap; e.g. a count equal to the cap gives true through
		// the >= test.
		int max = tag == GroupTag.DISCUSSION.getValue() ? MyGroups.DISCUSSION_MEMBER_MAX_COUNT
				: MyGroups.GROUP_MEMBER_MAX_COUNT;
		return ((Number) count).intValue() >= max;
	}

	/**
	 * 已加入群: stores this group locally and tells the group observers that the join went through.
	 */
	public void join() {
		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
		try {
			// Stored before the observers run, so an observer that reads the database in
			// onJoinGroupAccept can find the group unless the save failed.
			operator.dbSaveGroup(this);
		} catch (DbException e) {
			// The observers are told all the same; the next group sync stores it.
			e.printStackTrace();
		}
		// Iterates a snapshot of the listener collection, so an observer that registers or removes
		// listeners in its callback changes the original, not the list being walked.
		Vector<IGroupChangedObserver> observers = new Vector<IGroupChangedObserver>();
		observers.addAll(MyGroups.getInstance().groupChangedListeners);
		for (IGroupChangedObserver observer : observers) {
			observer.onJoinGroupAccept(this);
		}
	}

	/**
	 * 处理入群邀请
	 * @param operator 邀请人
	 * @param agree 是否同意
	 * @return true; a failure is thrown
	 * @throws ResourceException
	 * @throws DbException when the accepted group can't be stored
	 */
	public boolean approveInvitation(String operator, boolean agree) throws ResourceException, DbException {
		// The answer is sent first; a refusal ends here with the server's result.
		boolean result = MyGroups.getInstance().approveGroupInvitation(gid, operator, agree);
		if (agree) {
			// As acceptInvitation does, the joined group is fetched and stored.
			GroupOperator op = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), currentUri);
			// On agreement the full group is fetched from the server and saved; if nothing comes
			// back the save is skipped, while a DbException from saving propagates.
			Group group = op.getGroupFromNet(gid);
			if (group != null) {
				op.dbSaveGroup(group);
			}
		}
		return result;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the flags are 0.
		return 0;
	}

	public static final Parcelable.Creator<Group> CREATOR = new Creator<Group>() {

		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public Group createFromParcel(Parcel source) {
			// Reads fields in exactly the order writeToParcel writes them: gid, groupNumber, tag,
			// grade, groupName, conversationId, currentUri; a change to one side must be mirrored
			// on the other.
			Group group = new Group();
			group.gid = source.readLong();
			group.groupNumber = source.readString();
			group.tag = source.readInt();
			group.grade = source.readInt();
			group.groupName = source.readString();
			group.conversationId = source.readString();
			// Overwrites the URI the no-argument constructor took from the global state, so the
			// unparcelled group keeps acting for the sender's user.
			group.currentUri = source.readString();
			return group;
		}

		@Override
		public Group[] newArray(int size) {
			return new Group[size];
		}
	};
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// fullSequencer, sequencer, msgPolicy, the message config and groupDetail are not written,
		// so they come back as defaults on the other side.
		dest.writeLong(gid);
		dest.writeString(groupNumber);
		dest.writeInt(tag);
		dest.writeInt(grade);
		dest.writeString(groupName);
		dest.writeString(conversationId);
		dest.writeString(currentUri);
	}

	

	/**
	 * 上传群头像
	 */
	public void setGroupAvatar(String filePath, Context context, IDataProcessListener uploadIDataProcessListener)throws Exception {
		// Asks for an upload session for this group's avatar; with no session the method does
		// nothing.
		GroupFileSession session = GroupHttpCom.getInstance().getGroupsAvatarSession(gid);
		if (session != null) {
			// The avatar is always named after the gid, e.g. 1234.jpg, so each upload targets the
			// same name under the session path.
			String fileName = gid + ".jpg";
			Dentry dentry = new Dentry.DentryBuilder()
					.setName(fileName)
					.setOtherName(fileName)
					.setScope(1)
					.setPath(session.getPath()).build();
			ExtendUploadData data = new ExtendUploadData();
			data.setExpireDays(0);
			// The full target path is the session path plus the file name; UUID.fromString needs
			// the session string in UUID form and throws IllegalArgumentException otherwise.
			data.setFilePath(session.getPath()+"/" + fileName);
			dentry.upload(filePath, data, context,
					UUID.fromString(session.getSession()),
					uploadIDataProcessListener);
		}
	}

	public Map<String, Object> getGroupDetail() {
		return groupDetail;
	}

	/**
	 * Replaces the cached detail; getGroupInfoOnline and isFull overwrite it again.
	 */
	public void setGroupDetail(Map<String, Object> groupDetail) {
		this.groupDetail = groupDetail;
	}
	
}
