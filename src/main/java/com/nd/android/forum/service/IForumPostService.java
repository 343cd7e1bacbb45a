/*
 * Contract for the forum post calls that ForumServiceFactory.getForumPostService exposes:
 * creating, listing, fetching, counting, searching, moderating, reporting and deleting posts.
 * Every method returns its result directly and signals failure with the checked DaoException, so
 * each caller must handle that exception.
 */
package com.nd.android.forum.service;

import com.nd.android.forum.bean.counter.ForumPostCounterList;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostItemList;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.bean.report.ForumReportInfo;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.android.forum.dao.report.bean.ForumReportParam;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Forum posts: send, list, read and delete.
 */
public interface IForumPostService {

    ForumPostInfo createPost(ForumPostParam param) throws DaoException;

    /**
     * Pages a section's posts by page number. The next overload pages by an updated_at stamp
     * instead. Java picks between them by the type of the second argument, so
     * getSectionPostList(id, 1, 20, true) with an int literal lands here, while 1L picks the
     * time-stamp form.
     */
    ForumPostList getSectionPostList(String sectionId, int page_num, int page_size, boolean replace) throws DaoException;

    ForumPostList getSectionPostList(String sectionId, long updated_at, int page_size, boolean replace) throws DaoException;

    ForumPostList getMyThreadJoinPostList(int page_num, int page_size, boolean replace) throws DaoException;

    ForumPostList getMyPostList(int page_num, int page_size, boolean replace) throws DaoException;

    /**
     * Pages by a long time_line value rather than a page number.
     */
    ForumPostList getMyRssPostList(long time_line, int page_size, boolean replace) throws DaoException;

    /**
     * Filters by country_id and province_id, and pages by updated_at like the second section
     * overload.
     */
    ForumPostList getCityPostList(String country_id, String province_id, long updated_at, int page_size, boolean replace) throws DaoException;

    /**
     * Takes a batch of post ids and answers with a single list for all of them.
     */
    ForumPostList getPostDetailList(List<String> postIds) throws DaoException;

    ForumPostInfo getPostDetail(String postId) throws DaoException;

    /**
     * Also batch-based: one list of counters for the given ids.
     */
    ForumPostCounterList getPostCounterList(List<String> postIds) throws DaoException;

    /**
     * Searches by keyword and answers with ForumPostItemList, not ForumPostList like the other
     * listing calls.
     */
    ForumPostItemList getPostListByKey(String keyword, int page_num, int page_size, boolean replace) throws DaoException;

    ForumPostInfo topPost(String postId) throws DaoException;

    ForumPostInfo cancelTopPost(String postId) throws DaoException;

    ForumPostInfo recommandPost(String postId) throws DaoException;

    ForumPostInfo cancelRecommandPost(String postId) throws DaoException;

    ForumReportInfo reportPost(ForumReportParam param) throws DaoException;

    ForumPostInfo deletePost(String postId) throws DaoException;
}
