/*
 * Issues requests against the posts resource to create, fetch one or many, fetch counters, delete
 * and search posts by keyword. Each method joins getResourceUri with File.separator, which is "/"
 * on Android, then calls the inherited RestDao get, post or delete with the reply class to fill.
 * The list and counter methods skip the network for a null or empty id list and return an empty
 * result instead.
 */
package com.nd.android.forum.dao.post;

import com.nd.android.forum.bean.counter.ForumPostCounterList;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostItemList;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.dao.post.bean.ForumPostIds;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 话题</p>
 *
 */
public class ForumPostDao extends RestDao<ForumPostParam> {

	public ForumPostDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${ForumUrl}posts";
	}
	
	/**
	 * 创建 话题
	 * @param forumPostParam
	 * @return 创建后的话题
	 * @throws DaoException
	 */
	public ForumPostInfo createPost(ForumPostParam forumPostParam) throws DaoException {
		// Posts the parameter object to the resource URI itself and reads the created post back as
		// ForumPostInfo.
		return post(forumPostParam, null, ForumPostInfo.class);
	}

	/**
	 * 取 话题
	 * @param threadId
	 * @return 话题
	 * @throws DaoException
	 */
	public ForumPostInfo getPostDetail(String threadId) throws DaoException {
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		urlBuilder.append(File.separator)
		.append(threadId);
		
		// For threadId "t9" the URL is "${ForumUrl}posts/t9"; threadId is appended as given, with
		// no URL encoding.
		return get(urlBuilder.toString(), null, ForumPostInfo.class);
	}
	
	/**
	 * 取 话题
	 * @param threadIds
	 * @return 话题
	 * @throws DaoException
	 */
	public ForumPostList getPostDetailList(List<String > threadIds) throws DaoException {
		ForumPostList forumPostList = null;
		
		// A null or empty list returns an empty ForumPostList whose items list is non-null, so
		// callers can iterate it with no request and no null check.
		if (null != threadIds && !threadIds.isEmpty()) {
			StringBuilder urlBuilder = new StringBuilder(getResourceUri());
			urlBuilder.append(File.separator)
			.append("list");
			
			// The ids travel in the body of a POST to posts/list, wrapped in ForumPostIds, rather
			// than in the query string.
			ForumPostIds forumPostIds = new ForumPostIds();
			forumPostIds.setObjectIds(threadIds);
			
			forumPostList = post(urlBuilder.toString(), forumPostIds, null, ForumPostList.class);
		} else {
			forumPostList = new ForumPostList();
			forumPostList.setItems(new ArrayList<ForumPostInfo>());
		}
		
		return forumPostList;
	}
	
	/**
	 * 取 计数
	 * @param threadIds
	 * @return 计数
	 * @throws DaoException
	 */
	public ForumPostCounterList getPostCounterList(List<String > threadIds) throws DaoException {
		ForumPostCounterList forumPostCounterList = null;
		
		if (null != threadIds && !threadIds.isEmpty()) {
			StringBuilder urlBuilder = new StringBuilder(getResourceUri());
			urlBuilder.append(File.separator)
			.append("counter_list");
			
			ForumPostIds forumPostIds = new ForumPostIds();
			forumPostIds.setObjectIds(threadIds);
			
			forumPostCounterList = post(urlBuilder.toString(), forumPostIds, null, ForumPostCounterList.class);
		} else {
			forumPostCounterList = new ForumPostCounterList();
			forumPostCounterList.setItems(new ArrayList<>());
		}
		
		return forumPostCounterList;
	}

	/**
	 * 删除 话题
	 * @param threadId
	 * @return 被删除的话题
	 * @throws DaoException
	 */
	public ForumPostInfo deletePost(String threadId) throws DaoException {
		// delete takes no id of its own, so the id has to be set before the call.
		setObjId(threadId);
		return delete(null, ForumPostInfo.class);
	}
	
	/**
	 * 搜索 话题
	 */
	public ForumPostItemList getPostListByKey(String mKey,int mPage,int mSize,boolean mFlag) throws DaoException{
		StringBuilder urlBuilder = new StringBuilder(getResourceUri());
		try {
			// Encodes the key as UTF-8 form data, so "a b" becomes "a+b"; a null key throws here,
			// and if encoding fails the raw key is used.
			mKey = URLEncoder.encode(mKey,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//搜索
		urlBuilder.append(File.separator)
		.append("search");
		
		//param
		urlBuilder.append("?")
		//keyword
		.append("keyword").append("=").append(mKey).append("&")
		//$count
		.append("$count").append("=").append(mFlag).append("&")
		//page
		.append("page").append("=").append(mPage).append("&")
		//size
		.append("size").append("=").append(mSize);
		
		return get(urlBuilder.toString(), null, ForumPostItemList.class);
	}
	
}
