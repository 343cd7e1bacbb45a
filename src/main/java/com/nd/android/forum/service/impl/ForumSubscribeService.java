/*
 * Handles section subscriptions by creating a new ForumSubscribeDao for each call and forwarding
 * its arguments unchanged. The calls cover listing a section's members page by page, changing a
 * member's role, and following or unfollowing a section. No state is kept, and any DaoException
 * passes straight to the caller.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.forum.bean.user.ForumSectionUserList;
import com.nd.android.forum.dao.subscribe.ForumSubscribeDao;
import com.nd.android.forum.service.IForumSubscribeService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 分区订阅Service实现类
 *
 */
public class ForumSubscribeService implements IForumSubscribeService {

	public ForumSubscribeService() {
		super();
	}

	@Override
	public ForumSectionUserList getSectionMemberList(String sectionId,
			int page_num, int page_size, boolean replace) throws DaoException {
		ForumSubscribeDao dao = new ForumSubscribeDao();
		return dao.getSectionMemberList(sectionId, page_num, page_size, replace);
	}

	/**
	 * uid and role are forwarded as given, with no range check on role in this method.
	 */
	@Override
	public ForumSectionUserInfo editSectionMemberRole(String sectionId,
			long uid, int role) throws DaoException {
		ForumSubscribeDao dao = new ForumSubscribeDao();
		return dao.editSectionMemberRole(sectionId, uid, role);
	}

	@Override
	public ForumSectionUserInfo followSection(String sectionId)
			throws DaoException {
		ForumSubscribeDao dao = new ForumSubscribeDao();
		return dao.followSection(sectionId);
	}

	@Override
	public ForumSectionUserInfo unFollowSection(String sectionId)
			throws DaoException {
		ForumSubscribeDao dao = new ForumSubscribeDao();
		return dao.unFollowSection(sectionId);
	}
}
