/*
 * Contract for membership calls on one section: listing members page by page, changing a member's
 * role, and following or unfollowing. Every call returns its result directly and throws the
 * checked DaoException on failure.
 */
package com.nd.android.forum.service;

import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.forum.bean.user.ForumSectionUserList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Subscriptions of forum sections and their members.
 */
public interface IForumSubscribeService {

    ForumSectionUserList getSectionMemberList(String sectionId, int page_num, int page_size, boolean replace) throws DaoException;

    /**
     * uid is a long and role is an int code. The updated member record is returned.
     */
    ForumSectionUserInfo editSectionMemberRole(String sectionId, long uid, int role) throws DaoException;

    ForumSectionUserInfo followSection(String sectionId) throws DaoException;

    ForumSectionUserInfo unFollowSection(String sectionId) throws DaoException;
}
