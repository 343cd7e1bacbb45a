/*
 * Handles threads (replies) by passing each call to a new ForumThreadDao. The calls cover paged
 * thread lists for a post or for replies to the current user, batch lookup by ids, creation from a
 * ForumThreadParam and deletion. Arguments pass through unchanged and any DaoException reaches the
 * caller.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.post.ForumThreadList;
import com.nd.android.forum.dao.thread.ForumThreadDao;
import com.nd.android.forum.dao.thread.bean.ForumThreadParam;
import com.nd.android.forum.service.IForumThreadService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 跟帖管理Service实现类
 *
 */
public class ForumThreadService implements IForumThreadService {

	public ForumThreadService() {
		super();
	}

	/**
	 * Pages by a long updated_at and page_size rather than a page number, as
	 * getPostReplyMeThreadList does.
	 */
	@Override
	public ForumThreadList getPostThreadList(String postId, long updated_at,
			int page_size, boolean replace) throws DaoException {
		ForumThreadDao dao = new ForumThreadDao();
		return dao.getPostThreadList(postId, updated_at, page_size, replace);
	}

	@Override
	public ForumThreadList getThreadList(List<String> threadIds)
			throws DaoException {
		ForumThreadDao dao = new ForumThreadDao();
		return dao.getThreadList(threadIds);
	}

	/**
	 * param carries the JSON keys declared in ForumThreadParam, for example the body under
	 * "article" and source defaulting to "Android".
	 */
	@Override
	public ForumThreadInfo createThread(ForumThreadParam param)
			throws DaoException {
		ForumThreadDao dao = new ForumThreadDao();
		return dao.createThread(param);
	}

	@Override
	public ForumThreadList getPostReplyMeThreadList(long updated_at,
			int page_size, boolean replace) throws DaoException {
		ForumThreadDao dao = new ForumThreadDao();
		return dao.getPostReplyMeThreadList(updated_at, page_size, replace);
	}

	@Override
	public ForumThreadInfo deleteThread(String thread_id) throws DaoException {
		ForumThreadDao dao = new ForumThreadDao();
		return dao.deleteThread(thread_id);
	}
}
