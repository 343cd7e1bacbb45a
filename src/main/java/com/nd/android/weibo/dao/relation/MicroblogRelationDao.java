/*
 * Manages follow relations and the current user's follow groups under the friendships path:
 * creating, listing, renaming and deleting groups, adding users to a group and removing them, and
 * reading the relation between the current user and another user. Every method builds a path on
 * getResourceUri, passes it through VirtualOrgHelper.addVirtualOrg, then sends one REST call and
 * returns the parsed reply. Only getRelationShipWithOther times and logs its request; the group
 * methods do not.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogAddGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogCreateGoupInfo;
import com.nd.android.weibo.bean.relation.MicroblogDeleteGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weibo.bean.relation.MicroblogModifyGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogRelation;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 关注层组织相关接口
 * ClassName: MicroblogRelationDao <br/>
 * Function: 关注层组织相关接口. <br/>
 * 
 */
public class MicroblogRelationDao extends RestDao<MicroblogRelation> {
	public MicroblogRelationDao() {
		// 仅引用 Hack 类，运行时不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}friendships";
	}

	/**
	 * POSTs the uid list wrapped in a MicroblogAddGroupUserInfo to
	 * friendships/group_user/{groupId}, then returns the reply parsed into the same type.
	 */
	public MicroblogAddGroupUserInfo addRelationshipGroupUser(
			long virtualOrgTypeID, long virtualOrgId, String groupId,
			List<Long> uids) throws DaoException {

		StringBuilder uriBuilder = new StringBuilder(getResourceUri());

		// A null groupId is appended as the text null rather than throwing.
		uriBuilder.append("/").append("group_user").append("/")
				.append(groupId);

		String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder,
				virtualOrgTypeID, virtualOrgId);

		MicroblogAddGroupUserInfo info = new MicroblogAddGroupUserInfo();
		info.setUids(uids);

		MicroblogAddGroupUserInfo addGroupUserInfo = post(uri, info, null,
				MicroblogAddGroupUserInfo.class);

		return addGroupUserInfo;
	}

	/**
	 * 创建分组
	 * 
	 * @param virtualOrgTypeID
	 *            虚拟组织类型ID
	 * @param virtualOrgId
	 *            虚拟组织内ID
	 * @param groupInfo
	 *            创建分组的相关信息
	 * @return
	 * @throws DaoException
	 */
	public MicroblogGroupInfo createRelationshipGroup(long virtualOrgTypeID,
			long virtualOrgId, MicroblogCreateGoupInfo groupInfo)
			throws DaoException {
		
		// The caller's groupInfo object is sent unchanged as the POST body to friendships/group.
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());
		uriBuilder.append("/").append("group");

		String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder,
				virtualOrgTypeID, virtualOrgId);

		MicroblogGroupInfo info = post(uri, groupInfo, null,
				MicroblogGroupInfo.class);

		return info;
	}

	public MicroblogGroupInfo deleteRelationshipGroup(long virtualOrgTypeID,
			long virtualOrgId, String groupId) throws DaoException {
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());
		// Unlike the other group methods, this calls toString on groupId, so a null id throws
		// NullPointerException before any request is made.
		uriBuilder.append("/").append("group").append("/")
				.append(groupId.toString());
		String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder,
				virtualOrgTypeID, virtualOrgId);

		MicroblogGroupInfo info = delete(uri, null, MicroblogGroupInfo.class);

		return info;

	}

	public MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(
			long virtualOrgTypeID, long virtualOrgId, String groupId, long uid)
			throws DaoException {
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());
		// Example: group g1 and uid 200 give a DELETE to friendships/group_user/g1/200.
		uriBuilder.append("/").append("group_user").append("/")
		.append(groupId).append("/").append(uid);
		String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder,
				virtualOrgTypeID, virtualOrgId);

		MicroblogDeleteGroupUserInfo info = delete(uri, null,
				MicroblogDeleteGroupUserInfo.class);

		return info;

	}

	public MicroblogRelation getRelationShipWithOther(long uid)
			throws DaoException {
		// Passes -1 for both organisation arguments.
		return getRelationShipWithOther(uid, -1, -1);
	}

	/**
	 * 获取当前用户与另一用户之间的关系
	 * 
	 * @param uid
	 * @param virtualOrgTypeID
	 * @param virtualOrgId
	 * @return
	 * @throws DaoException
	 */
	public MicroblogRelation getRelationShipWithOther(long uid,
			long virtualOrgTypeID, long virtualOrgId) throws DaoException {
		long start = System.currentTimeMillis();
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());
		uriBuilder.append("/").append("relation");
		// Example: current uid 100 and other uid 200 give friendships/relation/100/200.
		uriBuilder.append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid()).append("/")
				.append(uid);

		String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder,
				virtualOrgTypeID, virtualOrgId);
		MicroblogRelation relation = get(uri, null, MicroblogRelation.class);
		
		// Logged only after a successful get; a DaoException skips this line.
		WeiboSdkLog.writeLog(uri, start);
		return relation;
	}

	/**
	 * 获取分组列表
	 * 
	 * @param virtualOrgTypeID
	 *            虚拟组织类型ID
	 * @param virtualOrgId
	 *            虚拟组织内ID
	 * 
	 * @return
	 * @throws DaoException
	 */
	public MicroblogGroupInfoList getRelationshipGroupList(
			long virtualOrgTypeID, long virtualOrgId) throws DaoException {
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());

		// A GET on the same friendships/group path that create POSTs to and modify PATCHes.
		uriBuilder.append("/").append("group");
		String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder,
				virtualOrgTypeID, virtualOrgId);
		MicroblogGroupInfoList infoList = get(uri, null,
				MicroblogGroupInfoList.class);

		return infoList;
	}

	public MicroblogGroupUserList getRelationshipGroupUserList(
			long virtualOrgTypeID, long virtualOrgId, String groupId)
			throws DaoException {
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());

		// The $count=true query is already on the builder when addVirtualOrg receives it.
		uriBuilder.append("/").append("group_user").append("/")
		.append(groupId).append("?$count=true");
		String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder,
				virtualOrgTypeID, virtualOrgId);
		MicroblogGroupUserList groupUserList = get(uri, null,
				MicroblogGroupUserList.class);

		return groupUserList;
	}

	/**
	 * 更新分组
	 * 
	 * @param virtualOrgTypeID
	 *            虚拟组织类型ID
	 * @param virtualOrgId
	 *            虚拟组织内ID
	 * @param groupInfos
	 *            更新分组的信息表
	 * @return
	 * @throws DaoException
	 */
	public MicroblogGroupInfoList modifyRelationshipGroup(
			long virtualOrgTypeID, long virtualOrgId,
			List<MicroblogModifyGroupInfo> groupInfos) throws DaoException {
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());
		uriBuilder.append("/").append("group");
		String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder,
				virtualOrgTypeID, virtualOrgId);

		// The group list is sent wrapped under the key items, so the PATCH body is an object, not
		// a bare array.
		MapScriptable<String, List<MicroblogModifyGroupInfo>> itemsMap = new MapScriptable<String, List<MicroblogModifyGroupInfo>>();
		itemsMap.put("items", groupInfos);

		// The reply is parsed as a group list, the same type that getRelationshipGroupList
		// returns.
		MicroblogGroupInfoList info = patch(uri, itemsMap, null,
				MicroblogGroupInfoList.class);

		return info;
	}
}
