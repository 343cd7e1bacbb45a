package com.nd.smartcan.frame.dao;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * REST calls for JavaScript: url, resource id, query parameters and body as JSON text.
 */
public interface IJSHttpBaseDao {

    String delete(String apiUrl, String resid, String param) throws DaoException;

    String get(String apiUrl, String resid, String param) throws DaoException;

    String patch(String apiUrl, String resid, String param, String content) throws DaoException;

    String post(String apiUrl, String param, String content) throws DaoException;

    String put(String apiUrl, String resid, String param, String content) throws DaoException;
}
