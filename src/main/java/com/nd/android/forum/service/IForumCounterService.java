package com.nd.android.forum.service;

import com.nd.android.forum.bean.counter.ForumUnreadCounter;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Unread counts of the current forum user.
 */
public interface IForumCounterService {

    ForumUnreadCounter getUnreadCounter() throws DaoException;
}
