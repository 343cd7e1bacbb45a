package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 符合实体类的基类。为实体DAO的非本层实现者提供约束
 * 
 * @param <T>
 *            实体对的对象
 */
public abstract class HttpBaseDao<T> {
    /**
     * 对象识别码
     */
    private String mObjId;

    public HttpBaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数，需要输入一个字段作为区分不同对象的识别码
     * 
     * @param objId
     *            识别码
     */
    public HttpBaseDao(String objId) {
        mObjId = objId;
    }

    /**
     * 向服务器发起删除对象的请求
     * 
     * @param params
     *            删除对象发送的参数
     * @return 服务器返回的结果，并且结果采用实体类来进行解析
     * @throws DaoException
     *             删除对象过程中发生的异常，Json解析异常，协议错误异常等
     */
    public abstract <R> R delete(Map<String, Object> params, Class<R> resultCls)
            throws DaoException;

    /**
     * 向服务器发起删除对象的请求
     * 
     * @param params
     *            删除对象所需要的参数，具体看对应的api
     * @return 服务器返回的字符串结果，后续的成功与否的处理需要使用者自行处理
     * @throws DaoException
     *             如果出现网络或json解析错误，则会抛出该异常
     */
    public abstract String delete(Map<String, Object> params) throws DaoException;

    /**
     * 根据实体类名称，通过默认的解析方式，生成可以解析指定单个对象的版本
     * 
     * @param resourceUri
     *            要调用的ClientResources路径
     * @param params
     *            请求参数列表
     * @param resultCls
     *            结果集类详细信息
     * @return 结果对象实体
     * @throws DaoException
     *             作为统一异常抛出，包括http请求异常，读取本地数据库异常等，通过{@link DaoException#getCode()}
     *             读取Http协议异常CODE，反映Http协议响应状态
     */
    protected abstract <R> R get(String resourceUri,
                                 Map<String, Object> params, Class<R> resultCls)
            throws DaoException;

    /**
     * 查询实体对象的详细信息
     * 
     * @param params
     *            参数列表，主要是id等
     * @return 指定由参数指定的对象
     * @throws DaoException
     *             作为统一异常抛出，包括http请求异常，读取本地数据库异常等，通过{@link DaoException#getCode()}
     *             读取Http协议异常CODE，反映Http协议响应状态
     */
    public abstract T get(Map<String, Object> params) throws DaoException;

    /**
     * 获取具体实体类类型
     * 
     * @return 获得实体类的运行时泛型
     */
    @SuppressWarnings("unchecked")
    public Class<T> getEntityClass() {
        Type sstype = getClass().getGenericSuperclass();
        return (Class<T>) ((ParameterizedType) sstype)
                .getActualTypeArguments()[0];

    }

    /**
     * @return 识别码
     */
    public String getObjId() {
        return mObjId;
    }

    /**
     * 向服务器发起Patch对象的请求
     * 
     * @param params
     *            对象发送的参数
     * @param body
     *            请求body
     * @return 服务器返回的结果，并且结果采用实体类来进行解析
     * @throws DaoException
     *             发生的异常，Json解析异常，协议错误异常等
     */
    public abstract <R> R patch(Map<String, Object> params,
                                Map<String, Object> body, Class<R> resultCls)
            throws DaoException;

    /**
     * 向服务器发起Patch对象的请求
     * 
     * @param params
     *            patch对象所需要的参数，具体看对应的api
     * @param body
     *            patch请求body
     * @return 服务器返回的字符串结果，后续的成功与否的处理需要使用者自行处理
     * @throws DaoException
     *             如果出现网络或json解析错误，则会抛出该异常
     */
    public abstract String patch(Map<String, Object> params,
                                 Map<String, Object> body) throws DaoException;

    /**
     * 向服务器发起创建新对象的请求
     * 
     * @param params
     *            创建对象的参数
     * @param entity
     *            新实体，将转换为json格式传递参数
     * @return 向服务器请求的结果
     * @throws DaoException
     *             当前请求过程中，发生的异常，例如Json解析异常，请求流程异常等
     */
    public abstract <R> R post(T entity, Map<String, Object> params,
                               Class<R> resultCls) throws DaoException;

    /**
     * 向服务器发起创建新对象的请求
     * 
     * @param entity
     *            新建对象所需对象模版，将会自动转换为json传递请求参数，具体看对应的api
     * @param params
     *            额外api可能提供的参数
     * @return 服务器返回的字符串结果，后续的成功与否的处理需要使用者自行处理
     * @throws DaoException
     *             如果出现网络或json解析错误，则会抛出该异常
     */
    public abstract String post(T entity, Map<String, Object> params)
            throws DaoException;

    /**
     * 向服务器发起提交对象修改的请求
     * 
     * @param params
     *            提交增量参数
     * @param resultCls
     *            结果类的类型
     * @return 服务器返回的结果，并且结果采用实体类来进行解析
     * @throws DaoException
     *             发生的异常，Json解析异常，协议错误异常等
     */
    public abstract <R> R put(T entity, Map<String, Object> params,
                              Class<R> resultCls) throws DaoException;

    /**
     * 向服务器发起提交对象修改的请求
     * 
     * @param entity
     *            put对象所需要的对象模版，将会自动转换为json传递请求参数，具体看对应的api
     * @param params
     *            额外的对象所提供的参数
     * @return 服务器返回的字符串结果，后续的成功与否的处理需要使用者自行处理
     * @throws DaoException
     *             如果出现网络或json解析错误，则会抛出该异常
     */
    public abstract String put(T entity, Map<String, Object> params)
            throws DaoException;

    /**
     * 设置id
     * 
     * @param id
     *            识别码
     */
    public void setObjId(String id) {
        mObjId = id;
    }
}
