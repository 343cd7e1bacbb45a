/*
 * Implements the news service by handing each search to a new NewsSearchDao. Nothing is kept
 * between calls, and a DaoException from the request passes straight to the caller.
 */
package com.nd.social.newssdk.service.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.bean.SearchResult;
import com.nd.social.newssdk.dao.NewsSearchDao;
import com.nd.social.newssdk.service.INewsService;

public class NewsService implements INewsService {

    public NewsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchResult search(String keyword, String type, int offset, int limit) throws DaoException {
        return new NewsSearchDao().search(keyword, type, offset, limit);
    }
}
