package com.nd.social.newssdk.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.bean.SearchResult;

/**
 * Calls of the news service.
 */
public interface INewsService {

    /**
     * One page of items of the given type (e.g. "news") matching the keyword.
     */
    SearchResult search(String keyword, String type, int offset, int limit) throws DaoException;
}
