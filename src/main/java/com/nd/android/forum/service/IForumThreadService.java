/*
 * Contract for threads under a post: paging them, fetching a batch by ids, creating, deleting and
 * listing threads that reply to the current user. Failures surface as DaoException.
 */
package com.nd.android.forum.service;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.post.ForumThreadList;
import com.nd.android.forum.dao.thread.bean.ForumThreadParam;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Forum threads (replies of posts).
 */
public interface IForumThreadService {

    /**
     * Pages by an updated_at stamp rather than a page number.
     */
    ForumThreadList getPostThreadList(String postId, long updated_at, int page_size, boolean replace) throws DaoException;

    /**
     * Takes a batch of thread ids and returns one list.
     */
    ForumThreadList getThreadList(List<String> threadIds) throws DaoException;

    ForumThreadInfo createThread(ForumThreadParam param) throws DaoException;

    ForumThreadList getPostReplyMeThreadList(long updated_at, int page_size, boolean replace) throws DaoException;

    /**
     * Takes the thread id and returns the deleted thread's info.
     */
    ForumThreadInfo deleteThread(String thread_id) throws DaoException;
}
