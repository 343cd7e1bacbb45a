/*
 * Serves post requests by handing each one to a forum DAO. ForumPostDao creates, fetches,
 * searches, counts and deletes posts, and ForumPostTimeLineDao serves the paged timelines.
 * ForumTopDao, ForumRecommandDao and ForumReportDao handle pinning, recommending and reporting.
 * Every method builds a fresh DAO, forwards its arguments unchanged and returns the DAO's result,
 * so the class keeps no state and any DaoException goes straight to the caller.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.counter.ForumPostCounterList;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostItemList;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.bean.report.ForumReportInfo;
import com.nd.android.forum.dao.post.ForumPostDao;
import com.nd.android.forum.dao.post.ForumPostTimeLineDao;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.android.forum.dao.recommand.ForumRecommandDao;
import com.nd.android.forum.dao.report.ForumReportDao;
import com.nd.android.forum.dao.report.bean.ForumReportParam;
import com.nd.android.forum.dao.top.ForumTopDao;
import com.nd.android.forum.service.IForumPostService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 帖子管理Service实现类
 *
 */
public class ForumPostService implements IForumPostService {

	public ForumPostService() {
		super();
	}
	
	@Override
	public ForumPostInfo createPost(ForumPostParam param) throws DaoException {
		// Each call makes a new DAO, so this class carries nothing over from one call to the next.
		ForumPostDao dao = new ForumPostDao();
		return dao.createPost(param);
	}

	/**
	 * This overload pages by number. It differs from the next one only by int versus long in the
	 * second parameter, so getSectionPostList(id, 1, 20, true) lands here, while passing 1L
	 * selects the updated_at version.
	 */
	@Override
	public ForumPostList getSectionPostList(String sectionId,
			int page_num, int page_size, boolean replace) throws DaoException {
		ForumPostTimeLineDao dao = new ForumPostTimeLineDao();
		return dao.getSectionPostList(sectionId, page_num, page_size, replace);
	}
	
	/**
	 * Takes a long updated_at in place of a page number and forwards it unchanged to the timeline
	 * DAO.
	 */
	@Override
	public ForumPostList getSectionPostList(String sectionId,
			long updated_at, int page_size, boolean replace) throws DaoException {
		ForumPostTimeLineDao dao = new ForumPostTimeLineDao();
		return dao.getSectionPostList(sectionId, updated_at, page_size, replace);
	}
	
	@Override
	public ForumPostList getMyThreadJoinPostList(int page_num, int page_size,
			boolean replace) throws DaoException {
		ForumPostTimeLineDao dao = new ForumPostTimeLineDao();
		return dao.getMyThreadJoinPostList(page_num, page_size, replace);
	}

	@Override
	public ForumPostList getMyPostList(int page_num, int page_size,
			boolean replace) throws DaoException {
		ForumPostTimeLineDao dao = new ForumPostTimeLineDao();
		return dao.getMyPostList(page_num, page_size, replace);
	}

	/**
	 * Unlike the other "my" lists, this one is addressed by a long time_line rather than a page
	 * number.
	 */
	@Override
	public ForumPostList getMyRssPostList(long time_line, int page_size,
			boolean replace) throws DaoException {
		ForumPostTimeLineDao dao = new ForumPostTimeLineDao();
		return dao.getMyRssPostList(time_line, page_size, replace);
	}

	/**
	 * Both region ids and updated_at reach the DAO as given, with no checks here.
	 */
	@Override
	public ForumPostList getCityPostList(String country_id, String province_id,
			long updated_at, int page_size, boolean replace)
			throws DaoException {
		ForumPostTimeLineDao dao = new ForumPostTimeLineDao();
		return dao.getCityPostList(country_id, province_id, updated_at, page_size, replace);
	}

	/**
	 * Batch lookup by a list of ids. getPostCounterList takes the same kind of list but returns
	 * counters instead of post details.
	 */
	@Override
	public ForumPostList getPostDetailList(List<String> postIds)
			throws DaoException {
		ForumPostDao dao = new ForumPostDao();
		return dao.getPostDetailList(postIds);
	}
	
	@Override
	public ForumPostInfo getPostDetail(String postId) throws DaoException {
		ForumPostDao dao = new ForumPostDao();
		return dao.getPostDetail(postId);
	}

	@Override
	public ForumPostCounterList getPostCounterList(List<String> postIds)
			throws DaoException {
		ForumPostDao dao = new ForumPostDao();
		return dao.getPostCounterList(postIds);
	}

	/**
	 * Keyword search returns ForumPostItemList, a different type from the ForumPostList that the
	 * timeline methods return.
	 */
	@Override
	public ForumPostItemList getPostListByKey(String keyword, int page_num,
			int page_size, boolean replace) throws DaoException {
		ForumPostDao dao = new ForumPostDao();
		return dao.getPostListByKey(keyword, page_num, page_size, replace);
	}

	/**
	 * Pinning and unpinning both go through ForumTopDao, which targets the same top/posts/{postId}
	 * URI with put and delete.
	 */
	@Override
	public ForumPostInfo topPost(String postId) throws DaoException {
		ForumTopDao dao = new ForumTopDao();
		return dao.topPost(postId);
	}

	@Override
	public ForumPostInfo cancelTopPost(String postId) throws DaoException {
		ForumTopDao dao = new ForumTopDao();
		return dao.cancelTopPost(postId);
	}

	/**
	 * Recommending and cancelling follow the same pairing through ForumRecommandDao.
	 */
	@Override
	public ForumPostInfo recommandPost(String postId) throws DaoException {
		ForumRecommandDao dao = new ForumRecommandDao();
		return dao.recommandPost(postId);
	}

	@Override
	public ForumPostInfo cancelRecommandPost(String postId) throws DaoException {
		ForumRecommandDao dao = new ForumRecommandDao();
		return dao.cancelRecommandPost(postId);
	}

	@Override
	public ForumReportInfo reportPost(ForumReportParam param)
			throws DaoException {
		ForumReportDao dao = new ForumReportDao();
		return dao.reportPost(param);
	}

	/**
	 * Deletion goes through ForumPostDao and, like the other calls, returns whatever ForumPostInfo
	 * the DAO produces.
	 */
	@Override
	public ForumPostInfo deletePost(String postId) throws DaoException {
		ForumPostDao dao = new ForumPostDao();
		return dao.deletePost(postId);
	}
}
