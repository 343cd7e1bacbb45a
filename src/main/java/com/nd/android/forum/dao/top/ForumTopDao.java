/*
 * Pins or unpins a post through the forum's top/posts/{id} resource. Pinning calls put and
 * unpinning calls delete on the same URI, and both map the reply to ForumPostInfo.
 */
package com.nd.android.forum.dao.top;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class ForumTopDao extends RestDao<ForumPostInfo> {

	public ForumTopDao() {
		super();
	}
	
	@Override
	protected String getResourceUri() {
		return "${ForumUrl}top";
	}
	
	// 置顶帖子
	public ForumPostInfo topPost(String post_id) throws DaoException {
		// For post_id "123" this builds "${ForumUrl}top/posts/123" on Android, where
		// File.separator is "/". cancelTopPost builds the same URI the same way.
		StringBuilder sbUrl = new StringBuilder(getResourceUri());
		sbUrl.append(File.separator)
			 .append("posts")
			 .append(File.separator)
			 .append(post_id);
		
		return this.put(sbUrl.toString(), null, null, ForumPostInfo.class);
	}
	
	// 取消置顶帖子
	public ForumPostInfo cancelTopPost(String post_id) throws DaoException {
		StringBuilder sbUrl = new StringBuilder(getResourceUri());
		sbUrl.append(File.separator)
			 .append("posts")
			 .append(File.separator)
			 .append(post_id);
		
		return this.delete(sbUrl.toString(), null, ForumPostInfo.class);
	}
}
