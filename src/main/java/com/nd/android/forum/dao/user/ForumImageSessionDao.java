/*
 * Fetches image session information by calling get on the images/sessions resource and maps the
 * reply to ForumImageSession.
 */
package com.nd.android.forum.dao.user;

import com.nd.android.forum.bean.user.ForumImageSession;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class ForumImageSessionDao extends RestDao<ForumImageSession> {

	public ForumImageSessionDao() {
		super();
	}
	
	@Override
	protected String getResourceUri() {
		return "${ForumUrl}images";
	}
	
	// 获取图片会话信息
	public ForumImageSession getImageSession() throws DaoException {
		// Yields "${ForumUrl}images/sessions" with no query parameters; get is given null for its
		// second argument.
		StringBuilder sbUrl = new StringBuilder(getResourceUri());
		sbUrl.append(File.separator)
			 .append("sessions");
		
		return this.get(sbUrl.toString(), null, ForumImageSession.class);
	}
}
