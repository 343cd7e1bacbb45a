/*
 * Reaches the forum threads REST resource through RestDao to create and delete threads, page the
 * threads under a post, page the threads addressed to the current user, and fetch a batch of
 * threads by id. URLs grow from getResourceUri. The reply list reads the current user id from
 * ForumConfigManager on each call.
 */
package com.nd.android.forum.dao.thread;

import com.nd.android.forum.ForumConfigManager;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.post.ForumThreadList;
import com.nd.android.forum.dao.thread.bean.ForumTheadIds;
import com.nd.android.forum.dao.thread.bean.ForumThreadParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForumThreadDao extends RestDao<ForumThreadParam> {

	public ForumThreadDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ForumThreadInfo createThread(ForumThreadParam param) throws DaoException {
		return post(param, null, ForumThreadInfo.class);
	}

	/**
	 * Sets the object id before delete, and the id stays on this DAO instance after the call.
	 */
	public ForumThreadInfo deleteThread(String threadId) throws DaoException {
		setObjId(threadId);
		return delete(null, ForumThreadInfo.class);
	}

	/**
	 * Takes the user from ForumConfigManager rather than from a parameter. For example, with uid
	 * 42, maxThreadId 500, count 20 and needCount false, the URL is
	 * ${ForumUrl}threads/user/42?max_thread_id=500&$limit=20&$count=false.
	 */
	public ForumThreadList getPostReplyMeThreadList(long maxThreadId, int count, boolean needCount) throws DaoException {
		StringBuilder strBuilder = new StringBuilder(getResourceUri());
		strBuilder.append(File.separator).append("user").append(File.separator).append(ForumConfigManager.INSTANCE.getCurrentUid()).append("?")
		        .append("max_thread_id").append("=").append(maxThreadId).append("&").append("$limit").append("=").append(count).append("&")
		        .append("$count").append("=").append(needCount);

		return get(strBuilder.toString(), null, ForumThreadList.class);
	}

	/**
	 * The threadId argument is sent as min_thread_id. For example, post p1 with threadId 0, count
	 * 10 and needCount true gives
	 * ${ForumUrl}threads/posts/p1?min_thread_id=0&$limit=10&$count=true.
	 */
	public ForumThreadList getPostThreadList(String postId, long threadId, int count, boolean needCount) throws DaoException {
		StringBuilder strBuilder = new StringBuilder(getResourceUri());
		strBuilder.append(File.separator).append("posts").append(File.separator).append(postId).append("?").append("min_thread_id").append("=")
		        .append(threadId).append("&").append("$limit").append("=").append(count).append("&").append("$count").append("=").append(needCount);

		return get(strBuilder.toString(), null, ForumThreadList.class);
	}

	@Override
	protected String getResourceUri() {

		return "${ForumUrl}threads";
	}

	public ForumThreadList getThreadList(List<String> threadIDs) throws DaoException {

		ForumThreadList result;

		// For a null or empty id list this returns a result with an empty, non-null item list and
		// makes no request, so callers can iterate the items directly.
		if (null == threadIDs || threadIDs.isEmpty()) {
			result = new ForumThreadList();
			result.setItems(new ArrayList<ForumThreadInfo>());
			return result;
		}

		// The ids go in the POST body to ${ForumUrl}threads/list instead of the query string.
		StringBuilder strBuilder = new StringBuilder(getResourceUri()).append("/list");
		ForumTheadIds ids = new ForumTheadIds();
		ids.setObjectIds(threadIDs);

		return post(strBuilder.toString(), ids, null, ForumThreadList.class);
	}
}
