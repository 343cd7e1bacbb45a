/*
 * Fetches one detail record from a configured API through a CacheDao and hands it to the caller as
 * an IDataItem. The constructor validates the config, builds the alias map and key list through
 * DataSourceUtils.extractKey, and sets up a CacheDao whose request uses the url and apiId.
 * getDetail passes each cached or server response string to DataSourceUtils.getDataItem with the
 * alias map. It forwards the resulting item, or any parse error, to the caller's listener.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailDataSourceApiImp implements IDetailDataSource {

    /**
     * 别名表
     */
    private Map<String, String> mAliasMap = new HashMap<String, String>();
    /**
     * 属性项
     */
    private List<String> mKeys = new ArrayList<String>();
    private CacheDao<String> mCacheDao;
    private Context context;

    /**
     * Requires mode detail, type api, a non-empty api url, an apiId with ns and name, and a
     * non-empty alias. The first failed check throws IllegalStateException, so no half-built
     * source is returned.
     */
    public DetailDataSourceApiImp(@NonNull Context context, @NonNull JSONObject json) throws JSONException {
        if (context == null || json == null) {
            throw new IllegalStateException("参数非法，其中一个参数不能为空");
        }

        String mode = json.optString("mode");// 可以为 "detail"
        String type = json.optString("type");// 可以为 "api"
        String url = json.optString("api");
        JSONObject apiId = json.optJSONObject("apiId");
        JSONObject alias = json.optJSONObject("alias");
        if (!"detail".equalsIgnoreCase(mode)) {
            throw new IllegalStateException("参数非法，其中mode类型不对，不是detail");
        }
        if (!"api".equalsIgnoreCase(type)) {
            throw new IllegalStateException("参数非法，其中type类型不对，不是api");
        }

        if (url == null || TextUtils.isEmpty(url)) {
            throw new IllegalStateException("参数非法，url为空");
        }
        if(apiId == null || apiId.length() == 0){
            throw new IllegalStateException("参数非法，apiId为空");
        }
        if (TextUtils.isEmpty(apiId.optString("ns")) || TextUtils.isEmpty(apiId.optString("name"))) {
            throw new IllegalStateException("参数非法，apiId不含ns或name");
        }
        if (alias == null || alias.length() == 0) {
            throw new IllegalStateException("参数非法，alias为空");
        }

        this.context = context;

        // Type 1 keeps each alias value, so a widget key maps to the response field named by the
        // config, e.g. {"title":"subject"} maps title to subject.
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
            protected DataSourceDefine newDetailDefine() {
                DataSourceDefine defineOfDetail = super.newDetailDefine()
                        .withApi(url);
                // The constructor already rejected an empty apiId, so this branch always runs;
                // languageSensitive defaults to false and is passed as the Api's third argument.
                if (apiId.length() > 0) {
                    String ns = apiId.optString("ns");
                    String name = apiId.optString("name");
                    boolean singleton = apiId.optBoolean("languageSensitive", false);
                    Api id = new Api(ns, name, singleton);
                    defineOfDetail = defineOfDetail.withApiId(id);
                }
                return defineOfDetail;
            }
        };

        Map<String, Object> options = new HashMap<>();
        options.put("default_decode_charset", "UTF-8");
        mCacheDao.setDetailOptions(options);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps the caller's listener: callbacks run on the handler the caller supplies, done and
     * exceptions are passed through, and each response string is parsed into an item before
     * forwarding.
     */
    @Override
    public void getDetail(final IDataRetrieveListener<IDataItem> listener,
                          Map<String, Object> params, HashMap<String, Object> options) {

        mCacheDao.get(new IDataRetrieveListener<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void done() {
                Log.i(DetailDataSourceApiImp.class.getSimpleName(), "done");
                listener.done();
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return listener.getCallBackLooperHandler();
            }

            @Override
            public void onCacheDataRetrieve(String json, boolean fromCache) {
                Log.i(DetailDataSourceApiImp.class.getSimpleName(), "onCacheDataRetrieve");

                // A response that is not a JSON object is reported through the caller's
                // onException instead of onCacheDataRetrieve.
                try {
                    IDataItem item = DataSourceUtils.getDataItem(json, mAliasMap);
                    listener.onCacheDataRetrieve(item, fromCache);
                } catch (JSONException e) {
                    Log.w(DetailDataSourceStaticImp.class.getSimpleName(), "catch JSONException : " + e
                            .getMessage());
                    listener.onException(e);
                    return;
                }
            }

            @Override
            public void onException(Exception e) {
                Log.i(DetailDataSourceApiImp.class.getSimpleName(), "onException, e = " + e.getMessage());
                listener.onException(e);
            }

            @Override
            public void onServerDataRetrieve(String json) {
                Log.i(DetailDataSourceApiImp.class.getSimpleName(), "onServerDataRetrieve");

                try {
                    IDataItem item = DataSourceUtils.getDataItem(json, mAliasMap);
                    listener.onServerDataRetrieve(item);

                } catch (JSONException e) {
                    Log.w(DetailDataSourceStaticImp.class.getSimpleName(), "catch JSONException : " + e
                            .getMessage());
                    listener.onException(e);
                    return;
                }
            }
        }, params, false);
    }

    /**
     * Returns the internal list itself, filled from the alias keys in the constructor, so changes
     * made by a caller alter this source's keys.
     */
    @Override
    public List<String> getKeys() {
        return mKeys;
    }

}
