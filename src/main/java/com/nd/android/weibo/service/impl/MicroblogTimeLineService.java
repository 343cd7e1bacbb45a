/*
 * Provides the timeline reads, each by building a new MicroblogTimeLineListDao and returning its
 * result unchanged. They cover circle, custom group, followed-user, group, handpicked, same-city,
 * square, square top-topic, topic and user lists, plus a time-scope lookup. Nothing is stored
 * between calls and no argument is checked in this class. Most reads have an overload that appends
 * a user id and an organization id, in that order. The position, count and isPage arguments go to
 * the DAO as given.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.timeline.MicroblogTimeLineListDao;
import com.nd.android.weibo.service.IMicroblogTimeLineService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogTimeLineService implements IMicroblogTimeLineService {
	public MicroblogTimeLineService() {
		// never true; keeps a reference to the hotfix hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * index, count and isPage are forwarded as given. A zero or negative count is not clamped in
	 * this layer.
	 */
	@Override
	public MicroblogDetailList getCircleMicroblogList(String id, long index,
			int count, boolean isPage) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getCircleMicroblogList(id, index, count, isPage);
	}
	
	@Override
	public MicroblogDetailList getCircleMicroblogList(String id, long index,
			int count, boolean isPage, long selfUid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getCircleMicroblogList(id, index, count, isPage, selfUid, orgId);
	}

	/**
	 * uid comes second, and the extended overload appends a separate selfUid and orgId. Calls to
	 * that overload carry two user ids, so make sure they are not swapped.
	 */
	@Override
	public MicroblogDetailList getCustomGroupMicroblogList(String groupId,
			long uid, long index, int count, boolean isPage,
			boolean isNotice) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getCustomGroupMicroblogList(groupId, uid, index,
				count, isPage, isNotice);
	}
	
	@Override
	public MicroblogDetailList getCustomGroupMicroblogList(String groupId,
			long uid, long index, int count, boolean isPage,
			boolean isNotice, long selfUid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getCustomGroupMicroblogList(groupId, uid, index,
				count, isPage, isNotice, selfUid, orgId);
	}

	/**
	 * page and isExcludeReply are adjacent booleans, so a call with them swapped still compiles.
	 * Keep the order page, then isExcludeReply.
	 */
	@Override
	public MicroblogDetailList getFollowUserMicroblogList(long id, long index,
			int count, boolean page, boolean isExcludeReply) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getFollowUserMicroblogList(id, index, count, page, isExcludeReply);
	}
	
	@Override
	public MicroblogDetailList getFollowUserMicroblogList(long id, long index,
			int count, boolean page, boolean isExcludeReply, long selfUid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getFollowUserMicroblogList(id, index, count, page, isExcludeReply, selfUid, orgId);
	}

	@Override
	public MicroblogDetailList getGroupMicroblogList(String groupId, long index,
			int count, boolean isPage) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getGroupMicroblogList(groupId, index, count, isPage);
	}
	
	@Override
	public MicroblogDetailList getGroupMicroblogList(String groupId, long index,
			int count, boolean isPage, long selfUid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getGroupMicroblogList(groupId, index, count, isPage, selfUid, orgId);
	}

	/**
	 * This read has only this overload. Its position and size are int sinceId and pageSize, not a
	 * long index and count.
	 */
	@Override
	public MicroblogDetailList getHandpickMicroblogList(int sinceId,
			int pageSize, boolean isPage, long uid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getHandpickMicroblogList(sinceId, pageSize, isPage, uid, orgId);
	}

	/**
	 * Puts uid and orgId first, unlike the list reads. sinceId and maxId are forwarded as a pair,
	 * and the result is a MicroblogTimeScope rather than a list.
	 */
	@Override
	public MicroblogTimeScope getMidScopeWithTimeScope(long uid, long orgId,
			long sinceId, long maxId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getMidScopeWithTimeScope(uid, orgId, sinceId, maxId);
	}

	/**
	 * Follows the same pattern as the circle list, with a String id, position, count and a page
	 * flag.
	 */
	@Override
	public MicroblogDetailList getSameCityMicroblogList(String id, long index,
			int count, boolean page) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getSameCityMicroblogList(id, index, count, page);
	}
	
	@Override
	public MicroblogDetailList getSameCityMicroblogList(String id, long index,
			int count, boolean page, long uid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getSameCityMicroblogList(id, index, count, page, uid, orgId);
	}

	/**
	 * There are three square overloads: by index alone, by index with uid and orgId, and by a
	 * String squareType with sinceId, uid and orgId. A String first argument selects the third
	 * overload.
	 */
	@Override
	public MicroblogDetailList getSquareMicroblogList(long index, int count,
			boolean isPage) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getSquareMicroblogList(index, count, isPage);
	}
	
	@Override
	public MicroblogDetailList getSquareMicroblogList(long index, int count,
			boolean isPage, long uid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getSquareMicroblogList(index, count, isPage, uid, orgId);
	}
	
	@Override
    public MicroblogDetailList getSquareMicroblogList(String squareType, long sinceId, int count, boolean isPage, long uid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getSquareMicroblogList(squareType, sinceId, count, isPage, uid, orgId);
	}

	/**
	 * Takes no arguments, so it passes no user, organization or paging context to the DAO.
	 */
	@Override
	public MicroblogDetailList getSquareTopicTopMicroblogList()
			throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getSquareTopicTopMicroblogList();
	}

	/**
	 * The four topic overloads have 4, 5, 6 and 7 arguments, so the argument count alone picks
	 * one. A null scope in a five-argument call still selects this scoped form.
	 */
	@Override
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String id,
			long index, int count, boolean isPage) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getTopicMicroblogList(scope, id, index, count, isPage);
	}
	
	@Override
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String id,
			long index, int count, boolean isPage, long uid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getTopicMicroblogList(scope, id, index, count, isPage, uid, orgId);
	}

	@Override
	public MicroblogDetailList getTopicMicroblogList(String id, long index,
			int count, boolean isPage) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getTopicMicroblogList(id, index, count, isPage);
	}
	
	@Override
	public MicroblogDetailList getTopicMicroblogList(String id, long index,
			int count, boolean isPage, long uid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getTopicMicroblogList(id, index, count, isPage, uid, orgId);
	}

	/**
	 * The WithPost variant exists only in its scoped form with uid and orgId. It calls the DAO's
	 * own getTopicMicroblogListWithPost.
	 */
	@Override
	public MicroblogDetailList getTopicMicroblogListWithPost(
			MicroblogScope microblogScope, String id, long index,
			int count, boolean isPage, long uid, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getTopicMicroblogListWithPost(microblogScope, id, index, count, isPage, uid, orgId);
	}

	/**
	 * There are three user-list overloads. The seven-argument one inserts a long type after uid,
	 * so in that form the second value is type, not index.
	 */
	@Override
	public MicroblogDetailList getUserMicroblogList(long uid, long index,
			int count, boolean isPage) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getUserMicroblogList(uid, index, count, isPage);
	}
	
	/**
	 * Both uid and userId are user ids here. uid comes first, and userId sits next to orgId at the
	 * end, in the same order the DAO receives them.
	 */
	@Override
	public MicroblogDetailList getUserMicroblogList(long uid, long index,
			int count, boolean isPage, long userId, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getUserMicroblogList(uid, index, count, isPage, userId, orgId);
	}

	@Override
	public MicroblogDetailList getUserMicroblogList(long uid, long type,
			long index, int count, boolean isPage, long userId, long orgId) throws DaoException {
		MicroblogTimeLineListDao microblogTimeLineListDao = new MicroblogTimeLineListDao();
		return microblogTimeLineListDao.getUserMicroblogList(uid, type, index, count, isPage, userId, orgId);
	}
}
