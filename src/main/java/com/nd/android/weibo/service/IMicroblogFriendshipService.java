/*
 * Declares the relationship calls of the microblog SDK. They follow and unfollow one or many
 * users, read fan, following and recommended lists, read the relation with another user, and
 * manage relation groups and their members. Most follow and list calls come in pairs: a short
 * form, and one that also takes the caller's selfUid and orgId. Every method declares
 * DaoException.
 */
package com.nd.android.weibo.service;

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
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Following, fans and relation groups of microblog users.
 */
public interface IMicroblogFriendshipService {

    /**
     * Adds every id in randomidList to a group given by both groupId and groupName. The result
     * type MicroblogAddGroupUserInfo has the same uids shape as a request body.
     */
    MicroblogAddGroupUserInfo addRelationshipGroupUser(long userId, long groupId, String groupName, List<Long> randomidList) throws DaoException;

    MicroblogGroupInfo createRelationshipGroup(long userId, long groupId, MicroblogCreateGoupInfo groupInfoList) throws DaoException;

    /**
     * Here the group id is a String, while the other group calls take a long groupId, and the
     * second long is orgId.
     */
    MicroblogGroupInfo deleteRelationshipGroup(long userId, long orgId, String groupId) throws DaoException;

    /**
     * Removes the single user randomId and answers with a MicroblogDeleteGroupUserInfo holding uid
     * and group_id.
     */
    MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(long userId, long groupId, String groupName, long randomId) throws DaoException;

    MicroblogIdol followUser(long followUserId) throws DaoException;

    MicroblogIdol followUser(long followUserId, long selfUid, long orgId) throws DaoException;

    MicroblogIdolList followUsers(List<Long> idolIds) throws DaoException;

    MicroblogIdolList followUsers(List<Long> idolIds, long selfUid, long orgId) throws DaoException;

    MicroblogFriendshipUserList getFansList(long selfUid, long orgId, int lastId, boolean isRefresh) throws DaoException;

    /**
     * Adds minId and maxId bounds to the four-argument form; getFollowingList has the same pair of
     * forms.
     */
    MicroblogFriendshipUserList getFansList(long selfUid, long orgId, int lastId, boolean isRefresh, long minId, long maxId) throws DaoException;

    MicroblogFriendshipUserList getFollowingList(long selfUid, long orgId, int lastId, boolean isRefresh) throws DaoException;

    MicroblogFriendshipUserList getFollowingList(long selfUid, long orgId, int lastId, boolean isRefresh, long minId, long maxId) throws DaoException;

    MicroblogIdolList getRecommendList() throws DaoException;

    MicroblogIdolList getRecommendList(long selfUid, long orgId)throws DaoException;

    MicroblogRelation getRelationShipWithOther(long userId) throws DaoException;

    MicroblogRelation getRelationShipWithOther(long selfUid,long orgId, long userId) throws DaoException;

    MicroblogGroupInfoList getRelationshipGroupList(long userId, long groupId) throws DaoException;

    /**
     * The only group call that takes a checksum string next to the user and group ids.
     */
    MicroblogGroupUserList getRelationshipGroupUserList(long userId, long groupId, String checksum) throws DaoException;

    /**
     * Takes a list of MicroblogModifyGroupInfo and returns the same list type that
     * getRelationshipGroupList returns.
     */
    MicroblogGroupInfoList modifyRelationshipGroup(long userId, long groupId, List<MicroblogModifyGroupInfo> groupInfoList) throws DaoException;

    MicroblogIdol unFollowUser(long unFollowUserId) throws DaoException;

    MicroblogIdol unFollowUser(long followUserId, long selfUid, long orgId) throws DaoException;
}
