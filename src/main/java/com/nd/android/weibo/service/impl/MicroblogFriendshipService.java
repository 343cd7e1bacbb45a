/*
 * Forwards each friendship operation to a new DAO and returns the DAO's result unchanged. Group
 * management and relation lookups go to MicroblogRelationDao, follow and unfollow go to
 * MicroblogFriendUidsDao, fan and following lists go to MicroblogFriendshipUserDao, and
 * recommendations go to MicroblogRecommendDao. The class has no fields, so calls share no state
 * here and can be made in any order. Follow, unfollow, recommendation and relation lookups each
 * come as a pair: one overload passes only its own arguments, and the other also passes a user id
 * and an organization id. A DaoException from a DAO reaches the caller without being caught or
 * wrapped.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.relation.MicroblogAddGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogCreateGoupInfo;
import com.nd.android.weibo.bean.relation.MicroblogDeleteGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.bean.relation.MicroblogModifyGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogRelation;
import com.nd.android.weibo.dao.relation.MicroblogFriendUidsDao;
import com.nd.android.weibo.dao.relation.MicroblogFriendshipUserDao;
import com.nd.android.weibo.dao.relation.MicroblogRecommendDao;
import com.nd.android.weibo.dao.relation.MicroblogRelationDao;
import com.nd.android.weibo.service.IMicroblogFriendshipService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class MicroblogFriendshipService implements IMicroblogFriendshipService {
	public MicroblogFriendshipService() {
		// never true; keeps a reference to the hotfix hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Passes randomidList to the DAO as given. This layer does not check for a null, empty or
	 * duplicate-filled list, so MicroblogRelationDao decides what those mean.
	 */
	@Override
	public MicroblogAddGroupUserInfo addRelationshipGroupUser(long userId,
			long groupId, String groupName, List<Long> randomidList)
			throws DaoException {
		// Every method in this class builds its own DAO, like this one, and drops it after the
		// call. No DAO instance is reused between calls.
		MicroblogRelationDao modeDao = new MicroblogRelationDao();
		return modeDao.addRelationshipGroupUser(userId, groupId, groupName,
				randomidList);
	}

	@Override
	public MicroblogGroupInfo createRelationshipGroup(long userId, long groupId,
			MicroblogCreateGoupInfo groupInfoList) throws DaoException {
		MicroblogRelationDao microblogRelationDao = new MicroblogRelationDao();
		return microblogRelationDao.createRelationshipGroup(userId, groupId,
				groupInfoList);
	}

	/**
	 * Here the second long is named orgId and the group identifier comes third as a String. In
	 * addRelationshipGroupUser and deleteRelationshipGroupUser, groupId is the second argument and
	 * is a long, so do not carry that argument order over to this method.
	 */
	@Override
	public MicroblogGroupInfo deleteRelationshipGroup(long userId, long orgId,
			String groupId) throws DaoException {
		MicroblogRelationDao relationDao = new MicroblogRelationDao();
		return relationDao.deleteRelationshipGroup(userId, orgId, groupId);
	}

	/**
	 * Removes one member, given by a single long randomId, whereas the add method takes a list.
	 * The group is given by both groupId and groupName.
	 */
	@Override
	public MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(long userId,
			long groupId, String groupName, long randomId) throws DaoException {
		MicroblogRelationDao modeDao = new MicroblogRelationDao();
		return modeDao.deleteRelationshipGroupUser(userId, groupId, groupName,
				randomId);
	}

	@Override
	public MicroblogIdol followUser(long followUserId) throws DaoException {
		MicroblogFriendUidsDao microblogFriendUidsDao = new MicroblogFriendUidsDao();
		return microblogFriendUidsDao.followUser(followUserId);
	}

	@Override
	public MicroblogIdol followUser(long followUserId, long selfUid, long orgId) throws DaoException {
		MicroblogFriendUidsDao microblogFriendUidsDao = new MicroblogFriendUidsDao();
		return microblogFriendUidsDao.followUser(followUserId, selfUid, orgId);
	}

	/**
	 * Calls the DAO's followUser overload that takes a List, so single and batch follows share one
	 * DAO method name. The batch result is a MicroblogIdolList, not a single MicroblogIdol.
	 */
	@Override
	public MicroblogIdolList followUsers(List<Long> idolIds)
			throws DaoException {
		MicroblogFriendUidsDao microblogFriendUidsDao = new MicroblogFriendUidsDao();
		return microblogFriendUidsDao.followUser(idolIds);
	}

	/**
	 * Works like the list overload above, but selfUid and orgId are appended in that order.
	 */
	@Override
	public MicroblogIdolList followUsers(List<Long> idolIds, long selfUid,
			long orgId) throws DaoException {
		MicroblogFriendUidsDao microblogFriendUidsDao = new MicroblogFriendUidsDao();
		return microblogFriendUidsDao.followUser(idolIds, selfUid, orgId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 获取当前登录用户的粉丝列表
	 */
	@Override
	public MicroblogFriendshipUserList getFansList(long selfUid, long orgId,
			int lastId, boolean isRefresh) throws DaoException {
		// The user id comes before orgId. lastId and isRefresh go to the DAO unchanged, and this
		// layer does no paging or refresh logic of its own.
		MicroblogFriendshipUserDao friendshipUserDao = new MicroblogFriendshipUserDao();
		return friendshipUserDao.getFansList(selfUid, orgId, lastId, isRefresh);
	}

	/**
	 * Works like the four-argument form but also forwards minId and maxId. This layer does not
	 * check that minId is at most maxId.
	 */
	@Override
	public MicroblogFriendshipUserList getFansList(long selfUid, long orgId,
			int lastId, boolean isRefresh, long minId, long maxId)
			throws DaoException {
		MicroblogFriendshipUserDao friendshipUserDao = new MicroblogFriendshipUserDao();
		return friendshipUserDao.getFansList(selfUid, orgId, lastId, isRefresh,
				minId, maxId);
	}

	/**
	 * Mirrors getFansList with the same argument order (selfUid, orgId, lastId, isRefresh), but
	 * calls the DAO's following-list method instead.
	 */
	@Override
	public MicroblogFriendshipUserList getFollowingList(long selfUid,
			long orgId, int lastId, boolean isRefresh) throws DaoException {
		MicroblogFriendshipUserDao microblogFriendshipUserDao = new MicroblogFriendshipUserDao();
		return microblogFriendshipUserDao.getFollowingList(selfUid, orgId,
				lastId, isRefresh);
	}

	@Override
	public MicroblogFriendshipUserList getFollowingList(long selfUid,
			long orgId, int lastId, boolean isRefresh, long minId, long maxId)
			throws DaoException {
		MicroblogFriendshipUserDao microblogFriendshipUserDao = new MicroblogFriendshipUserDao();
		return microblogFriendshipUserDao.getFollowingList(selfUid, orgId,
				lastId, isRefresh, minId, maxId);
	}

	/**
	 * Takes no arguments, so this overload passes no user or organization context to the DAO.
	 */
	@Override
	public MicroblogIdolList getRecommendList() throws DaoException {
		MicroblogRecommendDao microblogRecommendDao = new MicroblogRecommendDao();
		return microblogRecommendDao.getRecommendList();
	}

	@Override
	public MicroblogIdolList getRecommendList(long selfUid, long orgId)throws DaoException {
		MicroblogRecommendDao microblogRecommendDao = new MicroblogRecommendDao();
		return microblogRecommendDao.getRecommendList(selfUid, orgId);
	}

	/**
	 * This overload passes only the other user's id.
	 */
	@Override
	public MicroblogRelation getRelationShipWithOther(long userId)
			throws DaoException {
		MicroblogRelationDao microblogRelationDao = new MicroblogRelationDao();
		return microblogRelationDao.getRelationShipWithOther(userId);
	}
	
	/**
	 * selfUid and orgId come before the other user's id. All three are long, so a call with them
	 * in the wrong order still compiles. Keep this order when calling.
	 */
	@Override
	public MicroblogRelation getRelationShipWithOther(long selfUid,long orgId, long userId)
			throws DaoException {
		MicroblogRelationDao microblogRelationDao = new MicroblogRelationDao();
		return microblogRelationDao.getRelationShipWithOther(selfUid, orgId, userId);
	}

	@Override
	public MicroblogGroupInfoList getRelationshipGroupList(long userId,
			long groupId) throws DaoException {
		MicroblogRelationDao relationDao = new MicroblogRelationDao();
		return relationDao.getRelationshipGroupList(userId, groupId);
	}

	/**
	 * checksum is passed straight through. This layer neither computes nor compares it.
	 */
	@Override
	public MicroblogGroupUserList getRelationshipGroupUserList(long userId,
			long groupId, String checksum) throws DaoException {
		MicroblogRelationDao microblogRelationDao = new MicroblogRelationDao();
		return microblogRelationDao.getRelationshipGroupUserList(userId,
				groupId, checksum);
	}

	/**
	 * Takes a list of modification entries and returns whatever MicroblogGroupInfoList the DAO
	 * produces. The list is not checked or copied here.
	 */
	@Override
	public MicroblogGroupInfoList modifyRelationshipGroup(long userId,
			long groupId, List<MicroblogModifyGroupInfo> groupInfoList)
			throws DaoException {
		MicroblogRelationDao microblogRelationDao = new MicroblogRelationDao();
		// 修改至分组
		return microblogRelationDao.modifyRelationshipGroup(userId, groupId,
				groupInfoList);
	}

	@Override
	public MicroblogIdol unFollowUser(long unFollowUserId) throws DaoException {
		MicroblogFriendUidsDao microblogFriendUidsDao = new MicroblogFriendUidsDao();
		return microblogFriendUidsDao.unFollowUser(unFollowUserId);
	}

	/**
	 * In this overload the first parameter is named followUserId, but it is the user being
	 * unfollowed. It is forwarded first, just as unFollowUserId is above.
	 */
	@Override
	public MicroblogIdol unFollowUser(long followUserId, long selfUid,
			long orgId) throws DaoException {
		MicroblogFriendUidsDao microblogFriendUidsDao = new MicroblogFriendUidsDao();
		return microblogFriendUidsDao.unFollowUser(followUserId, selfUid, orgId);
	}
}
