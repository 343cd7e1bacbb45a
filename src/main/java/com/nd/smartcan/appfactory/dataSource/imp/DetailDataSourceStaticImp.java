/*
 * Serves one detail record from a fixed JSON object held in the config, filling ${name}
 * placeholders from the caller's params on each request. The constructor checks for mode detail,
 * type json and a non-empty data object. It then calls DataSourceUtils.extractKey with type 0, so
 * each data field name is its own alias. getDetail copies the stored data and substitutes
 * placeholders through initParam and objectToString. It reports the item synchronously as
 * non-cached data, followed by done.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用静态json构造数据项的实现类。
 */
public class DetailDataSourceStaticImp implements IDetailDataSource {

    private JSONObject mData;
    private HashMap<String, String> mAliasMap = new HashMap<String, String>();
    private List<String> keys = new ArrayList<String>();

    private Context context;

    /**
     * 构造函数
     *
     * @param json 构造所需的配置参数
     */
    public DetailDataSourceStaticImp(@NonNull Context context, @NonNull JSONObject json) throws JSONException {
        if (context == null || json == null) {
            throw new IllegalStateException("参数非法，其中一个参数不能为空");
        }

        JSONObject data = json.optJSONObject("data"); // 静态数据项
        String mode = json.optString("mode");// 可以为 "detail"
        String type = json.optString("type");// 可以为 "json"

        if (data == null || data.length() == 0) {
            throw new IllegalStateException("参数非法，其中data是null或者空");
        }
        if (!"detail".equalsIgnoreCase(mode)) {
            throw new IllegalStateException("参数非法，其中mode类型不对，不是detail");
        }
        if (!"json".equalsIgnoreCase(type)) {
            throw new IllegalStateException("参数非法，其中type类型不对，不是json");
        }

        this.context = context;
        this.mData = data;
        DataSourceUtils.extractKey(mAliasMap, keys, mData, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This rewrites the given json in place, so callers pass a copy of mData for each call.
     */
    private void initParam(Map<String, Object> params, JSONObject json) throws JSONException {
        if (params == null || params.isEmpty()) {
            return;
        }
        // Each string field is checked against every param placeholder, and replace swaps every
        // occurrence of a matching placeholder in that field.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {

            String key = keys.next();
            // Only string values can hold placeholders; other fields are left as they are.
            Object raw = json.opt(key);
            if (!(raw instanceof String)) {
                continue;
            }
            String value = (String) raw;

            for (String param : params.keySet()) {
                String target = "${" + param + "}";
                if (value.contains(target)) {
                    Object object = params.get(param);
                    String newValue = objectToString(object);
                    value = value.replace(target, newValue);
                }
            }
            json.put(key, value);
        }
    }

    /**
     * A null value becomes an empty string and a string is used as it is. Other values are written
     * as JSON by Jackson, e.g. 42 becomes 42 and a list of 1 and 2 becomes [1,2]. A serialization
     * failure also yields an empty string.
     */
    private String objectToString(Object object) {
        String newValue = "";
        if (object == null) {
            newValue = "";
        } else {
            if (object instanceof String) {
                newValue = (String) object;
            } else {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    newValue = mapper.writeValueAsString(object);
                } catch (JsonProcessingException e) {
                    newValue = "";
                }
            }
        }
        return newValue;
    }

    @Override
    public void getDetail(IDataRetrieveListener<IDataItem> listener, Map<String, Object> params,
                          HashMap<String, Object> options) {

        try {
            // Copies mData by re-parsing its text so substitutions never change the stored
            // template. With data {"content":"a/${newsId}/b"} and params {newsId: 42}, content
            // becomes a/42/b, and the next call starts again from the placeholder.
            JSONObject data = new JSONObject(mData.toString());
            initParam(params, data);
            listener.onCacheDataRetrieve(new DataItemImp(data, mAliasMap), false);

        } catch (Exception e) {
            Log.w(DetailDataSourceStaticImp.class.getSimpleName(), "catch Exception : " + e.getMessage());
            listener.onException(e);
        }

        // done is called after either outcome, including after onException.
        listener.done();
    }

    /**
     * Returns the internal list of data field names itself, so changes made by a caller alter this
     * source's keys.
     */
    @Override
    public List<String> getKeys() {
        return keys;
    }
}
