/*
 * Declares the timeline queries, which each return a MicroblogDetailList page. The timelines cover
 * one user, followed users, groups, custom groups, handpicked posts, topics, the square, the same
 * city and friend circles. There is also one call that returns a MicroblogTimeScope. Most queries
 * page with max_id and count and take show_detail. Most come with and without owner_type/owner_id.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.frame.exception.DaoException;

public interface IMicroblogTimeLineService {
	public MicroblogDetailList getUserMicroblogList(long userId, long max_id, int count, boolean show_detail) throws DaoException;

	/**
	 * Owner form of the user timeline; the next overload also takes a second user id ahead of the
	 * paging arguments.
	 */
	public MicroblogDetailList getUserMicroblogList(long userId, long max_id, int count, boolean show_detail, long owner_type, long owner_id) throws DaoException;

	MicroblogDetailList getUserMicroblogList(long userId, long userId2, long max_id, int count, boolean show_detail, long owner_type, long owner_id) throws DaoException;

	/**
	 * cache_first appears only on the followed-user and custom-group timelines.
	 */
	public MicroblogDetailList getFollowUserMicroblogList(long userId, long max_id, int count, boolean cache_first,
			boolean show_detail) throws DaoException;

	MicroblogDetailList getFollowUserMicroblogList(long userId, long max_id, int count, boolean cache_first, boolean show_detail, long owner_type, long owner_id) throws DaoException;

	public MicroblogDetailList getGroupMicroblogList(String groupId, long max_id, int count, boolean show_detail) throws DaoException;

	public MicroblogDetailList getGroupMicroblogList(String groupId, long max_id, int count, boolean show_detail,
			long owner_type, long owner_id) throws DaoException;

	/**
	 * target_user_id sits between the group id and max_id, so both ids and the paging values must
	 * be passed in that order.
	 */
	public MicroblogDetailList getCustomGroupMicroblogList(String groupId, long target_user_id, long max_id, int count,
			boolean cache_first, boolean show_detail) throws DaoException;

	public MicroblogDetailList getCustomGroupMicroblogList(String groupId, long target_user_id, long max_id, int count,
														   boolean cache_first, boolean show_detail, long owner_type, long owner_id) throws DaoException;

	/**
	 * Pages by start_num and count instead of max_id, and exists only with owner_type/owner_id.
	 */
	public MicroblogDetailList getHandpickMicroblogList(final int start_num, final int count, final boolean show_detail,
														long owner_type, long owner_id) throws DaoException;

	/**
	 * getTopicMicroblogList has four overloads: with or without a MicroblogScope, each with or
	 * without owner_type/owner_id; the scope-and-owner form is declared near the end.
	 */
	public MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, final String topic_id, long max_id, int count,
			boolean show_detail) throws DaoException;

	public MicroblogDetailList getTopicMicroblogList(final String topic_id, long max_id, int count, boolean show_detail)
			throws DaoException;

	public MicroblogDetailList getTopicMicroblogList(final String topicId, long maxId, int count,
													 boolean showDetail, long ownerType, long ownerLid) throws DaoException;

	/**
	 * Has the same arguments as the full scoped topic query, but under a separate name.
	 */
	public MicroblogDetailList getTopicMicroblogListWithPost(MicroblogScope scope, final String topic_id, long max_id, int count,
													 boolean show_detail, long owner_type, long owner_id) throws DaoException;

	public MicroblogDetailList getSquareMicroblogList(long max_id, int count, boolean show_detail) throws DaoException;

	public MicroblogDetailList getSquareMicroblogList(long max_id, int count, boolean show_detail, long owner_type, long owner_id) throws DaoException;

	/**
	 * Takes an explicit squareId; the two forms above do not take one.
	 */
	public MicroblogDetailList getSquareMicroblogList(String squareId, long max_id, int count, boolean show_detail, long owner_type, long owner_id) throws DaoException;


	/**
	 * Takes no arguments at all, so it has no paging or owner values.
	 */
	public MicroblogDetailList getSquareTopicTopMicroblogList() throws DaoException;

	public MicroblogDetailList getSameCityMicroblogList(final String city_id, final long max_id, final int count, boolean show_detail)
			throws DaoException;

	public MicroblogDetailList getSameCityMicroblogList(final String city_id, final long max_id, final int count, boolean show_detail,
			long owner_type, long owner_id) throws DaoException;




	/**
	 * Circle timelines page by min_id, not max_id as the other queries do.
	 */
	public MicroblogDetailList getCircleMicroblogList(final String friend_circle_id, final long min_id, final int count,
			boolean show_detail) throws DaoException;

	public MicroblogDetailList getCircleMicroblogList(final String friend_circle_id, final long min_id, final int count,
			boolean show_detail, long owner_type, long owner_id) throws DaoException;




	MicroblogDetailList getTopicMicroblogList(MicroblogScope scope, String topic_id, long max_id, int count, boolean show_detail, long owner_type, long owner_id) throws DaoException;

	/**
	 * Takes a microblog id, a min and max timestamp and mineMid, and returns a MicroblogTimeScope
	 * instead of a list.
	 */
	MicroblogTimeScope getMidScopeWithTimeScope(long midId, long minTimestamp, long maxtimestamp, long mineMid) throws DaoException;


}
