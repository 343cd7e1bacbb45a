package com.nd.sdp.star.starmodule.dao;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Delegates to another dao; subclasses override doRequest, which all the verbs go through.
 */
public class StarHttpDaoWrapper implements StarHttpDao {
    private StarHttpDao mDao;

    public StarHttpDaoWrapper(StarHttpDao dao) {
        mDao = dao;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public <T> T doRequest(RequestType requestType, String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception {
        return mDao.doRequest(requestType, url, postBody, urlVariable, responseType);
    }

    @Override
    public <T> T doGet(String url, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception {
        return doRequest(RequestType.GET, url, null, urlVariable, responseType);
    }

    @Override
    public <T> T doPost(String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception {
        return doRequest(RequestType.POST, url, postBody, urlVariable, responseType);
    }

    @Override
    public <T> T doPatch(String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception {
        return doRequest(RequestType.PATCH, url, postBody, urlVariable, responseType);
    }

    @Override
    public <T> T doDelete(String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception {
        return doRequest(RequestType.DELETE, url, postBody, urlVariable, responseType);
    }
}
