/*
 * Fetches one page of search results over REST. search fills a parameter map whose keys match the
 * ${...} placeholders returned by getResourceUri. The inherited get then builds the request from
 * that template and parses the answer into a SearchResult. The base URL is read from the shared
 * config each time a request is made.
 */
package com.nd.social.newssdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.newssdk.NewsConfigManager;
import com.nd.social.newssdk.bean.SearchResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 搜索新闻 Dao
 */
public class NewsSearchDao extends RestDao<SearchResult> {

    public NewsSearchDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SearchResult search(String keyword, String type, int offset, int limit) throws DaoException {
        HashMap<String, Object> param = new HashMap<>();
        // A null keyword is sent as an empty string. The keyword is percent-encoded as UTF-8
        // before it goes into the map, so "a b" becomes "a+b".
        String encoded = keyword == null ? "" : keyword;
        try {
            encoded = URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is rethrown as a DaoException, so callers only have to handle
            // the one exception type that get already throws.
            throw new DaoException(1000, e.getMessage());
        }
        param.put("keyword", encoded);
        // A null type becomes an empty string so that its placeholder is still filled.
        param.put("type", type == null ? "" : type);
        param.put("offset", offset);
        param.put("limit", limit);
        return super.get(param);
    }

    @Override
    protected String getResourceUri() {
        return NewsConfigManager.INSTANCE.getBaseUrl()
                + "search?keyword=${keyword}&type=${type}&$offset=${offset}&$limit=${limit}";
    }
}
