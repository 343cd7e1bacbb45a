package com.nd.sdp.star.starmodule.dao;

import java.util.Map;

/**
 * HTTP access for StarRequests. Urls may hold ${key} placeholders filled from urlVariable.
 */
public interface StarHttpDao {

    enum RequestType {
        GET, POST, PUT, PATCH, DELETE
    }

    <T> T doRequest(RequestType requestType, String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception;

    <T> T doGet(String url, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception;

    <T> T doPost(String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception;

    <T> T doPatch(String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception;

    <T> T doDelete(String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception;
}
