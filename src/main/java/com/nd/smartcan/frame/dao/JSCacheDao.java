/*
 * Bridges JavaScript callers to the cache layer. String arguments (JSON params, a table guid, list
 * item settings) become a parameter map and an Api id. Requests run through one detail layer and
 * one list layer built on the anonymous CacheDaoByUri held in daoHandler. Each layer is created on
 * its first use from that call's url and settings, then reused with only its Api id replaced per
 * call, until recycle() drops both. Detail and list each come in a blocking form that returns a
 * string and a listener form that reports errors through the listener.
 */
package com.nd.smartcan.frame.dao;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于js访问缓存的dao对象
 */

public class JSCacheDao implements IJSHttpCacheBaseDao {

    private static final String TAG = "JSCacheDao";
    private static final String KEY_PAGE_SIZE = "page_size";
    private static final String KEY_FIELD = "key_field";
    private static final String KEY_SORD_FIELD = "sort_field";
    private static final String KEY_API_PACKAGE_NAME = "api_package_name";
    private static final String KEY_API_CLASS_NAME = "api_class_name";
    private static final String KEY_NEXT_PAGE = "next_page";
    /**
     * Anonymous subclass with an empty resource URI; the url is given per call through the layer
     * defines instead. Cache clearing, list-cache reads and searches delegate to it.
     */
    private CacheDaoByUri<String> daoHandler = null;
    /**
     * Raw-typed; built by the first list call and kept until recycle(), so later calls with a
     * different url, page size, key field or sort field still reuse the first settings.
     */
    private ListDataLayer mListDataLayer = null;
    private DetailDataLayer mDetailDataLayer = null;


    /**
     * 空构造函数
     *
     */
    public JSCacheDao() {

        daoHandler = new CacheDaoByUri<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected String getResourceUri() {
                return "";
            }
        };
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param tabName 表名
     */
    public JSCacheDao(String tabName) {
        daoHandler = new CacheDaoByUri<String>(tabName) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected String getResourceUri() {
                return "";
            }
        };
    }



    /**
     * 生成正确的表名字段
     *
     * @param guid 表名称
     */
    private void addTableKey(String guid, JSONObject param) {
        if (!TextUtils.isEmpty(guid) && param != null) {
            // Example: guid "ab-c.d" gives api_package_name "pageNameab_c_d"; the class name is
            // always the fixed "className". Nothing is added for an empty guid or a null param.
            String package_name = "pageName" + guid.replace('-', '_').replace('.', '_');
            try {
                param.put(KEY_API_PACKAGE_NAME, package_name);
                param.put(KEY_API_CLASS_NAME, "className");
            } catch (JSONException e) {
                Logger.w(getClass(), e.getMessage() + "");
            }
        }

    }

    /**
     * 生成DetailDataLayer
     *
     * @param api          api
     * @param tableKeyJson tableKeyJson
     * @return DetailDataLayer
     */
    private DetailDataLayer getDetailDataLayerCustomize(String api, JSONObject tableKeyJson) {
        if (mDetailDataLayer == null) {
            mDetailDataLayer = daoHandler.newDetailDataLayer(daoHandler.newDetailDefine().withApi(api));
        }

        // Both keys are present whenever addTableKey got a non-empty guid, which callers check
        // first. The Api id is then set on the layer's define and on daoHandler on every call, so
        // one instance can move between tables while keeping the first url.
        if (tableKeyJson.has(KEY_API_PACKAGE_NAME) == true && tableKeyJson.has(KEY_API_CLASS_NAME) == true) {
            Api apiKey = new Api(tableKeyJson.optString(KEY_API_PACKAGE_NAME),
                    tableKeyJson.optString(KEY_API_CLASS_NAME));
            mDetailDataLayer.getDataSourceDefine().withApiId(apiKey);
            daoHandler.setApi(apiKey);
        }

        return mDetailDataLayer;
    }

    /**
     * 生成listLayer
     *
     * @param api          api
     * @param tableKeyJson tableKeyJson
     * @return ListDataLayer
     */
    private ListDataLayer getListDataLayerCustomize(String api, JSONObject tableKeyJson) {
        if (mListDataLayer == null) {
            mListDataLayer = daoHandler.newListDataLayer(daoHandler.newListDefine().withApi(api).withPagesize(
                    tableKeyJson.optInt(KEY_PAGE_SIZE)).withKeyField(tableKeyJson.optString(KEY_FIELD)).withSortField(
                    tableKeyJson.optString(KEY_SORD_FIELD)));
        }

        // Same Api id switch as for the detail layer; the page size, key field and sort field read
        // above only take effect when the layer is first created.
        if (tableKeyJson.has(KEY_API_PACKAGE_NAME) == true && tableKeyJson.has(KEY_API_CLASS_NAME) == true) {
            Api apiKey = new Api(tableKeyJson.optString(KEY_API_PACKAGE_NAME),
                    tableKeyJson.optString(KEY_API_CLASS_NAME));
            mListDataLayer.getDataSourceDefine().withApiId(apiKey);
            daoHandler.setApi(apiKey);
        }

        return mListDataLayer;
    }

    /**
     * @param tableKey 表关键字段的json
     * @return JSONObject
     */
    private JSONObject getListRequestParam(String tableKey) {
        if (!TextUtils.isEmpty(tableKey)) {
            JSONObject object = null;
            try {
                object = new JSONObject(tableKey);
            } catch (JSONException e) {
                Logger.w(TAG, e.getMessage());
                return null;
            }
            // Returns the parsed object only when page_size, key_field and sort_field are all
            // present; empty, unparsable or incomplete input gives null, which both list forms
            // treat as a parameter error.
            if (object.has(KEY_PAGE_SIZE) == true && object.has(KEY_FIELD) == true
                    && object.has(KEY_SORD_FIELD) == true) {
                return object;
            }
        }
        return null;
    }

    @Override
    public void clearDetailCache() {
        daoHandler.clearDetailCache();
    }

    @Override
    public void clearListCache() {
        daoHandler.clearListCache();
    }

    @Override
    public String get(String url, String param, boolean refreshNow, String tableKeys) throws DaoException {
        // Without a guid no Api id could be set, so null is returned and no request is made.
        if (TextUtils.isEmpty(tableKeys)) {
            return null;
        }
        Map<String, Object> params = ClientResourceUtils.turnJsonStringToMap(param);
        JSONObject object = new JSONObject();
        addTableKey(tableKeys, object);
        DetailDataLayer layer = getDetailDataLayerCustomize(url, object);
        layer.applyParam(params);
        layer.reset();
        // Cast to String since daoHandler is typed on String; refreshNow is passed straight to the
        // layer.
        return (String) layer.get(refreshNow);

    }

    @Override
    public void get(String url, IJSDataRetrieveListener listener, String param, boolean refreshNow, String tableKeys)
            throws DaoException {
        get(url, listener, param, refreshNow, tableKeys, null);
    }

    @Override
    public void get(String url, IJSDataRetrieveListener listener, String param, boolean refreshNow, String tableKeys,
                    Map<String, Object> options) throws DaoException {
        // A missing listener is thrown as code -1 because there is nothing to report to; a missing
        // guid is reported to the listener as code -2.
        if (listener == null) {
            throw new DaoException(-1, "no listener");
        }
        if (TextUtils.isEmpty(tableKeys)) {
            listener.onException(new DaoException(-2, "no guid"));
            return;
        }
        JSONObject object = new JSONObject();
        addTableKey(tableKeys, object);
        DetailDataLayer layer = getDetailDataLayerCustomize(url, object);
        // Options come from the caller, or are null when the overload without options is used.
        layer.setOptions(options);
        com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener<String> inter = DataRetrieveUtils
                .getDataRetrieveListener(listener);
        Map<String, Object> params = ClientResourceUtils.turnJsonStringToMap(param);
        layer.applyParam(params);
        layer.retrieveDataAsync(inter, refreshNow);
    }

    @Override
    public String getFromListCache() {
        return daoHandler.getFromListCache();
    }

    @Override
    public String list(String url, String param, String itemParam, boolean refreshNow, String tableKeyjson)
            throws DaoException {
        // itemParam carries page_size, key_field, sort_field and optionally next_page. The guid
        // keys are added to that same object so that one JSON feeds getListDataLayerCustomize.
        JSONObject object = getListRequestParam(itemParam);
        if (object == null || TextUtils.isEmpty(tableKeyjson)) {
            return null;
        }
        addTableKey(tableKeyjson, object);
        Map<String, Object> params = ClientResourceUtils.turnJsonStringToMap(param);
        ListDataLayer layer = getListDataLayerCustomize(url, object);
        // 是否为下一页
        List<String> lsit;
        // With next_page true the layer continues from its current position without a reset, and
        // the new params are not applied. A first-page call with the params must therefore come
        // first. Otherwise the layer is reset, params applied and the first page fetched.
        if (object.has(KEY_NEXT_PAGE) && object.optBoolean(KEY_NEXT_PAGE)) {
            lsit = layer.nextPage(refreshNow);
        } else {
            layer.reset();
            layer.applyParam(params);
            lsit = layer.retrieveData(refreshNow);
        }
        // The item list is joined into one string by DataRetrieveUtils.
        return DataRetrieveUtils.convertListToString(lsit);
    }

    @Override
    public void list(String url, IJSDataRetrieveListener listener, String param, String itemParam, boolean refreshNow,
                     String tableKeyjson) throws DaoException {
        list(url, listener, param, itemParam, refreshNow, tableKeyjson, null);
    }

    @Override
    public void list(String url, IJSDataRetrieveListener listener, String param, String itemParam, boolean refreshNow,
                     String tableKeyjson, Map<String, Object> options) throws DaoException {
        JSONObject object = getListRequestParam(itemParam);
        // Checked after itemParam is parsed: a null listener throws -1, while a bad itemParam or
        // an empty guid goes to the listener as -2.
        if (listener == null) {
            throw new DaoException(-1, "no listener");
        }
        if (object == null || TextUtils.isEmpty(tableKeyjson)) {
            listener.onException(new DaoException(-2, "param error"));
            return;
        }

        addTableKey(tableKeyjson, object);
        Map<String, Object> params = ClientResourceUtils.turnJsonStringToMap(param);

        ListDataLayer layer = getListDataLayerCustomize(url, object);
        // 是否为下一页
        if (object.has(KEY_NEXT_PAGE) && object.optBoolean(KEY_NEXT_PAGE)) {
            // Same next_page rule as the blocking list: no reset and no new params when
            // continuing.
            Log.d(TAG, "next page");

            com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener<String> inter = DataRetrieveUtils
                    .getListRetrieveListener(listener);

            layer.setOptions(options);
            layer.nextPageAsync(inter);
        } else {
            Log.d(TAG, "get first page");

            layer.reset();
            layer.applyParam(params);
            com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener<String> inter = DataRetrieveUtils
                    .getListRetrieveListener(listener);
            layer.setOptions(options);
            layer.retrieveDataAsync(inter, refreshNow);
        }

    }

    @Override
    public void recycle() {
        // Drops both cached layers so that the next detail and list calls build new ones from
        // their own url and settings. daoHandler and the Api id last set on it are kept.
        mListDataLayer = null;
        mDetailDataLayer = null;
    }

    @Override
    public List<String> searhListCache(String guid, int count, int offset, String filter) {
        return daoHandler.searhListCache(guid, count, offset);
    }

}
