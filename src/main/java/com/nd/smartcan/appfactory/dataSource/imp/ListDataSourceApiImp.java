/*
 * Builds a list data source from a widget config whose rows come from a rest api through a cache
 * DAO. The constructor checks the config and wires an anonymous CacheDao to the api url and id.
 * list and nextPage then hand each request to that DAO, wrapped in a fresh ItemListener. The
 * ItemListener turns the raw json rows into data items renamed through the alias map before they
 * reach the caller's listener. The alias map and the key list are filled once at construction and
 * shared by every later call.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * List data source over a rest api ("api", "apiId", "alias" of its config), cached by CacheDao.
 */
public class ListDataSourceApiImp implements IListDataSource {

    /**
     * Filled once by DataSourceUtils.extractKey from the config's alias object, and read by every
     * ItemListener when rows are converted.
     */
    private Map<String, String> mAliasMap = new HashMap<String, String>();
    private List<String> mKeys = new ArrayList<String>();
    private CacheDao<String> mCacheDao;
    /**
     * Fallback extra params for callbacks whose own extra params are null; kept as given and may
     * itself be null.
     */
    private Map<String, Object> mGlobalData;

    /**
     * Checks, in order, the mode, the type, the url, the apiId's ns and name, and a non-empty
     * alias, throwing IllegalStateException at the first that fails. For example, a config with
     * mode "list" and type "api" but no apiId and no alias fails at the apiId check.
     */
    public ListDataSourceApiImp(@NonNull Context context, @NonNull JSONObject json, Map<String, Object> globalData) {
        if (context == null || json == null) {
            throw new IllegalStateException("参数非法，其中一个参数不能为空");
        }
        // url and apiId are final because the anonymous CacheDao below captures them.
        final String url = json.optString("api");
        final JSONObject apiId = json.optJSONObject("apiId");
        JSONObject alias = json.optJSONObject("alias");
        if (!"list".equalsIgnoreCase(json.optString("mode"))) {
            throw new IllegalStateException("参数非法，其中mode类型不对，不是list");
        }
        if (!"api".equalsIgnoreCase(json.optString("type"))) {
            throw new IllegalStateException("参数非法，其中type类型不对，不是api");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("参数非法，url为空");
        }
        if (apiId == null || TextUtils.isEmpty(apiId.optString("ns")) || TextUtils.isEmpty(apiId.optString("name"))) {
            throw new IllegalStateException("参数非法，apiId不含ns或name");
        }
        if (alias == null || alias.length() == 0) {
            throw new IllegalStateException("参数非法，alias为空");
        }
        mGlobalData = globalData;
        DataSourceUtils.extractKey(mAliasMap, mKeys, alias, 1);

        mCacheDao = new CacheDao<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected String getResourceUri() {
                return url;
            }

            @Override
            protected DataSourceDefine newListDefine() {
                // Each list request is defined with the api url and an Api built from ns, name and
                // languageSensitive; languageSensitive is false when the config leaves it out.
                return super.newListDefine().withApi(url)
                        .withApiId(new Api(apiId.optString("ns"), apiId.optString("name"),
                                apiId.optBoolean("languageSensitive", false)));
            }
        };
        Map<String, Object> options = new HashMap<>();
        // Rows are decoded as UTF-8 by default.
        options.put("default_decode_charset", "UTF-8");
        mCacheDao.setListOptions(options);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void list(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> params, HashMap<String, Object> options) {
        // The options argument is ignored; params and false go to the DAO, and a new ItemListener
        // wraps the caller's listener for this request only.
        mCacheDao.list(new ItemListener(listener), params, false);
    }

    @Override
    public void nextPage(IListDataRetrieveListener<IDataItem> listener, HashMap<String, Object> options) {
        // Only a wrapped listener is passed; no params reach the DAO on this path.
        mCacheDao.nextPage(new ItemListener(listener));
    }

    @Override
    public List<String> getKeys() {
        // Returns the list field itself, filled at construction, not a copy.
        return mKeys;
    }

    /**
     * Turns the json rows of the cache into data items.
     */
    private class ItemListener implements IListDataRetrieveListener<String> {
        /**
         * The caller's listener; done, the looper handler and exceptions pass straight through to
         * it.
         */
        private IListDataRetrieveListener<IDataItem> mListener;

        ItemListener(IListDataRetrieveListener<IDataItem> listener) {
            mListener = listener;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void done() {
            mListener.done();
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return mListener.getCallBackLooperHandler();
        }

        @Override
        public void onCacheDataRetrieve(List<String> data, Map<String, Object> extraParams, boolean isExpire) {
            // A conversion failure is reported through onException instead of escaping into the
            // cache layer, and null extraParams are replaced by mGlobalData.
            try {
                mListener.onCacheDataRetrieve(DataSourceUtils.getDataItemList(data, mAliasMap),
                        extraParams != null ? extraParams : mGlobalData, isExpire);
            } catch (Exception e) {
                mListener.onException(e);
            }
        }

        @Override
        public void onException(Exception e) {
            mListener.onException(e);
        }

        @Override
        public void onServerDataRetrieve(List<String> data, Map<String, Object> extraParams) {
            // Same conversion and fallback as for cached rows, without the expiry flag.
            try {
                mListener.onServerDataRetrieve(DataSourceUtils.getDataItemList(data, mAliasMap),
                        extraParams != null ? extraParams : mGlobalData);
            } catch (Exception e) {
                mListener.onException(e);
            }
        }
    }
}
