/*
 * Calls the forum subscribers REST resource through RestDao to follow or leave a section, change a
 * member's role, and page through a section's members. Each URL starts from getResourceUri, and
 * methods that need a longer path build it on a StringBuilder. unFollowSection works differently:
 * it sets the object id on this DAO instance and then calls delete without giving a URL.
 */
package com.nd.android.forum.dao.subscribe;

import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.forum.bean.user.ForumSectionUserList;
import com.nd.android.forum.dao.subscribe.bean.ForumSubscribeParam;
import com.nd.android.forum.dao.subscribe.bean.ForumUserParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class ForumSubscribeDao extends RestDao<ForumSectionUserInfo> {
	public ForumSubscribeDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Posts a ForumUserParam that holds the section id, uid and role to
	 * ${ForumUrl}subscribers/role (File.separator is '/' on Android) and returns the member record
	 * parsed from the reply.
	 */
	public ForumSectionUserInfo editSectionMemberRole(String sectionId, long uid, int role) throws DaoException {

		StringBuilder strBuilder = new StringBuilder(getResourceUri());
		strBuilder.append(File.separator).append("role");

		ForumUserParam userParam = new ForumUserParam();
		userParam.setSectionId(sectionId);
		userParam.setUid(uid);
		userParam.setRole(role);

		return post(strBuilder.toString(), userParam, null, ForumSectionUserInfo.class);
	}

	public ForumSectionUserInfo followSection(String sectionId) throws DaoException {

		ForumSubscribeParam forum = new ForumSubscribeParam();
		forum.setSectionId(sectionId);

		// Posts a body holding only forum_id to the bare subscribers URI.
		return post(getResourceUri(), forum, null, ForumSectionUserInfo.class);
	}

	@Override
	protected String getResourceUri() {

		// Returned with the ${ForumUrl} placeholder still in it; every URL in this class begins
		// with this string.
		return "${ForumUrl}subscribers";
	}

	/**
	 * Builds the query by plain concatenation, with nothing escaped. For example, section abc with
	 * page 2, size 20 and needCount true gives
	 * ${ForumUrl}subscribers/abc?page=2&size=20&$count=true.
	 */
	public ForumSectionUserList getSectionMemberList(String sectionId, int page, int size, boolean needCount) throws DaoException {
		StringBuilder strBuilder = new StringBuilder(getResourceUri());
		strBuilder.append(File.separator).append(sectionId).append("?").append("page").append("=").append(page).append("&")
		        .append("size").append("=").append(size).append("&").append("$count").append("=").append(needCount);

		return get(strBuilder.toString(), null, ForumSectionUserList.class);
	}

	/**
	 * Keeps the id as object-id state on this instance instead of in a built URL, so setObjId has
	 * to run before delete, and the id stays set afterwards.
	 */
	public ForumSectionUserInfo unFollowSection(String forumId) throws DaoException {
		setObjId(forumId);
		return delete(null, ForumSectionUserInfo.class);
	}
}
