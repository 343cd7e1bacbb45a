package com.nd.android.forum.service;

import com.nd.android.forum.bean.user.ForumImageSession;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The forum user's own resources, such as the session for uploading images.
 */
public interface IForumUserService {

    ForumImageSession getImageSession() throws DaoException;
}
