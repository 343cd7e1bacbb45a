/*
 * Serves a fixed json array from a widget config as a list data source, delivered in one cache
 * callback with no network request. The constructor checks the config and derives the column keys
 * and the alias map from the first row. list converts every row on each call, and nextPage only
 * ends the request.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List data source over the static json array of its config ("data").
 */
public class ListDataSourceStaticImp implements IListDataSource {

    /**
     * Config rows; never null or empty once the constructor returns.
     */
    private JSONArray mData;
    private Map<String, Object> mGlobalData;
    private HashMap<String, String> mAliasMap = new HashMap<String, String>();
    private List<String> keys = new ArrayList<String>();

    /**
     * The declared JSONException comes from reading row 0 as a json object when it is not one.
     */
    public ListDataSourceStaticImp(@NonNull Context context, @NonNull JSONObject json, Map<String, Object> globalData) throws JSONException {
        if (context == null || json == null) {
            throw new IllegalStateException("参数非法，其中一个参数不能为空");
        }
        JSONArray data = json.optJSONArray("data");
        // The data check comes before the mode and type checks, so a config with empty data and a
        // wrong mode reports the data error.
        if (data == null || data.length() == 0) {
            throw new IllegalStateException("参数非法，其中data是null或者空");
        }
        if (!"list".equalsIgnoreCase(json.optString("mode"))) {
            throw new IllegalStateException("参数非法，其中mode类型不对，不是list");
        }
        if (!"json".equalsIgnoreCase(json.optString("type"))) {
            throw new IllegalStateException("参数非法，其中type类型不对，不是json");
        }
        mData = data;
        mGlobalData = globalData;
        // the keys of the first row name the columns
        DataSourceUtils.extractKey(mAliasMap, keys, data.getJSONObject(0), 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void list(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> params, HashMap<String, Object> options) {
        try {
            List<IDataItem> items = new ArrayList<IDataItem>();
            // A config of three rows yields three DataItemImp items in one onCacheDataRetrieve
            // call with isExpire false; one non-object row aborts the whole batch and goes to
            // onException instead.
            for (int i = 0; i < mData.length(); i++) {
                items.add(new DataItemImp(mData.getJSONObject(i), mAliasMap));
            }
            listener.onCacheDataRetrieve(items, mGlobalData, false);
        } catch (Exception e) {
            Log.w(ListDataSourceStaticImp.class.getSimpleName(), "catch Exception : " + e.getMessage());
            listener.onException(e);
        }
        // done is called after either outcome, so the listener always gets its end signal.
        listener.done();
    }

    @Override
    public void nextPage(IListDataRetrieveListener<IDataItem> listener, HashMap<String, Object> options) {
        // static data is one page
        listener.done();
    }

    @Override
    public List<String> getKeys() {
        // Returns the key list field itself, not a copy.
        return keys;
    }
}
