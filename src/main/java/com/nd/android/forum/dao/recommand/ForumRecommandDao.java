/*
 * Marks or unmarks a forum post as recommended by sending PUT or DELETE to a path under the fixed
 * "${ForumUrl}honour" base, and reads the reply as ForumPostInfo.
 */
package com.nd.android.forum.dao.recommand;

import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class ForumRecommandDao extends RestDao<ForumPostInfo> {

	public ForumRecommandDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${ForumUrl}honour";
	}

	public ForumPostInfo cancelRecommandPost(String postId) throws DaoException{
		// On Android File.separator is "/", so postId "42" gives "${ForumUrl}honour/posts/42";
		// recommandPost builds the same path.
		StringBuilder uri = new StringBuilder(getResourceUri());
		uri.append(File.separator).append("posts").append(File.separator).append(postId);
		return delete(uri.toString(),null, ForumPostInfo.class);
	}

	public ForumPostInfo recommandPost(String postId) throws DaoException {
		StringBuilder uri = new StringBuilder(getResourceUri());
		uri.append(File.separator).append("posts").append(File.separator).append(postId);
		// No body is sent; both null arguments go straight to put.
		return put(uri.toString(),null,null, ForumPostInfo.class);
	}
}
