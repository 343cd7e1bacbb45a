/*
 * Points the framework's cached detail lookup at one post: the constructor stores the post id, and
 * getApiWithKey appends that id to the posts resource. getDefaultDetailDefine then puts that URL
 * into the default detail definition taken from CacheDao.
 */
package com.nd.android.forum.dao.cache;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.File;

/**
 * 话题详情缓存
 *
 */
public class ForumPostCacheDao extends CacheDao<ForumPostInfo> {
	private String mForumPostInfoid;

	public ForumPostCacheDao(String forumPostInfoid) {
		mForumPostInfoid = forumPostInfoid;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${ForumUrl}posts";
	}
	
	/**
	 * With id "p1" this gives "${ForumUrl}posts/p1" on Android, where File.separator is "/".
	 */
	private String getApiWithKey() {
		StringBuilder urlBuilder = new StringBuilder(getResourceUri())
				.append(File.separator)
				.append(mForumPostInfoid);
		
		return urlBuilder.toString();
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine().withApi(getApiWithKey());
	}
}
