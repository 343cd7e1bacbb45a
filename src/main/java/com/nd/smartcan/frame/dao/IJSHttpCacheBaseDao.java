package com.nd.smartcan.frame.dao;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 面向WebView中JS提供Http的基本操作
 *
 */
public interface IJSHttpCacheBaseDao {

    /**
     * 从本地缓存中获取一个资源
     *
     * @param uri
     *            资源的uri，例如“templates”
     * @param uniqueIdentity
     *            从缓存中取得结果的唯一标识，例如templates的id
     * @param queryOnNetwork
     *            如果为true，先去请求网络，失败后再去查询本地缓存
     * @param params
     *            请求参数
     * @return HttpResult对象的json表示，如果从数据层传入特定的解析层，会根据解析层解析后返回
     * @throws DaoException
     *             异常， 方法内部错误等
     */
    String get(String uri, String uniqueIdentity, boolean queryOnNetwork,
                      String params) throws DaoException;

    /**
     * 异步获取本地缓存数据
     *
     *
     * @param uri
     *            资源的uri，例如“templates”
     * @param jsCallback
     *            用于回调从文件获取的getCache执行结果
     * @param uniqueIdentity
     *            从缓存中取得结果的唯一标识
     * @param queryOnNetwork
     *            如果为true，先去请求网络，失败后再去查询本地缓存
     * @param params
     *            请求参数
     * @param options
     *            配置参数
     */
    void get(String uri, final IJSDataRetrieveListener jsCallback,
                    final String uniqueIdentity, boolean queryOnNetwork,
                    String params, Map<String, Object> options)
            throws DaoException;

    /**
     * 异步获取本地缓存数据
     *
     * @param uri
     *            资源的uri，例如“templates”
     * @param jsCallback
     *            用于回调从文件获取的getCache执行结果
     * @param uniqueIdentity
     *            从缓存中取得结果的唯一标识
     * @param queryOnNetwork
     *            如果为true，先去请求网络，失败后再去查询本地缓存
     * @param params
     *            请求参数
     */
    void get(String uri, final IJSDataRetrieveListener jsCallback,
            final String uniqueIdentity, boolean queryOnNetwork, String params)
            throws DaoException;

    /**
     * 获取list缓存中第一个资源
     *
     * @return 第一个resource缓存的json表示
     */
    String getFromListCache();

    /**
     * 查询列表上某个资源
     *
     * @param uri
     *            资源的uri，例如“resource/notice”
     * @param params
     *            查询参数，例如：{user_id:1}
     * @param requestMethod
     *            请求方法，get，post，put, delete等
     * @param queryOnNetwork
     *            true去请求网络，false查询本地缓存
     * @param headers
     *            特殊的http头，例如 : {DocType:'xml'}
     * @return 接口返回JSON
     * @throws DaoException
     *             DaoException
     */
    String list(String uri, String params, String requestMethod,
    boolean queryOnNetwork, String headers) throws DaoException;

    /**
     * 查询列表上某个资源
     *
     * @param uri
     *            资源的uri，例如“resource/notice”
     * @param jsCallback
     *            java和js之间的回调
     * @param params
     *            查询参数，例如：{user_id:1}
     * @param requestMethod
     *            请求方法，get，post，put, delete等
     * @param queryOnNetwork
     *            true去请求网络，false查询本地缓存
     * @param headers
     *            特殊的http头，例如 : {DocType:'xml'}
     * @param options
     *            配置参数
     * @throws DaoException
     *             DaoException
     */
    void list(String uri, final IJSDataRetrieveListener jsCallback,
            String params, String requestMethod, boolean queryOnNetwork,
            String headers, Map<String, Object> options) throws DaoException;

    /**
     * 查询列表上某个资源
     *
     * @param uri
     *            资源的uri，例如“resource/notice”
     * @param jsCallback
     *            java和js之间的回调
     * @param params
     *            查询参数，例如：{user_id:1}
     * @param requestMethod
     *            请求方法，get，post，put, delete等
     * @param queryOnNetwork
     *            true去请求网络，false查询本地缓存
     * @param headers
     *            特殊的http头，例如 : {DocType:'xml'}
     * @throws DaoException
     *             DaoException
     */
    void list(String uri, final IJSDataRetrieveListener jsCallback,
            String params, String requestMethod, boolean queryOnNetwork,
            String headers) throws DaoException;

    /**
     * 关闭当前对象，将对象做一些回收工作
     */
    void recycle();

    /**
     * 手动清空详情请求的缓存
     */
    void clearDetailCache();

    /**
     * 手动清空列表请求的缓存
     */
    void clearListCache();

    /**
     * 查询列表缓存中指定指定条件的字段
     *
     * @param condition
     *            附加条件，例如title like "%补习%" or statusbrief like "%补习%"
     * @return 满足条件的数据集合
     */
    List<String> searhListCache(String condition, int offset, int count,
            String order);
}
