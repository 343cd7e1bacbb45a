package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 本地缓存Dao基类
 * 
 * @param <T>
 *            默认的实体对象
 */
public abstract class CacheDaoByUri<T> extends CacheDao<T> {
    protected CacheDaoByUri() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CacheDaoByUri(String id) {
        super(id);
    }

    /**
     * 按指定资源路径发起请求，结果按resultCls解析
     * 
     * @see RestDao#delete(String, Map, Class)
     * @throws DaoException
     *             代表Dao层发生的各种异常
     */
    public <R> R deleteByUri(String resourceUri, Map<String, Object> params,
                             Class<R> resultCls) throws DaoException {
        return delete(resourceUri, params, resultCls);
    }

    /**
     * 按指定资源路径发起请求，结果按resultCls解析
     * 
     * @see RestDao#get(String, Map, Class)
     * @throws DaoException
     *             代表Dao层发生的各种异常
     */
    public <R> R getByUri(String resourceUri, Map<String, Object> params,
                          Class<R> resultCls) throws DaoException {
        return get(resourceUri, params, resultCls);
    }

    /**
     * 按指定资源路径发起请求，结果按resultCls解析
     * 
     * @see RestDao#patch(String, Map, Map, Class)
     * @throws DaoException
     *             代表Dao层发生的各种异常
     */
    public <R> R patchByUri(String resourceUri, Map<String, Object> params,
                            Map<String, Object> body, Class<R> resultCls)
            throws DaoException {
        return patch(resourceUri, params, body, resultCls);
    }

    /**
     * 按指定资源路径发起请求，结果按resultCls解析
     * 
     * @see RestDao#post(String, Object, Map, Class)
     * @throws DaoException
     *             代表Dao层发生的各种异常
     */
    public <R> R postByUri(String resourceUri, T entity,
                           Map<String, Object> params, Class<R> resultCls)
            throws DaoException {
        return post(resourceUri, entity, params, resultCls);
    }

    /**
     * 按指定资源路径发起请求，结果按resultCls解析
     * 
     * @see RestDao#put(String, Object, Map, Class)
     * @throws DaoException
     *             代表Dao层发生的各种异常
     */
    public <R> R putByUri(String resourceUri, T entity,
                          Map<String, Object> params, Class<R> resultCls)
            throws DaoException {
        return put(resourceUri, entity, params, resultCls);
    }
}
