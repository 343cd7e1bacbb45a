/*
 * Extends the REST DAO with local caching. Detail and list reads go through data layers built from
 * DataSourceDefine objects, which come from getApi, getResourceUri and getObjId. Every read first
 * writes B3 trace options onto the layer, then calls the bindParam hook for subclasses, then
 * applies the caller's params, and finally fetches either synchronously or through a listener. The
 * default layers are created on first use and kept in fields, so later calls reuse the same layer
 * objects. The remaining methods query CacheProxyDb directly by API and turn the cached JSON or
 * row maps into T; when T is String, rows come back as JSON text.
 */
package com.nd.smartcan.frame.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.datalayer.cache.CacheProxyResult;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.tools.PojoConverter;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 带有本地缓存功能的Dao基类，为用户提供数据取回的方法
 * 
 * @see RestDao
 * @param <T>
 *            默认实体类
 */
public abstract class CacheDao<T> extends RestDao<T> {
    private static final String TAG = "CacheDao";
    /**
     * Compared against the entity class name. When T is String, cached rows are serialized to JSON
     * text instead of being mapped to a POJO.
     */
    private static final String STRING_TYPE = "java.lang.String";

    public CacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The objId passed here becomes the second path segment of the default detail API in
     * newDetailDefine.
     */
    public CacheDao(String objId) {
        super(objId);
    }

    /**
     * Set on the first call to getDefaultDetailDataLayer and reused by every later detail call
     * that does not pass its own layer.
     */
    protected DetailDataLayer<T> mDefaultDetailDataLayer;

    /** 列表数据层 */
    protected ListDataLayer<T> mDefaultListDataLayer;

    /**
     * 绑定上层自定义的参数
     * 
     * @param layer
     *            要绑定参数的数据层
     */
    protected void bindParam(IDataLayer layer) {

    }

    /**
     * 清除详情查询的缓存
     */
    public void clearDetailCache() {
        // Only getApi() is passed, so no id or parameter narrows which detail cache entries are
        // removed.
        CacheProxyDb.instance().deleteDetailCache(getApi());
    }

    /**
     * 清除列表缓存
     */
    public void clearListCache() {
        // As with the detail cache, removal is scoped only by getApi().
        CacheProxyDb.instance().deleteListCache(getApi());
    }

    /**
     * @param dataLayer
     *            数据层
     * @param params
     *            参数列表
     * @return 指定由参数指定的对象
     * @throws DaoException
     *             作为统一异常抛出，包括http请求异常，读取本地数据库异常等，通过{@link DaoException#getCode()}
     *             读取Http协议异常CODE，反映Http协议响应状态
     */
    protected T get(DetailDataLayer<T> dataLayer, Map<String, Object> params)
            throws DaoException {
    	
        // Fixed order: trace options first, then the subclass bindParam hook, then the caller's
        // params, and only then the fetch.
        initDetailTraceInfo(dataLayer);
        bindParam(dataLayer.getDataLayer());
        dataLayer.applyParam(params);
        // Blocks until the layer returns. Network and database failures reach the caller as
        // DaoException.
        return dataLayer.get();
    }

    /**
     * @param dataLayer
     *            数据层
     * @param params
     *            参数列表
     * @param cacheFirst
     *            是否同步读取
     * @return 指定由参数指定的对象
     * @throws DaoException
     *             作为统一异常抛出，包括http请求异常，读取本地数据库异常等，通过{@link DaoException#getCode()}
     *             读取Http协议异常CODE，反映Http协议响应状态
     */
    public T get(DetailDataLayer<T> dataLayer, Map<String, Object> params,
                 boolean cacheFirst) throws DaoException {
        initDetailTraceInfo(dataLayer);
        bindParam(dataLayer.getDataLayer());
        dataLayer.applyParam(params);
        // cacheFirst is passed unchanged to the layer, which decides whether cached data is
        // returned first.
        return dataLayer.get(cacheFirst);
    }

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
    @Override
    public T get(Map<String, Object> params) throws DaoException {
        // With the default define, the request path is getResourceUri() + "/" + getObjId().
        return get(getDefaultDetailDataLayer(), params);
    }

    /**
     * 异步获取详细数据
     * 
     * @param dataLayer
     *            数据层
     * @param listener
     *            数据回调接口，回调需在主线程运行
     * @param params
     *            参数
     * @param cacheFirst
     *            是否优先读取缓存，相对于本条数据，是在取回缓存数据后立刻尝试取回线上数据返回，而不是在某条数据处理完之后开始抓取
     */
    protected void get(DetailDataLayer<T> dataLayer,
                       final IDataRetrieveListener listener,
                       final Map<String, Object> params, boolean cacheFirst) {
        initDetailTraceInfo(dataLayer);
        bindParam(dataLayer.getDataLayer());
        dataLayer.applyParam(params);
        // Results go to the listener instead of being returned, so this method has no result of
        // its own.
        dataLayer.retrieveDataAsync(listener, cacheFirst);

    }

    /**
     * 异步获取详细数据
     * 
     * @param listener
     *            数据回调接口，回调需在主线程运行
     * @param params
     *            参数
     * @param cacheFirst
     *            是否优先读取缓存，相对于本条数据，是在取回缓存数据后立刻尝试取回线上数据返回，而不是在某条数据处理完之后开始抓取
     */
    public void get(IDataRetrieveListener listener,
                    Map<String, Object> params, boolean cacheFirst) {
        get(getDefaultDetailDataLayer(), listener, params, cacheFirst);

    }

    /**
     * 获取缓存表的表名
     * 
     * @return 缓存表名
     */
    public String getCacheTableName() {
        // The cache table name is resolved by CacheProxyDb from the API, not stored in this DAO.
        return CacheProxyDb.instance().tableNameForApi(getApi());

    }

    protected DetailDataLayer<T> getDefaultDetailDataLayer() {
        // Built once. Overriding getDefaultDetailDefine has no effect on a layer that already
        // exists.
        if (mDefaultDetailDataLayer == null)
            mDefaultDetailDataLayer = newDetailDataLayer(getDefaultDetailDefine());
        return mDefaultDetailDataLayer;
    }

    /**
     * Override point for subclasses that need a custom detail define; by default a new define is
     * built on each call.
     */
    protected DataSourceDefine getDefaultDetailDefine() {
        return newDetailDefine();
    }

    protected ListDataLayer getDefaultListDataLayer() {
        if (mDefaultListDataLayer == null) {
            // Lazily created like the detail layer, and shared by list(), nextPage() and
            // getListPageSize().
            mDefaultListDataLayer = newListDataLayer(getDefaultListDefine());
        }
        return mDefaultListDataLayer;
    }

    protected DataSourceDefine getDefaultListDefine() {
        return newListDefine();

    }

    /**
     * 从缓存中读取指定id的数据
     *
     * @param id
     *            数据id
     * @return 缓存中的指定数据json串，如果从数据层传入特定的解析层，会根据解析层解析后返回对像
     */
    public T getDetailCache(String id) {
        // Looks up the cached JSON for this id under the API and parses it with getT. Returns null
        // when nothing is cached or when parsing fails with an IOException.
        return getT(CacheProxyDb.instance().detailCache(id, getApi()));
    }

    /**
     * 从缓存中读取指定id的数据
     * 
     * @param params
     *            参数列表
     * @return 缓存中的指定数据json串，如果从数据层传入特定的解析层，会根据解析层解析后返回对像
     */
    public T getDetailCache(Map<String, Object> params) {
        // The lookup key is built from the detail URI with params bound, plus the language header
        // for language-sensitive APIs; see getDetailUniqueIdentifier.
        String uniqueIdentifier = getDetailUniqueIdentifier(params);
        return getT(CacheProxyDb.instance().detailCacheForRequest(
                uniqueIdentifier));
    }

    /**
     * 从缓存中读取指定id的数据
     * 
     * @param uniqueIdetifiers
     *            数据id符合条件的设置，如果从数据层传入特定的解析层，会根据解析层解析后返回
     * @return 缓存中的指定数据json串，对像
     */
    public List<T> getDetailCacheList(List<String> uniqueIdetifiers) {
        List<String> dataList = CacheProxyDb.instance().detailCacheList(
                getApi(), uniqueIdetifiers);
        // Each cached string is parsed on its own. An entry that fails to parse adds a null
        // element, so the result keeps one element per returned string.
        List<T> realList = new ArrayList<T>();
        for (String string : dataList) {
            realList.add(getT(string));
        }

        return realList;
    }

    /**
     * 如果实体类里有加密数据，请将该字段名称填写至此，这样可自动加解密，否则不会加解密
     */
    public List<String> getEncrypt() {
        // Returning a non-empty list adds the fields to the list define only; newDetailDefine
        // never reads this.
        return null;
    }

    /**
     * 列表数据存到本地的数据库里，该方法读取本地数据传到具体业务面
     * 
     * @return 实体对象
     */
    public T getFromListCache() {
        Class<T> clazz = getEntityClass();

        // Reads the list-cache row for this objId under the API, with no condition (null last
        // argument).
        CacheProxyResult result = CacheProxyResult.listRow(getObjId(),
                getApi(), null);
        Map<String, Object> map = result.resultDictionary();

        // A null entity class skips the String check and goes to map2pojo. A String entity gets
        // the row as a JSON object, so the row {id=1, name=a} becomes {"id":1,"name":"a"}.
        if (clazz != null && clazz.getName().equals(STRING_TYPE)) {

            JSONObject jsonObject = new JSONObject(map);
            return (T) jsonObject.toString();
        } else {
            return PojoConverter.map2pojo(map, clazz);
        }

    }

    /**
     * 获得分页读取的大小
     */
    protected int getListPageSize() {
        return getListPageSize(getDefaultListDataLayer());
    }

    /**
     * 获得分页读取的大小
     * 
     * @param dataLayer
     *            数据层
     * @return 分页大小
     */
    protected int getListPageSize(ListDataLayer<T> dataLayer) {
        // The page size comes from the DataSourceDefine that the given layer was built with.
        return dataLayer.getDataSourceDefine().getPagesize();
    }

    /**
     * @param dataLayer
     *            数据层
     * @param params
     *            参数列表
     * @param cacheFirst
     *            是否同步读取
     * @return 指定列表数据
     * @throws DaoException
     *             作为统一异常抛出，包括http请求异常，读取本地数据库异常等，通过{@link DaoException#getCode()}
     *             读取Http协议异常CODE，反映Http协议响应状态
     */
    protected List<T> list(ListDataLayer<T> dataLayer,
                           Map<String, Object> params, boolean cacheFirst)
            throws DaoException {
        initLisTraceInfo(dataLayer);
        // The layer is reset here before params are bound. nextPage, by contrast, calls
        // nextPageAsync on the same layer without a reset, continuing from its current state.
        dataLayer.reset();
        bindParam(dataLayer.getDataLayer());
        dataLayer.applyParam(params);
        // Returns whatever list the layer produces; nothing here checks it for null.
        List<T> dataList = dataLayer.retrieveData(cacheFirst);
        return dataList;
    }

    /**
     * 取回列表数据
     * 
     * @param params
     *            取回过程中的参数列表
     * @param cacheFirst
     *            是否优先抽取缓存，抽取缓存会先立刻把缓存中的返回
     * @return 指定列表数据
     * @throws DaoException
     *             作为统一异常抛出，包括http请求异常，读取本地数据库异常等，通过{@link DaoException#getCode()}
     *             读取Http协议异常CODE，反映Http协议响应状态
     */
    public List<T> list(Map<String, Object> params, boolean cacheFirst)
            throws DaoException {
        // Uses the default list layer, whose path is getResourceUri() with no objId appended.
        return list(getDefaultListDataLayer(), params, cacheFirst);
    }

    /**
     * 异步取回列表数据，很适合给客户端程序使用
     * 
     * @param listener
     *            数据回调接口，回调需在主线程运行
     * @param cacheFirst
     *            是否优先读取缓存
     * @param params
     *            传进来的参数。
     */
    public void list(IListDataRetrieveListener<T> listener,
                     Map<String, Object> params, boolean cacheFirst) {
        list(getDefaultListDataLayer(), listener, params, cacheFirst);

    }

    /**
     * 异步取回列表数据，很适合给客户端程序使用
     * 
     * @param dataLayer
     *            数据层
     * @param listener
     *            数据回调接口，回调需在主线程运行
     * @param params
     *            传进来的参数。
     * @param cacheFirst
     *            是否优先读取缓存
     */
    protected void list(ListDataLayer<T> dataLayer,
                        final IListDataRetrieveListener<T> listener,
                        final Map<String, Object> params, boolean cacheFirst) {
        initLisTraceInfo(dataLayer);

        dataLayer.reset();
        bindParam(dataLayer.getDataLayer());
        dataLayer.applyParam(params);
        // Results arrive through the listener. A later nextPage call on the same layer continues
        // this query.
        dataLayer.retrieveDataAsync(listener, cacheFirst);
    }

    /**
     * Detail:在初始化DataSourceDefine时，常常可能会需要生成一条新的数据，而生成这条新数据的方法很可能需要继承后隐藏DataLayer内部，调用getDefaultDataLayer来进行定制； 数据层初始化时，采用的API：
     * getResourceUri()+"/"+getObjId()，即对实体的访问方式。
     * 
     * @param defineNode
     *            数据源定义，该参数的内容包括要读取的uri,创建的表名等。
     * @return 数据源数据层
     */
    protected DetailDataLayer newDetailDataLayer(DataSourceDefine defineNode) {
        // getEntityClass supplies the type the layer parses results into. The define's api id
        // becomes the layer's identifier.
        DetailDataLayer<T> dataLayer = new DetailDataLayer<T>(
                defineNode.getApiId(), defineNode, getEntityClass());
        return dataLayer;
    }

    /**
     * Detail:创建detail的数据定义
     */
    protected DataSourceDefine newDetailDefine() {
        // Detail define: the api id is getApi() and the mode is "list". The path joins the
        // resource URI and objId with a slash, so "users" and "42" give "users/42".
        return new DataSourceDefine().withApiId(getApi()).withMode("list")
                .withApi(getResourceUri() + "/" + getObjId());
    }

    /**
     * Detail:在初始化DataSourceDefine时，常常可能会需要生成一条新的数据，而生成这条新数据的方法很可能需要继承后隐藏DataLayer内部，调用getDefaultDataLayer来进行定制。
     * 
     * @param defineNode
     *            数据源定义，该参数的内容包括要读取的uri,创建的表名等。
     * @return 数据源数据层
     */
    protected ListDataLayer newListDataLayer(DataSourceDefine defineNode) {
        ListDataLayer<T> dataLayer = new ListDataLayer<T>(
                defineNode.getApiId(), defineNode, getEntityClass());
        return dataLayer;
    }

    protected DataSourceDefine newListDefine() {
        // The list path is the bare resource URI, for example "users".
        DataSourceDefine defineNode = new DataSourceDefine().withApiId(getApi())
                .withMode("list").withApi(getResourceUri());
        // Encryption fields are attached only when getEncrypt returns a non-null, non-empty list;
        // otherwise the define has no encrypt setting.
        if (getEncrypt() != null && !getEncrypt().isEmpty()) {

            defineNode = defineNode.withEncrypt(getEncrypt());
        }
        return defineNode;
    }

    /**
     * 读取下页数据
     * 
     * @param listener
     *            数据接口，回调需在主线程运行
     */
    public void nextPage(IListDataRetrieveListener<T> listener) {
        nextPage(getDefaultListDataLayer(), listener);
    }

    /**
     * 读取下页数据
     * 
     * @param dataLayer
     *            数据层
     * @param listener
     *            数据接口，回调需在主线程运行
     */
    protected void nextPage(ListDataLayer<T> dataLayer,
                            final IListDataRetrieveListener<T> listener) {
        // Pages continue from the state that the last list() call left on this layer.
        dataLayer.nextPageAsync(listener);
    }

    /**
     * 查询列表缓存满足条件的数据条数
     * 
     * @param condition
     *            统计数据的条件
     * @return 满足当前条件的数据条数
     */
    public int searchCountForListCache(String condition) {
        // Asks the list cache for "count(*)" under the given condition. A null or empty result
        // counts as 0. Any other text is parsed, and non-numeric text throws
        // NumberFormatException.
        String result = CacheProxyDb.instance().listResultFieldWithCondition(
                "count(*)", condition, getApi(), true);
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        return Integer.parseInt(result);
    }

    /**
     * 取回列表缓存中指定指定条件的字段，例如只取回当前ID
     * 
     * @param field
     *            指定字段名称
     * @param condition
     *            附加条件，例如id > 10000 order by id desc limit 10
     * @return 列表缓存中按参数取回的指定字段值
     */
    public String searchListField(String field, String condition) {
        // The condition is passed through as it is, so it may carry ordering and limit clauses, as
        // the example shows.
        String result = CacheProxyDb.instance()
                .listResultFieldWithCondition(field, condition, getApi(), true);
        return result;
    }

    /**
     * 取回列表缓存中指定指定条件的字段
     * 
     * @param condition
     *            附加条件，例如title like "%补习%" or statusbrief like "%补习%"
     * @return 列表缓存中指定缓存中按条件取回的结果数据集合
     */
    public List<T> searhListCache(String condition, int offset, int count) {
        // Reads up to count rows starting at offset, with no extra argument (null last parameter).
        CacheProxyResult result = CacheProxyResult
                .listResultWithCondition(condition, getApi(), true, offset,
                        count, null);
        final Class<T> entityClass = getEntityClass();
        List<T> data = new ArrayList<T>();
        // Each row is converted the same way as in getFromListCache: JSON text for String
        // entities, otherwise map2pojo.
        while (result.next()) {
            Map<String, Object> listRow = result.resultDictionary();
            if (entityClass != null && entityClass.getName().equals(STRING_TYPE)) {
                JSONObject jsonObject = new JSONObject(listRow);
                data.add((T) jsonObject.toString());
            } else {
                T object = PojoConverter.map2pojo(listRow, entityClass);
                data.add(object);
            }

        }
        return data;

    }

    /**
     * (内部使用方法)设置详情读取的不同的参数选项
     * 
     * @param options
     *            详情读取的参数
     * @param dataLayer
     *            参数设置的DataLayer
     */
    public void setDetailOptions(DetailDataLayer<T> dataLayer,
            Map<String, Object> options) {
        // A null layer falls back to the default detail layer, which is created here if it does
        // not exist yet.
        if (dataLayer != null) {
            dataLayer.setOptions(options);
        } else {
            getDefaultDetailDataLayer().setOptions(options);
        }

    }

    /**
     * 设置详情读取的不同的参数选项
     * 
     * @param options
     *            详情读取的参数
     */
    public void setDetailOptions(Map<String, Object> options) {
        setDetailOptions(null, options);
    }

    /**
     * 设置列表的不同的参数选项
     * 
     * @param options
     *            列表的参数读取的参数
     * @param dataLayer
     *            参数设置的DataLayer
     */
    public void setListOptions(ListDataLayer<T> dataLayer,
            Map<String, Object> options) {
        // A null layer falls back to the default list layer, which is created here if needed.
        if (dataLayer != null) {
            dataLayer.setOptions(options);
        } else {
            getDefaultListDataLayer().setOptions(options);
        }
    }

    /**
     * 设置列表的不同的参数选项
     * 
     * @param options
     *            列表的参数读取的参数
     */
    public void setListOptions(Map<String, Object> options) {
        setListOptions(null, options);
    }

    /**
     * Builds the B3 trace options for a list request. Sampled becomes "1" when getSampled() is
     * true and "0" otherwise. The trace id and span id are copied from getTraceId() and
     * getSpanId().
     */
    private void initLisTraceInfo(ListDataLayer<T> dataLayer) {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("X-B3-Sampled", getSampled() ? "1" : "0");
        options.put("X-B3-TraceId", getTraceId());
        options.put("X-B3-SpanId", getSpanId());
        setListOptions(dataLayer, options);
    }

    /**
     * Same B3 options as for lists, applied to a detail layer through setDetailOptions.
     */
    private void initDetailTraceInfo(DetailDataLayer<T> dataLayer) {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("X-B3-Sampled", getSampled() ? "1" : "0");
        options.put("X-B3-TraceId", getTraceId());
        options.put("X-B3-SpanId", getSpanId());
        setDetailOptions(dataLayer, options);
    }

    private String getDetailUniqueIdentifier(Map<String, Object> params) {
        Map<String, String> httpHeaders = null;
        // The AcceptLang header is added only for language-sensitive APIs. Otherwise the headers
        // stay null and the key ignores language.
        if (getApi().languageSensitive) {
            httpHeaders = new HashMap<String, String>();
            httpHeaders.put("AcceptLang",
                    ClientResourceUtils.getAppMafAcceptLanguage());
        }
        // Takes the path from getDefaultDetailDefine(), not from an existing layer, so an override
        // of that method changes the key.
        ClientResource clientResource = new ClientResource(getDefaultDetailDefine().getApi());
        clientResource.bindArgument(params);
        HttpWrapper detailWrapper = new HttpWrapper(clientResource.getURIBindMap());
        return detailWrapper.uniqueIdentifier(null, httpHeaders);
    }

    /**
     * Converts a cached JSON string into T. Empty or null input returns null.
     */
    private T getT(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                Map<String, Object> tmp = null;
                // Parses into a generic Map first, so top-level values can be adjusted before they
                // are converted to T.
                tmp = Json2Std.getObectMapper().readValue(jsonStr, Map.class);
                if (tmp != null && !tmp.isEmpty()) {
                    Set<String> keySet = tmp.keySet();
                    // Only values that are themselves a Map or a List are passed to MapHelper;
                    // top-level scalars are left as read.
                    for (String key : keySet) {
                        Object obj = tmp.get(key);
                        if (obj instanceof Map) {
                            MapHelper.mapValueLongToString((Map) obj);
                        } else if (obj instanceof List) {
                            MapHelper.listMapValueLongToString((List) obj);
                        }
                    }
                }

                // Jackson's convertValue reports mismatches as an unchecked
                // IllegalArgumentException, which the IOException handler below does not catch.
                return Json2Std.getObectMapper().convertValue(tmp, getEntityClass());

            } catch (IOException e) {
                // A parse failure is only logged, and the method falls through to return null.
                Logger.w(TAG, "getCache:" + e.getMessage());
            }
        }
        return null;
    }

}
