/*
 * Declares a single keyword search that returns MicroblogSearchList. It takes sinceId and pageSize
 * plus the isPush and isPage flags, and failures surface as DaoException.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Searches of microblogs, users and topics.
 */
public interface IMicroblogSearchService {

    MicroblogSearchList getSearchMicroblogList(String keyWord, boolean isPush, int sinceId, int pageSize, boolean isPage) throws DaoException;
}
