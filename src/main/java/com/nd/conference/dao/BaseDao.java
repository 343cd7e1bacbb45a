package com.nd.conference.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * @see RestDao
 */
public abstract class BaseDao<T> extends RestDao<T> {
    protected BaseDao() {
        super();
    }

    /**
     * Returns null, so callers pass full uris to the do* helpers instead of relying on a resource
     * path.
     */
    @Override
    public String getResourceUri() {
        return null;
    }

    /**
     * Each helper forwards to RestDao and casts the result to the requested type; a DaoException
     * from the request passes straight up to the caller.
     */
    protected <P> P doDelete(String uri, Map<String, Object> params, Class<P> responseType) throws DaoException {
        return super.delete(uri, params, responseType);
    }

    /**
     * Get
     *
     * @param uri          资源路径
     * @param params       请求参数
     * @param responseType 需要转化的类型以实现P
     */
    public <P> P doGet(String uri, Map<String, Object> params, Class<P> responseType) throws DaoException {
        return super.get(uri, params, responseType);
    }

    /**
     * Patch 请求
     *
     * @param uri          资源路径
     * @param params       请求参数
     * @param body         请求body参数
     * @param responseType 需要转化的类型以实现P
     */
    public <P> P doPatch(String uri, Map<String, Object> params, Map<String, Object> body, Class<P> responseType) throws DaoException {
        return super.patch(uri, params, body, responseType);
    }

    /**
     * Post 请求
     *
     * @param uri          资源Id
     * @param body         上传对象
     * @param params       请求参数
     * @param responseType 需要转化的类型以实现P
     */
    public <P> P doPost(String uri, Object body, Map<String, Object> params, Class<P> responseType) throws DaoException {
        return super.post(uri, body, params, responseType);
    }

    /**
     * Put请求
     *
     * @param uri          资源Id
     * @param body         上传对象
     * @param params       请求参数
     * @param responseType 需要转化的类型以实现P
     */
    public <P> P doPut(String uri, Object body, Map<String, Object> params, Class<P> responseType) throws DaoException {
        return super.put(uri, body, params, responseType);
    }

}
